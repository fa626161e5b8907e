/*
 * Binds and releases the views of the temporary-parking payment screen. bind looks up each view by
 * id in source, casts it to the field's type and stores it on the activity. unbind clears the same
 * ten fields, so the activity no longer holds the views after it is released.
 */
package com.dratavex.parking.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class ParkingTemporaryPayActivity$$ViewBinder<T extends ParkingTemporaryPayActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails when source has no view with that id, and the quoted field
     * text names the field in the error. castView then converts the view to the field's declared
     * type, for example the TextView for textView_plate. A view of another type fails the cast
     * instead of being stored.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Field names and ids differ: textViewOrderCar holds the plate view, and the two "Cuttent"
        // fields hold the current time and current price views.
        target.textViewOrderCar = finder.castView((View)finder.findRequiredView(source, R.id.textView_plate, "field 'textViewOrderCar'"), R.id.textView_plate, "field 'textViewOrderCar'");
        target.textViewParkingName = finder.castView((View)finder.findRequiredView(source, R.id.textView_parking_name, "field 'textViewParkingName'"), R.id.textView_parking_name, "field 'textViewParkingName'");
        target.textViewEntranceTime = finder.castView((View)finder.findRequiredView(source, R.id.entrance_time, "field 'textViewEntranceTime'"), R.id.entrance_time, "field 'textViewEntranceTime'");
        target.textViewCuttentTime = finder.castView((View)finder.findRequiredView(source, R.id.parking_current_time, "field 'textViewCuttentTime'"), R.id.parking_current_time, "field 'textViewCuttentTime'");
        target.textViewCuttentPrice = finder.castView((View)finder.findRequiredView(source, R.id.textView_current_price, "field 'textViewCuttentPrice'"), R.id.textView_current_price, "field 'textViewCuttentPrice'");
        target.buttonPayOut = finder.castView((View)finder.findRequiredView(source, R.id.button_pay_out, "field 'buttonPayOut'"), R.id.button_pay_out, "field 'buttonPayOut'");
        target.relativeLayoutAlipay = finder.castView((View)finder.findRequiredView(source, R.id.view_alipay, "field 'relativeLayoutAlipay'"), R.id.view_alipay, "field 'relativeLayoutAlipay'");
        target.relativeLayoutUnionPay = finder.castView((View)finder.findRequiredView(source, R.id.view_unionPay, "field 'relativeLayoutUnionPay'"), R.id.view_unionPay, "field 'relativeLayoutUnionPay'");
        target.checkBoxAlipay = finder.castView((View)finder.findRequiredView(source, R.id.checkBox_useAlipayClient, "field 'checkBoxAlipay'"), R.id.checkBox_useAlipayClient, "field 'checkBoxAlipay'");
        target.checkBoxUnionpay = finder.castView((View)finder.findRequiredView(source, R.id.checkBox_useUnionPay, "field 'checkBoxUnionpay'"), R.id.checkBox_useUnionPay, "field 'checkBoxUnionpay'");
    }

    /**
     * unbind must null exactly the fields that bind set. A field added to bind but left out here
     * would keep its view referenced after unbind.
     */
    @Override
    public void unbind(T target) {
        target.textViewOrderCar = null;
        target.textViewParkingName = null;
        target.textViewEntranceTime = null;
        target.textViewCuttentTime = null;
        target.textViewCuttentPrice = null;
        target.buttonPayOut = null;
        target.relativeLayoutAlipay = null;
        target.relativeLayoutUnionPay = null;
        target.checkBoxAlipay = null;
        target.checkBoxUnionpay = null;
    }
}
