/*
 * Shows each item's string form in a grid and keeps one item marked through the activated state.
 * The constructor makes the adapter the grid's click listener. A click stores its position and
 * asks the grid to redraw, and each redrawn cell is activated only when its position equals the
 * stored one.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dratavex.parking.R;

import java.util.ArrayList;

/**
 * A grid of options shown by their text; it listens to the grid's clicks and marks the chosen
 * option, the first one at start.
 */
public class BaseListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Activity activity;
    private final ArrayList<?> items;
    /**
     * Starts at 0, so the first cell is marked before any click.
     */
    private int chosen = 0;

    public BaseListAdapter(Activity activity, GridView gridView, ArrayList<?> items) {
        this.activity = activity;
        this.items = items;
        gridView.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast straight to TextView, so the item layout's root must be one.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) activity.getLayoutInflater().inflate(R.layout.item_month_option, parent, false);
        }
        view.setText(String.valueOf(items.get(position)));
        view.setActivated(position == chosen);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chosen = position;
        notifyDataSetChanged();
    }
}
