/*
 * Shows the pay records for one card in a pull-to-refresh list, fetched from the month-card
 * endpoint with the card value taken from the host activity's intent. onCreateView binds the
 * views, builds the list with a hidden footer and an adapter, submits one request through
 * RequestController and registers a broadcast receiver. Results come back through the
 * RequestStatusListener callbacks, where onSuccess parses the body and either refills the shared
 * records list or shows the empty view. Scroll callbacks keep the first visible position and its
 * pixel offset so that a reload can put the list back where it was.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import adapter.ParkMonthPayRecordAdapter;
import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import com.dratavex.parking.app.entity.ParkMonthPayRecordEntity;
import com.dratavex.parking.app.personage_centre.entity.ParkingPayRecordResponseEntity;
import com.dratavex.parking.base.BaseFragment;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import java.util.ArrayList;
import java.util.Map;

public class ParkingPayRecordFragment extends BaseFragment implements
        AbsListView.OnScrollListener, RequestListener.RequestStatusListener {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;

    @Bind(R.id.view_empty)
    RelativeLayout viewEmpty;

    private ListView listView;
    private View loadingView;
    private TextView footerText;
    private static final int REQUEST_CODE = 273;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance and only needs notifyDataSetChanged.
     */
    private ArrayList<ParkMonthPayRecordEntity> records = new ArrayList<ParkMonthPayRecordEntity>();
    private ParkMonthPayRecordAdapter adapter;
    private static final String DEFAULT_TYPE = "0";

    /**
     * Pixel top of the first visible child, captured when scrolling stops and used with
     * firstVisibleItem to restore the position after new data arrives.
     */
    private int scrollTop;
    private int firstVisibleItem;
    /**
     * Set only by registerRefreshReceiver; a non-null value tells onDestroyView that there is a
     * registration to undo.
     */
    PayRecordRefreshReceiver refreshReceiver;

    int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_record, container, false);
        // Binding must come before initViews, which reads the bound pullToRefreshListView.
        ButterKnife.bind(ParkingPayRecordFragment.this, view);

        initViews(inflater, view);
        // First load runs without a progress dialog; its result arrives later through onSuccess or
        // onFailure.
        loadRecords(false);
        // Registered once per created view and unregistered in onDestroyView, so registration and
        // removal stay paired over each view lifetime.
        registerRefreshReceiver();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Starts from the common parameters, adds the stored code and the card value from the
     * activity's intent, and submits them under REQUEST_CODE; no page parameter is sent, so each
     * response is treated as the whole list.
     */
    void loadRecords(boolean showProgress) {
        Map<String, String> params = HttpHelper.getCommonParams(activity);
        String code = preference.getCode();
        String cardValue = activity.getIntent().getStringExtra(AppKeys.cardValue);

        params.put("code", code);
        params.put(AppKeys.cardValue, cardValue);

        sendRequest(ApiUrls.appMonthCardV2Url, params, REQUEST_CODE, showProgress);

    }

    /**
     * A new controller is made for each call with this fragment as its listener, so the status
     * callbacks below handle this request.
     */
    private void sendRequest(String url, Map<String, String> params,
            int requestCode, boolean showProgress) {
        RequestController controller = new RequestController(activity, this);
        HttpRequest request = new HttpRequest(url, params);
        request.setShowProgress(showProgress);
        request.setRequestCode(requestCode);
        controller.submit(request);
    }

    private void initViews(LayoutInflater inflater, View view) {
        listView = pullToRefreshListView.getRefreshableView();
        loadingView = view.findViewById(R.id.view_loading);
        View footerView = inflater.inflate(R.layout.park_footer_loading_layout, null);
        footerText = footerView.findViewById(R.id.footer_load_tv);
        footerText.setText(R.string.park_month_pay_record_maxtime_hint);
        footerText.setVisibility(View.GONE);
        // Added with isSelectable false so the footer row cannot be clicked or selected; it is
        // added before setAdapter, which older platform versions require.
        listView.addFooterView(footerView, null, false);
        adapter = new ParkMonthPayRecordAdapter(activity, records);
        listView.setAdapter(adapter);

        pullToRefreshListView.setOnRefreshListener(new PayRecordRefreshListener(this));
        pullToRefreshListView.setOnScrollListener(this);
        // Turns off refreshing on over-scroll, so only an explicit pull gesture starts a refresh.
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);

    }

    // register refresh data receiver
    private void registerRefreshReceiver() {
        refreshReceiver = new PayRecordRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        // Must match the action sent by ParkingRecordActivity.sendPayRefresh, or the list will not
        // be emptied after that broadcast.
        filter.addAction("com.obtain.pay.parking.record");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only when scrolling stops is the offset recorded, so a reload restores the resting
        // position rather than a mid-fling one.
        if (scrollState == SCROLL_STATE_IDLE) {
            // 获取ListView可视区域的第一个子View
            View itemView = listView.getChildAt(0);
            if (itemView != null) {
                scrollTop = itemView.getTop();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Saved for showRecords, which scrolls back to this position after refilling the list.
        this.firstVisibleItem = firstVisibleItem;

        ParkMonthPayRecordEntity record = (ParkMonthPayRecordEntity) view
                .getItemAtPosition(firstVisibleItem);
    }

    @Override
    public void onStart(HttpRequest request) {
    }

    @Override
    public void onFinish(HttpRequest request) {
        // Ends the refresh indicator only if a pull gesture is currently shown as refreshing.
        if (pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(HttpRequest request, String error) {
        // A failure only shows a message; the records and the empty view stay as they were.
        ToastUtil.show(activity, R.string.get_data_failure);
    }

    @Override
    public void onSuccess(HttpRequest request, String result) {
        ParkingPayRecordResponseEntity entity = ParkingPayRecordResponseEntity
                .getInstance(result);
        // When parsing yields null nothing changes, and the loading view stays as it was.
        if (entity != null) {
            // The status is compared as the text "200"; any other status hides the loading view
            // and shows the empty view but leaves any current records in the list.
            if ("200".equals(entity.getStatus())) {
                showRecords(entity.getData());
            } else {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
                showEmptyView();
            }
        }
    }

    /**
     * A non-empty list replaces all held records; a null or empty list leaves them untouched and
     * shows the empty view only when none are held. Any exception thrown inside is caught and
     * ignored.
     */
    private void showRecords(ArrayList<ParkMonthPayRecordEntity> list) {
        try {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            if (list != null && !list.isEmpty()) {
                records.clear();
                records.addAll(list);

                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                adapter.notifyDataSetChanged();
                // Example: with firstVisibleItem 3 and scrollTop -20 the row at position 3 is
                // placed with its top 20 pixels above the list's top edge.
                listView.setSelectionFromTop(firstVisibleItem, scrollTop);
            } else {
                if (records.size() == 0) {
                    viewEmpty.setVisibility(View.VISIBLE);
                } else {
                    viewEmpty.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Empties the in-memory list and shows the empty view without sending a request, so the list
     * stays empty until the next load.
     */
    private class PayRecordRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            records.clear();
            adapter.notifyDataSetChanged();
            showEmptyView();
        }
    }

    private void hideEmptyView() {
        viewEmpty.setVisibility(View.GONE);

    }

    private void showEmptyView() {
        viewEmpty.setVisibility(View.VISIBLE);
    }

}
