/*
 * Loads the member's cars from the smart page endpoint into a list shared with MyCarListAdapter,
 * and handles every request's answer in one onSuccess. The load answer replaces the list. Any
 * other successful answer is treated as a lock or delete of the car at the position the request
 * carries; it updates that entry and then sends a broadcast. The controller, whose listener is
 * this activity, is also handed to the adapter.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.MyCarListAdapter;
import api.ApiUrls;
import api.AppKeys;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import com.dratavex.parking.R;
import com.dratavex.parking.app.personage_centre.entity.MyCarEntity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 车辆管理: the member's cars, each lockable and deletable through MyCarListAdapter; a tap opens
 * the car's records.
 */
public class CarManagementActivity extends BaseActivity implements RequestListener,
        AdapterView.OnItemClickListener {

    /**
     * Request codes tell the answers apart in onSuccess, so each must differ from the others.
     */
    private static final int REQUEST_LOAD_CARS = 0x11111123;
    /** The request codes MyCarListAdapter gives its lock and delete requests. */
    private static final int REQUEST_CAR_LOCK = 286331169;
    private static final int REQUEST_DELETE_CAR = 1092;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final ArrayList<MyCarEntity> cars = new ArrayList<MyCarEntity>();
    private MyCarListAdapter adapter;
    private RequestController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_management);
        setTitleBarText(R.string.car_management);
        initTitleLeftButton();
        controller = new RequestController(this, this);
        adapter = new MyCarListAdapter(this, cars, this, controller);
        ListView listView = findView(R.id.listView_car);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        requestCars();
    }

    private void requestCars() {
        // The member's code is added to the shared parameters, and the answer is read as
        // CarsResponse.
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("code", preference.getCode());
        HttpRequest request = new HttpRequest(ApiUrls.appSmartPageUrl, params);
        request.setRequestCode(REQUEST_LOAD_CARS);
        controller.submit(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here, matching its creation in onCreate, once the screen is gone.
        controller.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCarEntity car = cars.get(position);
        Intent intent = new Intent(this, ParkingRecordActivity.class);
        intent.putExtra(AppKeys.cardValue, car.getCard());
        // The type goes out as a string extra, so the records screen must read it with
        // getStringExtra.
        intent.putExtra("type", String.valueOf(car.getType()));
        startActivity(intent);
    }

    @Override
    public void onFailure(HttpRequest request, String data) {
        // Every failed request, whether load, lock or delete, shows the same generic toast.
        ToastUtil.show(this, "失败");
    }

    @Override
    public void onSuccess(HttpRequest request, String data) {
        if (request.getRequestCode() == REQUEST_LOAD_CARS) {
            CarsResponse response = JsonUtil.fromJson(data, CarsResponse.class);
            // Here success is status "200". An answer that cannot be parsed shows nothing, and any
            // other status shows the server message.
            if (response != null && "200".equals(response.getStatus())) {
                cars.clear();
                cars.addAll(response.data);
                adapter.notifyDataSetChanged();
            } else if (response != null) {
                ToastUtil.show(this, response.getMsg());
            }
            return;
        }
        MessageResponseEntity entity = MessageResponseEntity.getInstance(data);
        if (entity == null) {
            return;
        }
        if (!"200".equals(entity.getStatus())) {
            ToastUtil.show(this, entity.getMsg());
            return;
        }
        // The position is read when the answer arrives, so it must still point at the same car in
        // the list.
        int position = request.getExtras().getInt("DATA_KEY");
        if (request.getRequestCode() == REQUEST_CAR_LOCK) {
            cars.get(position).exchangeLockStatus();
        } else if (request.getRequestCode() == REQUEST_DELETE_CAR) {
            cars.remove(position);
        }
        adapter.notifyDataSetChanged();
        // the main page shows the cars and their locks too
        sendBroadcast(new Intent("com.obtain.mycar.back"));
    }

    /** The main page's answer, read for its cars. */
    private static class CarsResponse extends MessageResponseEntity {
        private ArrayList<MyCarEntity> data;
    }
}
