package com.dratavex.parking.base;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.app.entity.ProvinceResponseEntity;
import com.dratavex.parking.app.personage_centre.MessageNotifyActivity;
import com.dratavex.parking.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BaseActivityTest extends AppTestSupport {

    private static final String FAILURE = "省市区数据获取失败";

    @Test
    public void regionDataFillsNamesIdsAndDefaults() {
        BaseActivity screen = launch(MessageNotifyActivity.class);
        screen.loadRegionData(JsonUtil.fromJson("{\"status\":\"200\",\"list\":["
                + "{\"id\":\"11\",\"name\":\"北京市\",\"city\":[{\"id\":\"1101\",\"name\":\"北京城区\",\"zone\":["
                + "{\"id\":\"110101\",\"name\":\"东城区\",\"parent_id\":\"1101\"},{\"id\":\"110102\",\"name\":\"西城区\",\"parent_id\":\"1101\"}]}]},"
                + "{\"id\":\"44\",\"name\":\"广东省\",\"city\":[{\"id\":\"4401\",\"name\":\"广州市\",\"zone\":["
                + "{\"id\":\"440106\",\"name\":\"天河区\",\"parent_id\":\"4401\"}]},{\"id\":\"4403\",\"name\":\"深圳市\",\"zone\":["
                + "{\"id\":\"440305\",\"name\":\"南山区\",\"parent_id\":\"4403\"}]}]}]}", ProvinceResponseEntity.class));

        assertArrayEquals(new String[]{"北京市", "广东省"}, screen.provinceNames);
        assertArrayEquals(new String[]{"广州市", "深圳市"}, screen.cityNames.get("广东省"));
        assertArrayEquals(new String[]{"东城区", "西城区"}, screen.zoneNames.get("北京城区"));
        assertArrayEquals(new String[]{"南山区"}, screen.zoneNames.get("深圳市"));
        assertEquals("44", screen.provinceIds.get("广东省"));
        assertEquals("4403", screen.cityIds.get("深圳市"));
        assertEquals("440106", screen.zoneIds.get("天河区"));
        assertEquals("4401", screen.zoneParentIds.get("天河区"));
        assertEquals("北京市", screen.provinceName);
        assertEquals("北京城区", screen.cityName);
        assertEquals("东城区", screen.zoneName);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingOrRefusedRegionDataShowsTheFailureToast() {
        BaseActivity screen = launch(MessageNotifyActivity.class);
        screen.loadRegionData(null);
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.loadRegionData(JsonUtil.fromJson("{\"status\":\"500\",\"msg\":\"服务器错误\"}", ProvinceResponseEntity.class));
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
        assertNull(screen.provinceNames);
    }
}
