/*
 * Binds the given cars to rows showing plate, card kind and lock state, and makes the adapter
 * itself the click listener of every row. Each row carries its entity as its tag, so an onClick
 * override can read the car from the clicked view alone, without a position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.parking.R;
import com.dratavex.parking.app.entity.ParkingMainListEntity;
import com.dratavex.parking.widget.ViewUtil;

import java.util.List;

/**
 * The member's cars on the main page. Each row carries its entity as tag and reports its click to
 * onClick, which the main page overrides.
 */
public class EntryAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final List<ParkingMainListEntity> entries;

    public EntryAdapter(Context context, List<ParkingMainListEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_car, parent, false);
        }
        // Only the exact strings count. Type "0" shows the month-card label and anything else,
        // null included, shows the temporary one; status "3" shows locked and anything else shows
        // unlocked.
        ParkingMainListEntity entry = entries.get(position);
        ((TextView) ViewUtil.findView(convertView, R.id.textView_car_plate)).setText(entry.getCard());
        ((TextView) ViewUtil.findView(convertView, R.id.textView_car_type)).setText(
                "0".equals(entry.getType()) ? R.string.month_card_car : R.string.temporary_car);
        ((TextView) ViewUtil.findView(convertView, R.id.textView_car_status)).setText(
                "3".equals(entry.getStatus()) ? R.string.car_locked : R.string.car_unlocked);
        // Tag and listener are set on every call, because a reused row may have shown another car.
        convertView.setTag(entry);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }
}
