/*
 * Binds each park of the given list to one row of the park layout, reusing rows the list hands
 * back. getView fills in the name and a space line built from the park_space_format string.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.parking.R;
import com.dratavex.parking.entity.CarListDetailEntity;
import com.dratavex.parking.widget.ViewUtil;

import java.util.List;

/**
 * The parks to choose from: name and free / total spaces.
 */
public class CarListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CarListDetailEntity> parks;

    public CarListAdapter(Activity activity, List<CarListDetailEntity> parks) {
        this.activity = activity;
        this.parks = parks;
    }

    @Override
    public int getCount() {
        return parks.size();
    }

    @Override
    public Object getItem(int position) {
        return parks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent but not attached, since the list itself adds the returned
            // row.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_park_list, parent, false);
        }
        // getParkspaceNumber goes in as the format's first argument and getParkspace as the
        // second, so their order in the string resource decides where each number appears.
        CarListDetailEntity park = parks.get(position);
        ((TextView) ViewUtil.findView(convertView, R.id.textView_park_name)).setText(park.getParkname());
        ((TextView) ViewUtil.findView(convertView, R.id.textView_park_space)).setText(
                activity.getString(R.string.park_space_format, park.getParkspaceNumber(), park.getParkspace()));
        return convertView;
    }
}
