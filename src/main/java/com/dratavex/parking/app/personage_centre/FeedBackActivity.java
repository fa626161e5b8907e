/*
 * Shows the service phone and, when it is tapped, builds a confirmation dialog naming the number,
 * with cancel and confirm buttons and a DialPhoneListener that holds the number.
 */
package com.dratavex.parking.app.personage_centre;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog.MessageDialogBuilder;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;

/**
 * 意见反馈: the service phone; a tap asks whether to call it.
 */
public class FeedBackActivity extends BaseActivity {

    private TextView servicePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setTitleBarText(R.string.user_feedback);
        initTitleLeftButton();
        servicePhone = findView(R.id.textView_service_phone);
        servicePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so its own clicks still work; only the phone view is
        // handled here.
        super.onClick(v);
        if (v.getId() == R.id.textView_service_phone) {
            // The number is read from the view at click time, so the dialog names whatever the
            // layout shows.
            String phone = servicePhone.getText().toString();
            MessageDialogBuilder builder = new MessageDialogBuilder(this);
            builder.setTitle(R.string.title_tip);
            builder.setMessage(getString(R.string.dial_service_phone) + phone);
            builder.setButtons(R.string.cancel, R.string.sure, new DialPhoneListener(this, phone));
            builder.create().show();
        }
    }
}
