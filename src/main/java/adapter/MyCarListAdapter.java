/*
 * Lists the user's cars, shows each car's lock state, and turns taps into server requests. getView
 * tags the lock icon and the delete area with the row position, and onClick reads that tag to open
 * a lock or unlock confirmation or to submit a delete. The confirmation listeners call back into
 * updateLockState, which submits a toggle request through the shared RequestController. Both kinds
 * of request carry the row position in their extras under DATA_KEY, and the car list itself is
 * never changed here.
 */
package adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import app.dialog.MessageDialogBuilder;
import com.dratavex.parking.app.personage_centre.entity.MyCarEntity;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;
import com.dratavex.parking.utils.DialogUtil;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.MyPreference;
import com.dratavex.parking.widget.ViewUtil;

import java.util.ArrayList;
import java.util.Map;

public class MyCarListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Request code for lock-toggle requests. Delete requests use 1092, so the two kinds of request
     * carry different codes.
     */
    private static final int CAR_LOCK = 286331169;
    private Activity activity;
    private ArrayList<MyCarEntity> carList;
    private RequestController requester;
    private MyPreference preference;

    public MyCarListAdapter(Activity activity, ArrayList<MyCarEntity> entities,
                            RequestListener requestListener, RequestController requestController) {
        this.activity = activity;
        this.carList = entities;
        this.requester = requestController;

        preference = MyPreference.getInstance(activity);

    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view passed in is not reused.
        view = LayoutInflater.from(activity).inflate(R.layout.item_car_management, viewGroup, false);
        if (carList.size() > 0) {
            MyCarEntity entity = carList.get(position);
            TextView textView = ViewUtil.findView(view, R.id.textView_car_num);
            ImageView imageView_lock = ViewUtil.findView(view, R.id.imageView_lock_icon);
            LinearLayout ll_delect = ViewUtil.findView(view, R.id.ll_delect);
            // The tag holds the row position, and showLockConfirm and deleteCar cast it back to
            // Integer to find the entity in carList.
            ll_delect.setTag(position);
            ll_delect.setOnClickListener(this);
            textView.setText(entity.getCard());
            // A car with no card type gets the temporary icon and no lock listener, so tapping its
            // icon does nothing.
            if (entity.getCardtype() == null) {
                imageView_lock.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_temp_management));
            } else {
                // Any lock value other than "0" counts as locked. For example, "1" and null both
                // show the lock image.
                if (!isLocked(entity)) {
                    imageView_lock.setImageDrawable(activity.getResources().getDrawable(R.drawable.item_unlock_image));
                } else if (isLocked(entity)) {
                    imageView_lock.setImageDrawable(activity.getResources().getDrawable(R.drawable.item_lock_image));
                }
                imageView_lock.setTag(position);
                imageView_lock.setOnClickListener(this);
            }

        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imageView_lock_icon:
                showLockConfirm(view);
                break;
            case R.id.ll_delect:
                deleteCar(view);
            default:
                break;
        }
    }

    /**
     * Chooses the dialog from the current state. An unlocked car (lock "0") gets the lockSingleCar
     * message and a CarLockConfirmListener; any other value gets the deblocking message and a
     * CarUnlockConfirmListener.
     */
    private void showLockConfirm(View view) {
        int position = (Integer) view.getTag();
        if (!isLocked(carList.get(position))) {
            DialogUtil.showConfirmDialog(activity.getResources().getString(R.string.lockSingleCar),
                    new MessageDialogBuilder(activity), activity, new CarLockConfirmListener(this, position));
        } else if (isLocked(carList.get(position))) {
            DialogUtil.showConfirmDialog(activity.getResources().getString(R.string.deblockingSingleCar),
                    new MessageDialogBuilder(activity), activity, new CarUnlockConfirmListener(this, position));
        }
    }

    private boolean isLocked(final MyCarEntity entity) {
        return ! "0".equals(entity.getLock());
    }

    /**
     * Sends the toggled flag for the car at position: lock "0" is sent as "1", and any other value
     * as "0". The eid here comes from the stored preferences, while deleteCar takes it from the
     * entity. The row's local lock field stays as it is.
     */
    void updateLockState(int position) {
        MyCarEntity entity = carList.get(position);
        String card = entity.getCard();
        Map map = HttpHelper.buildCommonParams(activity);
        map.put("code", preference.getCode());
        map.put("eid", "" + preference.getEid());
        map.put(AppKeys.cardValue, card);
        if(!isLocked(entity)) {
            map.put("lock", "1");
        } else {
            map.put("lock", "0");
        }

        HttpRequest httpRequest = new HttpRequest(ApiUrls.appOpenCarUrl, map, true);
        httpRequest.setRequestCode(CAR_LOCK);
        Bundle bundle = new Bundle();
        // The position travels in the request's extras so it stays attached to this particular
        // request.
        bundle.putInt("DATA_KEY", position);
        httpRequest.setExtras(bundle);
        requester.submit(httpRequest);
    }

    /**
     * Does nothing when the activity is null or finishing. Any exception, such as a position that
     * no longer fits carList, is logged instead of thrown.
     */
    private void deleteCar(View view) {
        try {
            if (activity != null && !activity.isFinishing()) {
                int position = (Integer) view.getTag();
                MyCarEntity entity = carList.get(position);
                String card = entity.getCard();

                Map map = HttpHelper.buildCommonParams(activity);
                map.put("code", preference.getCode());
                map.put("eid", "" + entity.getEid());
                map.put(AppKeys.cardValue, card);

                HttpRequest httpRequest = new HttpRequest(ApiUrls.delCarUrl, map, true);
                httpRequest.setRequestCode(1092);
                Bundle bundle = new Bundle();
                bundle.putInt("DATA_KEY", position);
                httpRequest.setExtras(bundle);
                requester.submit(httpRequest);
            }
        } catch (Exception e) {
            LogUtil.logError("this is MyCarListAdapter DelectCar Exception ", e.toString());
        }
    }

}
