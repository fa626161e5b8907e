/*
 * Tests the terms WebView page and the guide pager's visitor path. The last of four guide pages
 * has a visitor button that opens the park list with isNearEstate set and finishes the guide. The
 * list then loads three parks from the server. When a visitor taps one, the server refuses it with
 * a message and the list stays open.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;

import org.junit.Test;

import api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideAndTermsTest extends AppTestSupport {

    @Test
    public void termsPageLoadsTheParkDealPage() {
        WebViewActivity terms = launch(WebViewActivity.class);
        WebView web = terms.findViewById(R.id.webView_smart_watch);
        // The shadow records the last URL given to loadUrl. This checks the page requested without
        // anything being loaded.
        assertEquals(ApiUrls.parkDealH5Url, shadowOf(web).getLastLoadedUrl());
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.textView_titleBarTitle)).getText().toString());
        click(terms.findViewById(R.id.rl_title_left));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void lastGuidePageEntersAsVisitor() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // The pager creates pages lazily, so the visitor button exists only after page 3 has been
        // built.
        await(() -> guide.findViewById(R.id.button_visitorLogin) != null);

        click(guide.findViewById(R.id.button_visitorLogin));
        Intent visitor = shadowOf(guide).getNextStartedActivity();
        assertEquals(ParkingListActivity.class.getName(), startedClass(visitor));
        assertTrue(visitor.getBooleanExtra("isNearEstate", false));
        assertTrue(guide.isFinishing());

        ParkingListActivity parks = launch(ParkingListActivity.class, visitor);
        ListView list = parks.findViewById(R.id.lv_city);
        await(() -> list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        // With no cars on the server, the first park reports all 120 spaces free, shown as
        // remaining over total.
        assertEquals("剩余车位：120 / 总车位：120", ((TextView) first.findViewById(R.id.textView_park_space)).getText().toString());
        list.performItemClick(first, 0, 0);
        awaitToast("用户不存在");
        assertFalse(parks.isFinishing());
    }
}
