/*
 * Connects ParkingRecordFragment's three view fields to views in its inflated layout. bind looks
 * up each required id in the source view through the finder, casts the view to the field's type
 * and assigns it; a required id that is absent makes binding fail with an exception. unbind sets
 * the same fields back to null so the fragment stops holding them once its view is gone.
 */
package com.dratavex.parking.app.personage_centre;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ParkingRecordFragment$$ViewBinder<T extends ParkingRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.textViewNoOrderMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'"), R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.viewEmpty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'"), R.id.view_empty, "field 'viewEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.textViewNoOrderMsg = null;
    target.viewEmpty = null;
  }
}
