/*
 * Connects MonthRenewActivity's annotated view fields to the views in its layout. bind looks up
 * each id in the source, casts the view to the field's type and stores it on the target. unbind
 * clears the same eight fields. ButterKnife.bind and ButterKnife.unbind in the activity drive
 * these two calls, so bind must run after the layout has been set.
 */
package com.dratavex.parking.app;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class MonthRenewActivity$$ViewBinder<T extends MonthRenewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only held long enough to be cast
    // and stored.
    View view;
    // findRequiredView fails when the id is absent from the source, so every id here must exist in
    // the layout. The quoted field name serves only as text for that failure message.
    view = finder.findRequiredView(source, R.id.button_renew_money, "field 'buttonSureRenewMoney'");
    target.buttonSureRenewMoney = finder.castView(view, R.id.button_renew_money, "field 'buttonSureRenewMoney'");
    view = finder.findRequiredView(source, R.id.gridView_choose_moth, "field 'gridViewChooseMoth'");
    target.gridViewChooseMoth = finder.castView(view, R.id.gridView_choose_moth, "field 'gridViewChooseMoth'");
    view = finder.findRequiredView(source, R.id.textView_money, "field 'textViewMoney'");
    target.textViewMoney = finder.castView(view, R.id.textView_money, "field 'textViewMoney'");
    view = finder.findRequiredView(source, R.id.view_alipay, "field 'relativeLayoutAlipay'");
    target.relativeLayoutAlipay = finder.castView(view, R.id.view_alipay, "field 'relativeLayoutAlipay'");
    view = finder.findRequiredView(source, R.id.view_unionPay, "field 'relativeLayoutUnionPay'");
    target.relativeLayoutUnionPay = finder.castView(view, R.id.view_unionPay, "field 'relativeLayoutUnionPay'");
    view = finder.findRequiredView(source, R.id.checkBox_useAlipayClient, "field 'checkBoxAlipay'");
    target.checkBoxAlipay = finder.castView(view, R.id.checkBox_useAlipayClient, "field 'checkBoxAlipay'");
    view = finder.findRequiredView(source, R.id.checkBox_useUnionPay, "field 'checkBoxUnionpay'");
    target.checkBoxUnionpay = finder.castView(view, R.id.checkBox_useUnionPay, "field 'checkBoxUnionpay'");
    view = finder.findRequiredView(source, R.id.textView_month_title, "field 'textViewMonthTitle'");
    target.textViewMonthTitle = finder.castView(view, R.id.textView_month_title, "field 'textViewMonthTitle'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the two lists must stay in step when a binding is
    // added or removed.
    target.buttonSureRenewMoney = null;
    target.gridViewChooseMoth = null;
    target.textViewMoney = null;
    target.relativeLayoutAlipay = null;
    target.relativeLayoutUnionPay = null;
    target.checkBoxAlipay = null;
    target.checkBoxUnionpay = null;
    target.textViewMonthTitle = null;
  }
}
