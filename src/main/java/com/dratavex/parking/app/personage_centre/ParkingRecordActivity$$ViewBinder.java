/*
 * Connects ParkingRecordActivity's two tab labels, the cursor bar and the view pager to its
 * content view. bind finds each required id through the finder and casts it to the field's type,
 * with the cursor kept as a plain View that needs no cast; unbind nulls all four fields so the
 * activity no longer holds those views.
 */
package com.dratavex.parking.app.personage_centre;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class ParkingRecordActivity$$ViewBinder<T extends ParkingRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTabParking = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_parking, "field 'tvTabParking'"), R.id.tv_tab_parking, "field 'tvTabParking'");
    target.tvTabPayment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_payment, "field 'tvTabPayment'"), R.id.tv_tab_payment, "field 'tvTabPayment'");
    target.vCursor = (View) finder.findRequiredView(source, R.id.v_cursor, "field 'vCursor'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tvTabParking = null;
    target.tvTabPayment = null;
    target.vCursor = null;
    target.mViewPager = null;
  }
}
