/*
 * Looks up the eight views a ParkingActivity needs by resource id and stores each one in the
 * matching package-visible field. It clears those fields again on unbind. ButterKnife runs bind
 * when the activity calls ButterKnife.bind(this) after setContentView, and runs unbind from the
 * activity's onDestroy, so the fields hold views only between those two calls.
 */
package com.dratavex.parking.app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class ParkingActivity$$ViewBinder<T extends ParkingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails when the id is absent from
    // source, and castView fails when the view is not of the field's declared type; both name the
    // field through the description string.
    View view;
    view = finder.findRequiredView(source, R.id.textView_stalls_num, "field 'textViewStallsNum'");
    target.textViewStallsNum = finder.castView(view, R.id.textView_stalls_num, "field 'textViewStallsNum'");
    view = finder.findRequiredView(source, R.id.textView_stalls_sum_num, "field 'textViewStallsSumNum'");
    target.textViewStallsSumNum = finder.castView(view, R.id.textView_stalls_sum_num, "field 'textViewStallsSumNum'");
    view = finder.findRequiredView(source, R.id.textView_pay_time, "field 'textViewPayTime'");
    target.textViewPayTime = finder.castView(view, R.id.textView_pay_time, "field 'textViewPayTime'");
    view = finder.findRequiredView(source, R.id.linearLayout_main_top, "field 'linearLayoutMainTop'");
    target.linearLayoutMainTop = finder.castView(view, R.id.linearLayout_main_top, "field 'linearLayoutMainTop'");
    view = finder.findRequiredView(source, R.id.textView_standard_pay, "field 'textViewStandardPay'");
    target.textViewStandardPay = finder.castView(view, R.id.textView_standard_pay, "field 'textViewStandardPay'");
    view = finder.findRequiredView(source, R.id.layout_no_car, "field 'layoutNoCar'");
    target.layoutNoCar = finder.castView(view, R.id.layout_no_car, "field 'layoutNoCar'");
    view = finder.findRequiredView(source, R.id.button_add_car, "field 'buttonAddCar'");
    target.buttonAddCar = finder.castView(view, R.id.button_add_car, "field 'buttonAddCar'");
    view = finder.findRequiredView(source, R.id.textView_pay_after_deblocking, "field 'textViewbPayAfterDeblocking'");
    target.textViewbPayAfterDeblocking = finder.castView(view, R.id.textView_pay_after_deblocking, "field 'textViewbPayAfterDeblocking'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the destroyed activity no longer holds its views
    // and any later read of these fields gets null.
    target.textViewStallsNum = null;
    target.textViewStallsSumNum = null;
    target.textViewPayTime = null;
    target.linearLayoutMainTop = null;
    target.textViewStandardPay = null;
    target.layoutNoCar = null;
    target.buttonAddCar = null;
    target.textViewbPayAfterDeblocking = null;
  }
}
