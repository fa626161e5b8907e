/*
 * Lists car parks from the server and binds the user to the one tapped. onCreate reads the launch
 * extras, sets up the title, attaches the adapter over parkList and requests the list. onSuccess
 * routes each reply by request code to appendParks or handleBindResult. A tap records the park's
 * eid and name, requestBindParking sends them, and a "200" answer writes them to preference, opens
 * ParkingActivity and finishes this screen.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.CarListAdapter;
import api.ApiUrls;
import api.AppKeys;
import butterknife.Bind;
import butterknife.ButterKnife;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.CarListDetailEntity;
import com.dratavex.parking.entity.CarListEntity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RequestListener {

    /* 获取车场列表 */
    public final static int REQUEST_LOAD_PARKS = 0x11111123;
    /* 绑定车场 */
    public final static int REQUEST_BIND_PARKING = 0x11111124;
    /* 车场列表视图 */
    @Bind(R.id.lv_city)
    ListView lvCity;
    /* 列表适配器 */
    private CarListAdapter adapter;
    /* 车场数据 */
    private List<CarListDetailEntity> parkList;
    /* 标题栏 */
    @Bind(R.id.textView_titleBarTitle)
    TextView tvTitle;
    private String selectedEid;
    private String selectedParkName;
    /* 登录进入 */
    private boolean isLogin = false;
    private boolean fromParking = false;
    /**
     * Replaced in onCreate by the extra, which is null when the caller did not pass one.
     */
    private String plate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        isLogin = intent.getBooleanExtra("is_login", false);
        plate = intent.getStringExtra(AppKeys.cardValue);
        fromParking = intent.getBooleanExtra("is_parking", false);

        updateTitle();

        initParkList();
    }

    private void initParkList() {
        parkList = new ArrayList<CarListDetailEntity>();
        // The adapter shares parkList, so appendParks only adds to it and notifies.
        adapter = new CarListAdapter(this, parkList);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(this);
        requestParkList();
    }

    private void requestParkList() {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("code", "" + preference.getCode());
        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(ApiUrls.parkListUrl, params, true);
        request.setRequestCode(REQUEST_LOAD_PARKS);
        controller.submit(request);
    }

    private void requestBindParking() {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("code", "" + preference.getCode());
        // selectedEid is set by onItemClick just before this call.
        params.put("eid", "" + selectedEid);
        if (isLogin) {
            params.put(AppKeys.cardValue, plate);
        }
        RequestController controller = new RequestController(this, this);
        // No progress dialog is shown for the bind request.
        HttpRequest request = new HttpRequest(ApiUrls.setParkUrl, params, false);
        request.setRequestCode(REQUEST_BIND_PARKING);
        controller.submit(request);
    }

    private void appendParks(CarListEntity entity) throws Exception {
        // appendParks adds rather than replaces, and the list is loaded once in onCreate. A non-200
        // status leaves it empty with no message.
        if ("200".equals(entity.getStatus())) {
            parkList.addAll(entity.getParklist());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the bind result.
     */

    private void handleBindResult(String result) {
        MessageResponseEntity mEntity = JsonUtil.parse(result, MessageResponseEntity.class);
        if ("200".equals(mEntity.getStatus())) {

            // Preference is updated only after the server accepts the bind, so a refused bind
            // keeps the previous park.
            preference.setParkEid(selectedEid);
            preference.setParkName(selectedParkName);
            Intent it = new Intent(this, ParkingActivity.class);
            startActivity(it);
            if (fromParking) {
                // Result code 6 goes back to a ParkingActivity caller. It is set before finish so
                // the caller receives it, and the caller reloads because it matches request code
                // 6.
                setResult(6, it);
            }
            finish();
        } else {
            // On refusal the server's message is shown and the screen stays open for another
            // choice.
            ToastUtil.show(this, mEntity.getMsg());
        }
    }

    private void updateTitle() {
        // Example: an empty stored name gives the choose-parking prompt with no arrow icon; any
        // other name is shown with the trigon icon.
        if (!"".equals(preference.getParkName())) {
            tvTitle.setText("" + preference.getParkName());
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_trigon), null);
        } else {
            tvTitle.setText(getResources().getString(R.string.choose_parking));
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Outside the login flow initTitleLeftButton is called; in the login flow the left slot is
        // hidden.
        if (!isLogin) {
            initTitleLeftButton();
        } else {
            findView(R.id.rl_title_left).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position indexes parkList directly. Any exception while reading the entry is
            // swallowed, and then no bind request is sent.
            selectedEid = parkList.get(position).getEid();
            selectedParkName = parkList.get(position).getParkname();
            requestBindParking();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(HttpRequest request, String result) {
        // Only a fixed toast is shown; the list is not requested again.
        ToastUtil.show(this, "失败");
    }

    @Override
    public void onSuccess(HttpRequest request, String result) {
        switch (request.getRequestCode()) {
            case REQUEST_LOAD_PARKS:
                // Parsing runs outside the try, so only exceptions from appendParks are caught
                // here.
                CarListEntity entity = JsonUtil.parse(result, CarListEntity.class);
                try {
                    appendParks(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_BIND_PARKING:
                handleBindResult(result);
                break;
            default:
                break;
        }
    }
}
