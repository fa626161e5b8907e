/*
 * Shows parking records in two layouts. Prepaid records (type "1") use item_parking_record0 with
 * pay time, amount and pay method; all others use item_parking_record1 with exit time and card
 * validity. getItemViewType and getViewTypeCount tell the list about the two types, so a recycled
 * view handed to getView already has the matching layout. After the type-specific fields, getView
 * fills in the park name and entry time, which both layouts share.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.parking.R;
import com.dratavex.parking.app.personage_centre.entity.ParkingRecordEntity;
import com.dratavex.parking.utils.DateUtil;
import com.dratavex.parking.utils.MyPreference;
import com.dratavex.parking.widget.ViewUtil;

import java.util.ArrayList;

public class ParkingRecordAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private ArrayList<ParkingRecordEntity> records;
    private MyPreference preference;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }


    public ParkingRecordAdapter(Activity activity, ArrayList<ParkingRecordEntity> records) {
        this.activity = activity;
        this.records = records;
        preference = MyPreference.getInstance(activity);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public ParkingRecordEntity getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type value other than "1", including null, gives type 0.
        return isPrepaid(position) ? 1 : 0;
    }

    private boolean isPrepaid(int position) {
        ParkingRecordEntity recordEntity = getRecord(position);
        return "1".equals(recordEntity.getType());
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which here are 0 and
        // 1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkingRecordEntity record = getRecord(position);
        try {
            if (isPrepaid(position)) {
                if (convertView == null) convertView = LayoutInflater.from(activity).inflate(R.layout.item_parking_record0, null);

                TextView payTimeView = ViewUtil.findView(convertView, R.id.tv_pay_time);
                TextView moneyView = ViewUtil.findView(convertView, R.id.tv_pay_money);
                TextView payType = ViewUtil.findView(convertView, R.id.tv_pay_type);
                // A missing amount shows as 0.00 instead of blank.
                if (record.getPaymoney() == null) {
                    moneyView.setText("0.00");
                } else {
                    moneyView.setText(record.getPaymoney());
                }
                payType.setText(record.getPayway());
                // A pay time of exactly "0" shows the fixed label instead of a formatted date, and
                // any other value must parse as a long.
                if ("0".equals(record.getPaytime())) {
                    payTimeView.setText("未缴费");
                } else {
                    payTimeView.setText(DateUtil.format(Long.valueOf(record.getPaytime()).longValue(), "yyyy-MM-dd HH:mm:ss"));
                }
            } else {
                if (convertView == null) convertView = LayoutInflater.from(activity).inflate(R.layout.item_parking_record1, null);
                TextView tv_out_time = ViewUtil.findView(convertView, R.id.tv_out_time);
                TextView tv_card_time_limit = ViewUtil.findView(convertView, R.id.tv_card_time_limit);
                // createtime must parse as a long. If it does not, the catch below returns the row
                // early.
                tv_out_time.setText(DateUtil.format(Long.valueOf(record.getCreatetime()).longValue(), "yyyy-MM-dd HH:mm:ss"));
                // A null renewal end shows a placeholder, while a non-numeric one throws and ends
                // the fill early.
                if (record.getRenewaltime_end() != null) {
                    tv_card_time_limit.setText(DateUtil.format(Long.valueOf(record.getRenewaltime_end()).longValue(), "yyyy-MM-dd"));
                } else {
                    tv_card_time_limit.setText("- - -");
                }
            }
        } catch (Exception e) {
            // An early failure returns the row with the park name and entry time not filled in.
            return convertView;
        }
        // Both layouts must contain tv_park_name and tv_entrancre_time, since these are filled for
        // every type. An unparsable stime is swallowed and leaves the entry time empty.
        try {
            TextView tv_park_name = ViewUtil.findView(convertView, R.id.tv_park_name);
            TextView tv_entrancre_time = ViewUtil.findView(convertView, R.id.tv_entrancre_time);
            tv_park_name.setText(record.getParkname());
            // Cleared first so a recycled row does not keep an earlier entry time when stime fails
            // to parse.
            tv_entrancre_time.setText(null);
            tv_entrancre_time.setText(DateUtil.format(Long.valueOf(record.getStime()).longValue(), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ParkingRecordEntity recordEntity = (ParkingRecordEntity) v.getTag();
        switch (v.getId()) {
        }
    }
}
