package com.dratavex.parking.utils;

import android.os.Bundle;

import com.dratavex.parking.AppTestSupport;

import org.junit.Test;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HelpersTest extends AppTestSupport {

    @Test
    public void jsonParsersReadGoodAnswers() {
        Bundle status = JsonResponseParser.parseStatusMessage("{\"status\":1,\"msg\":\"验证码错误\"}");
        assertEquals(1, status.getInt("ret"));
        assertEquals("验证码错误", status.getString("msg"));

        Bundle estate = JsonResponseParser.parseEstateResponse(
                "{\"status\":0,\"msg\":\"ok\",\"estate\":{\"id\":7,\"name\":\"中心广场\",\"s_comface\":\"s.png\",\"m_comface\":null}}");
        assertEquals(7, estate.getInt("id"));
        assertEquals("中心广场", estate.getString("name"));
        assertEquals("s.png", estate.getString("scomface"));
        assertNull(estate.getString("mcomface"));
        assertEquals(0, estate.getInt("type"));

        Bundle score = JsonResponseParser.parseScoreResult("{\"status\":0,\"jifen\":5}");
        assertEquals(5, score.getInt("jifen"));
        assertEquals(0, score.getInt("isadd"));
    }

    @Test
    public void jsonParsersReturnNullForBadAnswers() {
        assertNull(JsonResponseParser.parseStatusMessage(null));
        assertNull(JsonResponseParser.parseStatusMessage("{\"status\":0}"));
        assertNull(JsonResponseParser.parseStatusMessage("{\"status\":\"x\",\"msg\":\"m\"}"));
        assertNull(JsonResponseParser.parseEstateResponse("{\"status\":0,\"msg\":\"ok\"}"));
        assertNull(JsonResponseParser.parseCamResponse("not json"));
        assertNull(JsonResponseParser.parseScoreResult("{}"));
    }

    @Test
    public void appUtilsRules() {
        assertTrue(AppUtils.isBlank(null));
        assertTrue(AppUtils.isBlank(""));
        assertTrue(AppUtils.isBlank(" \t\r\n"));
        assertFalse(AppUtils.isBlank(" a "));

        assertEquals("4000000000", AppUtils.extractDigits("客服电话：4000-000-000"));
        assertEquals("", AppUtils.extractDigits("无"));

        assertFalse(AppUtils.containsSpecialChar("京A12345 abc"));
        assertTrue(AppUtils.containsSpecialChar("a@b"));
        assertTrue(AppUtils.containsSpecialChar("价格￥"));
        assertTrue(AppUtils.containsSpecialChar("好。"));

        assertEquals(12, AppUtils.parseIntOr("12", 0));
        assertEquals(7, AppUtils.parseIntOr("1.5", 7));
        assertEquals(7, AppUtils.parseIntOr(null, 7));
    }

    @Test
    public void timestampsAreReadAsSeconds() {
        long seconds = 1700000000L;
        ZoneId zone = ZoneId.systemDefault();
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(zone).format(Instant.ofEpochSecond(seconds)),
                AppUtils.formatTimestampMinute(String.valueOf(seconds)));
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(zone).format(Instant.ofEpochSecond(seconds)),
                AppUtils.formatTimestampDay(String.valueOf(seconds)));
    }
}
