/*
 * Hosts two record lists in a ViewPager, parking records at index 0 and pay records at index 1,
 * with a tab label for each and a cursor bar under them. onCreate reads the optional "type" and
 * card extras, sets up the title bar and the cursor size, then builds the pager, whose adapter
 * adds each fragment to the FragmentManager on demand and places that fragment's view in the
 * pager. Tab clicks move the pager. The title-bar right text, set up only when type is "1", opens
 * a confirm dialog that is handed a listener bound to this activity. The two broadcast actions
 * sent here match the receivers that the two fragments register.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.utils.HttpHelper;
import app.dialog.MessageDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingRecordActivity extends BaseActivity {

    @Bind(R.id.tv_tab_parking)
    TextView tvTabParking;

    @Bind(R.id.tv_tab_payment)
    TextView tvTabPayment;

    @Bind(R.id.v_cursor)
    View vCursor;

    @Bind(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Assigned in initData, which must run before initViewPager because the pager adapter uses it.
     */
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    private MessageDialogBuilder confirmDialog;

    private static final int TAB_PARKING = 0;
    private static final int TAB_PAYMENT = 1;
    private static String[] TAB_TITLES = { "停车记录", "月卡续期记录" };

    private int currentTab = 0;

    int cursorIndex = 0;
    int scrollState, scrollStartIndex;
    float cursorOffset;
    /**
     * Width of one tab's share of the screen, for example 1080 pixels / 2 tabs = 540; it is also
     * the cursor's width and the distance between tab positions.
     */
    int cursorWidth;
    private int tabCount = 2;
    private static final int PAGE_LIMIT = 2;

    /**
     * Stays "" when the extra is absent, which matches neither "1" nor "0", so the pager opens on
     * tab 0 and no clear action is set up.
     */
    String openType = "";
    private String card = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_record);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("type")) {
            openType = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra(AppKeys.cardValue)) {
            card = getIntent().getStringExtra(AppKeys.cardValue);
        }
        // initData comes first because it sets fragmentManager and cursorWidth, which
        // initViewPager reads.
        initData();
        initViewPager();
    }

    private void initViewPager() {
        // With a limit of 2 and only two pages, neither page view is removed while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(PAGE_LIMIT);
        mViewPager.setAdapter(new TabPagerAdapter(fragmentManager));
        mViewPager.setOnPageChangeListener(new ParkingRecordPageListener(this));
        // Type "1" opens the parking tab; type "0" opens the payment tab and moves the cursor one
        // cursorWidth to the right, under the second label.
        if ("1".equals(openType)) {
            currentTab = TAB_PARKING;
        } else if ("0".equals(openType)) {
            currentTab = TAB_PAYMENT;
            vCursor.setX(cursorWidth);
        }
        // Jumps without animation so the chosen tab is shown straight away.
        mViewPager.setCurrentItem(currentTab, false);
        tvTabParking.performClick();
        tvTabParking.setOnClickListener(this);
        tvTabPayment.setOnClickListener(this);
    }

    /**
     * Each page is a fragment's own view rather than a fragment managed by the pager:
     * instantiateItem adds the fragment without a container, forces the transaction to run and
     * attaches the resulting view; destroyItem only detaches the view and leaves the fragment
     * added.
     */
    private class TabPagerAdapter extends PagerAdapter {

        private FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm) {
            this.fragmentManager = fm;
            initFragments();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        private void initFragments() {
            fragments = new ArrayList<Fragment>();

            ParkingRecordFragment recordFragment = new ParkingRecordFragment();
            fragments.add(recordFragment);

            ParkingPayRecordFragment payRecordFragment = new ParkingPayRecordFragment();
            fragments.add(payRecordFragment);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the fragment's view as the page key, so identity with the
            // view identifies the page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(fragments.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);
            if (!fragment.isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commitAllowingStateLoss();
                // Runs the add right away so that getView below is non-null during this call.
                fragmentManager.executePendingTransactions();
            }
            // Skips a view that already has a parent, because adding a view that is already
            // attached would throw.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }

            return fragment.getView();
        }
    }

    /**
     * Positions the cursor from the pager offset scaled by the tab count, only on API 11 and
     * later. Example with tabCount 2, cursorOffset 0, cursorWidth 540 and offset 400: left to
     * right gives 0 + 200 = 200; right to left gives 0 - (540 - 200) = -340.
     */
    void moveCursor(boolean isLeftToRight, int offset) {
        if (isLeftToRight) {
            if (Build.VERSION.SDK_INT >= 11) {
                vCursor.setTranslationX(cursorOffset + offset / tabCount);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 11) {
                vCursor.setTranslationX(cursorOffset
                        - (cursorWidth - offset / tabCount));
            }
        }
    }

    /**
     * Marks exactly one label as selected; any index other than the two tab constants changes
     * nothing.
     */
    final void selectTab(int index) {
        switch (index) {
        case TAB_PARKING:
            tvTabParking.setSelected(true);
            tvTabPayment.setSelected(false);
            break;
        case TAB_PAYMENT:
            tvTabParking.setSelected(false);
            tvTabPayment.setSelected(true);
            break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setTitleBarText(card);
        initTitleLeftButton();
        if ("1".equals(openType)) {
            setTitleRightTextWithColor(R.string.clear_parking_record, R.color.blue);
            setTitleRightTextClickListener(this);
        }

        initCursor();
        fragmentManager = getSupportFragmentManager();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void initCursor() {
        // Integer division drops the remainder, so an odd screen width leaves one pixel uncovered.
        cursorWidth = getResources().getDisplayMetrics().widthPixels / tabCount;
        int mCursorHeight = (int) getResources().getDimension(R.dimen.cursor_height);
        vCursor.setLayoutParams(new RelativeLayout.LayoutParams(cursorWidth, mCursorHeight));
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the id chooses which action to take.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_tab_parking:
            mViewPager.setCurrentItem(TAB_PARKING, true);

            break;
        case R.id.tv_tab_payment:
            mViewPager.setCurrentItem(TAB_PAYMENT, true);
            break;
        // The title bar's right text, only given this listener when type is "1".
        case R.id.textView_titleBarRight:
            showClearConfirm();
            break;
        }
    }

    public void showClearConfirm() {
        // The builder is created once and reused, with every setting applied again on each call.
        if (confirmDialog == null) {
            confirmDialog = new MessageDialogBuilder(this);
        }
        confirmDialog.setTitleVisible(false);
        confirmDialog.setMessage("确定删除全部吗?");
        confirmDialog.setMessageGravity(Gravity.CENTER);
        confirmDialog.setCancelable(false);
        confirmDialog.setButtonsColored(R.string.btnCancel, R.string.ok, new ParkingRecordDialogListener(this));
        confirmDialog.create().show();
    }

    /**
     * Posts the stored code and this card to the clean-record endpoint; the response goes to
     * ParkingRequestCallback.
     */
    final void clearRecords() {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("code", preference.getCode());
        params.put(AppKeys.cardValue, card);
        HttpHelper.doPostWithParams(ParkingRecordActivity.this, ApiUrls.appCleanRecordUrl, params, new ParkingRequestCallback(this));
    }

    final void sendParkingRefresh() {
        // Must match the action registered by ParkingRecordFragment's receiver.
        sendBroadcast(new Intent("com.obtain.parking.record"));
    }

    final void sendPayRefresh() {
        // Must match the action registered by ParkingPayRecordFragment's receiver.
        sendBroadcast(new Intent("com.obtain.pay.parking.record"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This result rebuilds the adapter, which creates both fragments anew, and shows the
        // payment tab without animation.
        if (requestCode == 546) {
            mViewPager.setAdapter(new TabPagerAdapter(fragmentManager));
            mViewPager.setCurrentItem(TAB_PAYMENT, false);
        } else if (requestCode == 13 * 63) {
            Fragment f = fragmentManager.findFragmentById(0);
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

}
