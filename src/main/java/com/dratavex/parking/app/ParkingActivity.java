/*
 * Shows the home screen for the chosen car park: free and total stall counts, the charge
 * description, a deblocking hint and a pull-to-refresh list of entries. onCreate binds the views,
 * creates parkingList and sends one request to the smart-page endpoint. onSuccess routes the reply
 * by request code to handleParkingResponse, which stores park details in preference and fills the
 * views through showParkingInfo. The same request is sent again after a return from
 * ParkingListActivity or AddCarActivity under request code 6, and when the "com.obtain.mycar.back"
 * broadcast arrives. parkingList is created once and shared with the adapter, so it is cleared and
 * refilled in place rather than replaced.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.EntryAdapter;
import api.ApiUrls;
import butterknife.Bind;
import butterknife.ButterKnife;
import app.dialog.ProgressDialog;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import com.dratavex.parking.R;
import com.dratavex.parking.app.entity.ParkingMainEntity;
import com.dratavex.parking.app.entity.ParkingMainListEntity;
import com.dratavex.parking.app.personage_centre.PersonalCentreActivity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.utils.ClickableTextBuilder;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ParkingActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    /* 请求车场主页面信息 */
    public final static int REQUEST_LOAD_PARKING = 0x11111123;
    /* 主页面车场信息 */
    @Bind(R.id.textView_stalls_num)
    TextView textViewStallsNum;
    @Bind(R.id.textView_stalls_sum_num)
    TextView textViewStallsSumNum;
    @Bind(R.id.textView_pay_time)
    TextView textViewPayTime;
    @Bind(R.id.linearLayout_main_top)
    RelativeLayout linearLayoutMainTop;
    @Bind(R.id.textView_standard_pay)
    TextView textViewStandardPay;
    @Bind(R.id.layout_no_car)
    LinearLayout layoutNoCar;
    @Bind(R.id.button_add_car)
    Button buttonAddCar;
    /* 下拉刷新ListView */
    PullToRefreshListView pullRefreshList;
    /**
     * The inner ListView of pullRefreshList, taken in initViews; the adapter is attached to this
     * view, not to the pull-to-refresh wrapper.
     */
    private ListView listView;
    /* 适配器 */
    private EntryAdapter adapter;
    Activity activity;


    /* 车辆列表 */
    private List<ParkingMainListEntity> parkingList;
    /* 标题栏 */
    private TextView titleView;
    private ImageView rightButton;
    /* 广播接收器 */
    ParkingReceiver receiver;

    private ProgressDialog progressDialog;
    @Bind(R.id.textView_pay_after_deblocking)
    TextView textViewbPayAfterDeblocking;
    // 上次按返回键的时间，两次按下才退出
    private long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        // Must follow setContentView, because the bound views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        activity = this;
        progressDialog = new ProgressDialog(this);
        // initViews must run before setListeners, which sets listeners on pullRefreshList
        // and titleView assigned there.
        initViews();
        // parkingList has to exist before any reply reaches showParkingInfo or the failure branch
        // of handleParkingResponse, because both clear it.
        initParkingList();

        setListeners();
    }

    /**
     * 初始化列表数据并请求车场信息
     */

    private void initParkingList() {

        parkingList = new ArrayList<ParkingMainListEntity>();

        requestParking(true);
    }

    /**
     * showProgress is passed to HttpRequest: initParkingList passes true, while the reloads in
     * onActivityResult and the receiver pass false.
     */
    void requestParking(boolean showProgress) {
        preference.reload();
        Map<String, String> params = HttpHelper.getCommonParams(this);
        // String concatenation turns the code into text whatever type getCode returns.
        params.put("code", "" + preference.getCode());
        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(ApiUrls.appSmartPageUrl, params, showProgress);
        request.setRequestCode(REQUEST_LOAD_PARKING);
        controller.submit(request);
    }

    /**
     * Example: an empty data list shows layoutNoCar and empties the list, while a non-empty one
     * hides layoutNoCar. A null data list throws at size(), and onSuccess catches and prints it.
     */
    private void showParkingInfo(ParkingMainEntity entity) throws Exception {
        textViewStallsNum.setText(entity.getParkinfo().getParkspaceNumber());
        textViewStallsSumNum.setText(entity.getParkinfo().getParkspace());
        showChargeIntro(entity);

        List<ParkingMainListEntity> dataList = entity.getData();

        if (dataList.size() > 0) {
            layoutNoCar.setVisibility(View.GONE);
        } else {
            layoutNoCar.setVisibility(View.VISIBLE);
        }

        // The list is refilled in place because the adapter, created on the first call, keeps a
        // reference to this same list.
        parkingList.clear();
        parkingList.addAll(dataList);

        // Each entry with status "3" rebuilds the deblocking hint as gray text plus a blue
        // clickable part handled by ParkingCarManageClickListener. With no such entry, the text
        // stays as handleParkingResponse set it just before this call.
        for (ParkingMainListEntity parkingMainEntity : parkingList) {
            if ("3".equals(parkingMainEntity.getStatus())) {
                ClickableTextBuilder builder = new ClickableTextBuilder();
                builder.append(getResources().getString(R.string.if_car_is_lock), 0,
                        getResources().getColor(R.color.common_gray));
                builder.appendClickable(getResources().getString(R.string.deblocking), 0,
                        getResources().getColor(R.color.blue), new ParkingCarManageClickListener(this));
                builder.applyTo(textViewbPayAfterDeblocking);
            }
        }

        // The first successful reply creates the adapter and attaches it. Later replies only
        // notify, since the adapter already sees parkingList.
        if (adapter == null) {
            adapter = new ParkingItemClickListener(this, this, parkingList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Example: an empty charge description sets the time text to "" and hides the standard-pay
     * label; any non-empty text shows it.
     */
    private void showChargeIntro(ParkingMainEntity entity) throws Exception {
        textViewPayTime.setText(entity.getParkinfo().getCharge_intro());
        if (entity.getParkinfo().getCharge_intro().length() > 0) {
            textViewStandardPay.setVisibility(View.VISIBLE);
        } else {
            textViewStandardPay.setVisibility(View.GONE);
        }
    }

    private void setListeners() {

        pullRefreshList.setOnRefreshListener(new ParkingRefreshListener(this));
        // The receiver is registered here, so broadcasts are handled only after onCreate has run
        // setListeners.
        registerActionReceiver();

        titleView.setOnClickListener(this);
        buttonAddCar.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        findView(R.id.rl_title_left).setVisibility(View.INVISIBLE);
        pullRefreshList = findView(R.id.refreshListView_addCart);
        listView = pullRefreshList.getRefreshableView();
        titleView = findView(R.id.textView_titleBarTitle);
        rightButton = findView(R.id.imageButton_titleBarRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setImageDrawable(getResources().getDrawable(R.drawable.peronal_centre));
        // The title starts as the stored park name and is replaced by the server's park name on a
        // "200" reply.
        titleView.setText(preference.getParkName());
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_trigon), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (receiver != null) {
            // Unregistered only if setListeners got as far as creating the receiver.
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example with quick exit off: a press at time t shows the tip and sets lastBackTime to t.
        // A press at t+1500 gives 1500, not above 2000, so the app exits. A press at t+2500 shows
        // the tip again. Back always returns true, so the default back handling never runs; other
        // keys return false.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (preference.isQuickExit()) {
                exitApp();
            } else if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtil.showRes(this, R.string.tip_exit_app);
                lastBackTime = System.currentTimeMillis();
            } else {
                exitApp();
            }

            result = true;
        }
        return result;
    }

    /**
     * 退出APP
     */
    private void exitApp() {
        // Ends the whole app process, not only this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_titleBarTitle: // 点击标题选择车场
                Intent it = new Intent(this, ParkingListActivity.class);
                it.putExtra("is_parking", true);
                // Request code 6 is what onActivityResult matches to reload. The result code is
                // not checked, so returning by back also reloads.
                startActivityForResult(it, 6);
                break;
            case R.id.button_add_car:
                it = new Intent(this, AddCarActivity.class);
                it.putExtra("is_parking", true);
                startActivityForResult(it, 6);
                break;
            case R.id.imageButton_titleBarRight: // 右侧按钮
                // Started without a request code, so returning from the personal centre does not
                // reload.
                startActivity(new Intent(this, PersonalCentreActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                requestParking(false);
                break;
            default:
                break;
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerActionReceiver() {
        receiver = new ParkingReceiver();
        IntentFilter filter = new IntentFilter();
        // The first action reloads the page without a progress dialog; the second finishes this
        // activity.
        filter.addAction("com.obtain.mycar.back");
        filter.addAction("com.close.all_activity");
        registerReceiver(receiver, filter);
    }

    /**
     * 广播接收
     */
    private class ParkingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "com.obtain.mycar.back":
                    requestParking(false);
                    break;
                case "com.close.all_activity":
                    // Only finishes; the receiver itself is unregistered later in onDestroy.
                    finish();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onFailure(HttpRequest request, String result) {
        ToastUtil.show(this, "失败");
        // The refresh indicator is stopped only if a pull is in progress, so a failed first load
        // does not touch it.
        if (pullRefreshList.isRefreshing()) {
            pullRefreshList.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(HttpRequest request, String result) {
        // Exceptions from handleParkingResponse are printed and dropped, so a reply that cannot be
        // shown leaves the screen as it was.
        switch (request.getRequestCode()) {
            case REQUEST_LOAD_PARKING:
                try {
                    handleParkingResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }



    private void handleParkingResponse(String result) throws Exception {
        // Runs before parsing, so the pull indicator stops even when parsing or filling the views
        // throws.
        pullRefreshList.onRefreshComplete();
        ParkingMainEntity mainEntity = JsonUtil.parse(result, ParkingMainEntity.class);
        if ("200".equals(mainEntity.getStatus())) {
            preference.setSmartParkAutoPay(mainEntity.getIs_smartpark_auto_pay());
            /* 车场名称 车场ID */
            preference.setParkName(mainEntity.getParkinfo().getParkname());
            preference.setParkEid(mainEntity.getParkinfo().getEid());
            // The hint is reset to the blue pay-in-advance prompt before showParkingInfo, which
            // overwrites it only when an entry has status "3"; reversing the order would always
            // show this prompt.
            textViewbPayAfterDeblocking.setTextColor(getResources().getColor(R.color.blue));
            textViewbPayAfterDeblocking.setText(getResources().getString(R.string.please_in_advance_pay));
            showParkingInfo(mainEntity);
            // Sets the counts and charge text again after showParkingInfo and also puts the
            // server's park name into the title.
            textViewStallsNum.setText(mainEntity.getParkinfo().getParkspaceNumber());
            textViewStallsSumNum.setText(mainEntity.getParkinfo().getParkspace());
            textViewPayTime.setText(mainEntity.getParkinfo().getCharge_intro());
            titleView.setText(mainEntity.getParkinfo().getParkname());
            if (mainEntity.getParkinfo().getCharge_intro().length() > 0) {
                textViewStandardPay.setVisibility(View.VISIBLE);
            } else {
                textViewStandardPay.setVisibility(View.GONE);
            }
        } else {
            // Any status other than "200" empties the list in place, refreshes the adapter if one
            // exists and shows the no-car layout. Stored park details and the other views stay as
            // they were.
            parkingList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            layoutNoCar.setVisibility(View.VISIBLE);
        }
    }
}
