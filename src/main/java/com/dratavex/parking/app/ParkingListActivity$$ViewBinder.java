/*
 * Binds the title TextView and the park ListView of a ParkingListActivity into its fields by
 * resource id, and nulls both on unbind, which the activity triggers from onDestroy.
 */
package com.dratavex.parking.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class ParkingListActivity$$ViewBinder<T extends ParkingListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.textView_titleBarTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lvCity'");
    target.lvCity = finder.castView(view, R.id.lv_city, "field 'lvCity'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.lvCity = null;
  }
}
