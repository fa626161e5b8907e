/*
 * Shows monthly parking payment records, each with a renew button and a delete button. Both
 * buttons carry the record entity as their tag, and onClick reads it back. Renew opens
 * MonthRenewActivity with the card, the card type and the expiry, while delete opens a
 * confirmation dialog. Confirming runs deleteRecord, whose RecordDeleteCallback removes the record
 * from records, refreshes the list, and calls sendRefreshBroadcast once the list is empty.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import com.dratavex.parking.app.MonthRenewActivity;
import app.dialog.MessageDialogBuilder;
import com.dratavex.parking.app.entity.ParkMonthPayRecordEntity;
import com.dratavex.parking.utils.DateUtil;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.MyPreference;
import com.dratavex.parking.widget.ViewUtil;

import java.util.ArrayList;
import java.util.Map;

public class ParkMonthPayRecordAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Package-visible so RecordDeleteCallback can remove a deleted record directly. The list
     * passed to the constructor is shared by reference, not copied.
     */
    ArrayList<ParkMonthPayRecordEntity> records;

    private Activity activity;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }


    public ParkMonthPayRecordAdapter(Activity activity, ArrayList<ParkMonthPayRecordEntity> list) {
        this.records = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public ParkMonthPayRecordEntity getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkMonthPayRecordEntity record = getRecord(position);
        // Recycled rows are reused, so every field set below has to be reset for the new record.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_month_parkingpay_record, null);
        }

        // Any failure here is swallowed. A null or non-numeric renewal end leaves the date text
        // empty, but the name, tag and listener are already set.
        try {
            TextView tv_park_name = ViewUtil.findView(convertView, R.id.textView_parking_name);
            TextView tv_valid_time = ViewUtil.findView(convertView, R.id.tv_valid_time);
            Button btn_renewal = ViewUtil.findView(convertView, R.id.btn_renewal);
            Button btn_delete = ViewUtil.findView(convertView, R.id.button_delete_order);


            tv_park_name.setText(record.getParkname());
            btn_renewal.setTag(getRecord(position));
            btn_renewal.setOnClickListener(this);
            btn_delete.setTag(record);
            btn_delete.setOnClickListener(this);

            // Clearing first matters for recycled rows: if the parse below throws, the row would
            // otherwise keep the previous record's date.
            tv_valid_time.setText(null);
            tv_valid_time.setText(DateUtil.format(Long.valueOf(record.getRenewaltime_end()).longValue(), "yyyy-MM-dd"));
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are tagged with the record itself, so this cast holds for either id.
        ParkMonthPayRecordEntity recordEntity = (ParkMonthPayRecordEntity) v.getTag();
        switch (v.getId()) {
            case R.id.button_delete_order:
                //删除记录
                showDeleteConfirm(recordEntity, activity.getResources().getString(R.string.sure_to_delete));
                break;
            case R.id.btn_renewal:
                //月租续费跳转
                Intent intent = new Intent(activity, MonthRenewActivity.class);
                intent.putExtra(AppKeys.cardValue, recordEntity.getCard());
                intent.putExtra("cardtype", recordEntity.getCardtype());
                // The expiry is passed on as the raw string from the record, not as the formatted
                // date.
                intent.putExtra("expir", recordEntity.getRenewaltime_end());
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * The dialog's right (sure) button reaches RecordDeleteConfirmListener, and the cancel button
     * does nothing in that listener.
     */
    public void showDeleteConfirm(ParkMonthPayRecordEntity record, String message) {
        MessageDialogBuilder builder = new MessageDialogBuilder(activity);
        builder.setTitle(R.string.title_tip);
        builder.setMessage(message);
        builder.setButtons(R.string.cancel, R.string.sure, new RecordDeleteConfirmListener(this, record));
        builder.create().show();
    }


    /**
     * Posts the card and the record id together with the stored code. The record is removed
     * locally only when RecordDeleteCallback sees status 200.
     */
    void deleteRecord(ParkMonthPayRecordEntity record) {
        MyPreference pref = MyPreference.getInstance(activity);
        Map<String, String> params = HttpHelper.getCommonParams(activity);
        params.put("code", pref.getCode());
        params.put(AppKeys.cardValue, record.getCard());
        params.put(AppKeys.recordIdKey, record.getId());
        HttpHelper.doPostWithParams(activity, ApiUrls.delRecordUrl, params, new RecordDeleteCallback(this, record));
    }

    /**
     * RecordDeleteCallback calls this only after the last record has been removed.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent("com.obtain.pay.parking.record");
        activity.sendBroadcast(intent);
    }
}
