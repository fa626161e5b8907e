/*
 * Shows parking records as a paged pull-to-refresh list. onCreateView binds the views, builds the
 * list, footer and adapter, requests the page held in page and registers a receiver. Scrolling to
 * the last row while idle asks for the next page, and each non-empty response appends rows and
 * increments page, except that at page 0 it replaces them. The footer's progress bar marks a
 * request in flight: onStart shows it, onFinish hides it, and the scroll handler checks it so the
 * same page is not requested twice. The footer text appears at the end of the data or after an
 * error.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import adapter.ParkingRecordAdapter;
import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import com.dratavex.parking.app.personage_centre.entity.ParkingRecordEntity;
import com.dratavex.parking.app.personage_centre.entity.ParkingRecordResponseEntity;
import com.dratavex.parking.base.BaseFragment;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import java.util.ArrayList;
import java.util.Map;

public class ParkingRecordFragment extends BaseFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, RequestListener.RequestStatusListener {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;

    @Bind(R.id.view_empty)
    RelativeLayout viewEmpty;

    private ListView listView;
    private TextView footerText;
    private View footerLoadingView;
    private View loadingView;

    /**
     * Index of the next page to request, starting at 0; it grows only after a non-empty response
     * and is reset in onActivityResult.
     */
    int page;
    /**
     * The same code is sent with every request made by this fragment.
     */
    private int requestCode = 1;

    private ArrayList<ParkingRecordEntity> records = new ArrayList<ParkingRecordEntity>();
    private ParkingRecordAdapter adapter;

    private int scrollTop;
    private int firstVisibleItem;

    RecordRefreshReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_record, container, false);
        ButterKnife.bind(ParkingRecordFragment.this, view);

        initViews(inflater, view);
        loadRecords(false);
        registerRefreshReceiver();
        return view;
    }

    void loadRecords(boolean showProgress) {
        Map<String, String> params = HttpHelper.getCommonParams(activity);
        String code = preference.getCode();

        // Concatenating with "" stores a null code as the text "null" rather than as null.
        params.put("code", code + "");
        params.put("eid", preference.getEid() + "");
        // Example: after two non-empty pages this is sent as "2".
        params.put("page", page + "");
        params.put("type", "1");
        // The card parameter is added only when the host intent carries a card value.
        if (activity.getIntent().getStringExtra(AppKeys.cardValue) != null) {
            params.put(AppKeys.cardValue, activity.getIntent().getStringExtra(AppKeys.cardValue)+"");

        }

        sendRequest(ApiUrls.appRecordUrl, params, requestCode, showProgress);

    }

    private void sendRequest(String url, Map<String, String> params,
            int requestCode, boolean showProgress) {
        RequestController controller = new RequestController(activity, this);
        HttpRequest request = new HttpRequest(url, params);
        request.setShowProgress(showProgress);
        request.setRequestCode(requestCode);
        controller.submit(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    private void initViews(LayoutInflater inflater, View view) {
        // Shows the refresh header before the first request; onFinish clears it once that request
        // ends.
        pullToRefreshListView.setRefreshing(true);
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // Only a pull from the top refreshes; more pages are loaded from the scroll handler
        // instead.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshListView.getRefreshableView();
        loadingView = view.findViewById(R.id.view_loading);
        View footerView = inflater.inflate(R.layout.park_footer_loading_layout, null);
        footerLoadingView = footerView.findViewById(R.id.footer_load_pb);
        footerText = footerView.findViewById(R.id.footer_load_tv);
        footerText.setText(R.string.park_record_maxtime_hint);
        // Added as a non-selectable footer and before setAdapter, which older platform versions
        // require.
        listView.addFooterView(footerView, null, false);
        adapter = new ParkingRecordAdapter(activity, records);
        listView.setAdapter(adapter);

        pullToRefreshListView.setOnRefreshListener(new ParkingRecordRefreshListener(this));
        pullToRefreshListView.setOnScrollListener(this);
        pullToRefreshListView.setOnPullEventListener(new ParkingRecordPullListener(this));

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

    private class RecordRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Empties the in-memory list and shows the empty view without a request; page keeps
            // its value.
            records.clear();
            adapter.notifyDataSetChanged();
            showEmptyView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only an idle list records the offset and may trigger paging, so a fling does not fire
        // several loads.
        if (scrollState == SCROLL_STATE_IDLE) {
            // 获取ListView可视区域的第一个子View
            View itemView = listView.getChildAt(0);
            if (itemView != null) {
                scrollTop = itemView.getTop();
            }

            // 下一页的最后一条完全显示出来时
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Skipped during a pull refresh or while a page is loading, so the same page is
                // not requested twice.
                if (!pullToRefreshListView.isRefreshing() && footerLoadingView.getVisibility() != View.VISIBLE) {
                    // The count includes the footer, so this fires once the footer row is visible;
                    // the request uses page, which onSuccess has already advanced.
                    loadRecords(false);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // Saved for showRecords, which scrolls back to this position after rows are added.
        this.firstVisibleItem = firstVisibleItem;

        ParkingRecordEntity record = (ParkingRecordEntity) view
                .getItemAtPosition(firstVisibleItem);
        // Rows without data, such as the footer added with null, give null and are not logged.
        if (record != null) {
            LogUtil.debug("firstVisibleItem", firstVisibleItem + "");
        }
    }

    @Override
    public void onStart(HttpRequest request) {
        // The visible progress bar is the in-flight marker that the scroll handler checks before
        // loading more.
        footerLoadingView.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinish(HttpRequest request) {
        // Hiding the progress bar here lets the next scroll to the end load again.
        if (pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
        }
        footerLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(HttpRequest request, String error) {
        // page is unchanged on failure, so the next scroll to the end asks for the same page
        // again.
        ToastUtil.show(activity, R.string.get_data_failure);
    }

    @Override
    public void onSuccess(HttpRequest request, String result) {
        ParkingRecordResponseEntity entity = ParkingRecordResponseEntity
                .getInstance(result);
        if (entity != null) {
            // The status is compared as the text "200"; any other status shows the server message
            // and the footer text.
            if ("200".equals(entity.getStatus())) {
                showRecords(entity.getList());
            } else {
                ToastUtil.show(activity, entity.getMsg());
                footerText.setVisibility(View.VISIBLE);
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
                // Only when the first page fails is the list emptied; on later pages the rows
                // already loaded stay visible.
                if (page == 0) {// 第一页无数据
                    records.clear();
                    adapter.notifyDataSetChanged();
                    showEmptyView();
                }
            }
        }
    }

    /**
     * At page 0 a non-empty list replaces the held rows, otherwise it is appended. Any exception
     * thrown inside is caught and ignored.
     */
    private void showRecords(ArrayList<ParkingRecordEntity> list) {
        try {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            if (list != null && !list.isEmpty()) {
                if (page == 0) {
                    records.clear();
                }
                hideEmptyView();
                records.addAll(list);
                adapter.notifyDataSetChanged();
                // Example: page 0 returns 10 rows, the list holds 10 and page becomes 1, so the
                // next scroll asks for page 1.
                page++;
                listView.setSelectionFromTop(firstVisibleItem, scrollTop);
            } else {// 服务端返回结果数据为空
                // An empty first page shows the empty view only when no rows are held; an empty
                // later page marks the end by showing the footer text.
                if (page == 0) {
                    if (records.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                    }
                } else {
                    footerText.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Resets paging so the reload's response replaces the list instead of being appended to
        // it.
        page = 0;
        loadRecords(false);
    }

    // register refresh data receiver
    private void registerRefreshReceiver() {
        refreshReceiver = new RecordRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action sent by ParkingRecordActivity.sendParkingRefresh.
        intentFilter.addAction("com.obtain.parking.record");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    private void hideEmptyView() {
        viewEmpty.setVisibility(View.GONE);
        // The footer hint is shown together with rows and hidden with the empty view, so it is
        // never shown under an empty list.
        footerText.setVisibility(View.VISIBLE);

    }

    private void showEmptyView() {
        viewEmpty.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.GONE);
    }

}
