/*
 * Only sets its layout, the title from message_notify and the title's left button; it makes no
 * requests and handles no clicks itself.
 */
package com.dratavex.parking.app.personage_centre;

import android.os.Bundle;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;

/**
 * 消息通知.
 */
public class MessageNotifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify);
        setTitleBarText(R.string.message_notify);
        initTitleLeftButton();
    }
}
