/*
 * Shows a full-screen, four-page swipeable introduction and records in preferences that it has
 * been shown. onCreate reads an optional "tag" extra, sets the guide flag and then calls
 * initPages. initPages inflates the four pages up front and hands them to the inner adapter. The
 * only click handler is on the last page's visitor-login button, and that click comes back through
 * onClick, which leaves for the parking list.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.utils.MyPreference;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {



    /**
     * Keeps "0" unless the starting intent carries a "tag" extra.
     */
    private String tag = "0";
    private Activity activity = GuideActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is added before setContentView, so the layout is shown without the
        // status bar from the first frame.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }
        preference = MyPreference.getInstance(this);
        // The flag is written as soon as the guide opens, not when the last page is reached, so
        // leaving the guide early still counts as having seen it.
        preference.setGuideFlag(1);
        initPages();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }



    @Override
    protected void onPause() {
        super.onPause();

    }


    private void initPages() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_guide);

        LayoutInflater inflater = getLayoutInflater();
        // The pages are inflated with no parent because the adapter attaches each one to the pager
        // in instantiateItem.
        View view0 = inflater.inflate(R.layout.item_view_guide0, null);
        View view1 = inflater.inflate(R.layout.item_view_guide1, null);
        View view2 = inflater.inflate(R.layout.item_view_guide2, null);
        View view3 = inflater.inflate(R.layout.item_view_guide3, null);

        // Only the last page is interactive; its button reports to this activity's onClick.
        findViewIn(view3, R.id.button_visitorLogin).setOnClickListener(this);


        List<View> views = new ArrayList<View>();
        views.add(view0);
        views.add(view1);
        views.add(view2);
        views.add(view3);


        GuidePagerAdapter vpAdapter = new GuidePagerAdapter(views);

        viewPager.setAdapter(vpAdapter);

        viewPager.setCurrentItem(0);


    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first, before the visitor-login case is matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_visitorLogin:
                Intent intent = new Intent(this, ParkingListActivity.class);
                intent.putExtra("isNearEstate", true);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the parking list
                // does not return here.
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * Serves a fixed list of already-inflated views. instantiateItem attaches the view for a
     * position and returns that same view as the page key. destroyItem detaches it again, so each
     * view is reused rather than rebuilt.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        public List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Identity is the right test here because the key object returned by instantiateItem
            // is the view itself.
            return view == object;
        }
    }

}
