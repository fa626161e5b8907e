/*
 * Shows two setting rows and opens SetPasswordActivity or SettingPayPasswordActivity from them.
 * The activity is the click listener of both rows and tells them apart by view id.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.widget.SettingItemView;

/**
 * 账户安全: change the sign-in password or set the pay password.
 */
public class IdSafeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_safe);
        setTitleBarText(R.string.id_safe);
        initTitleLeftButton();
        // Each row gets its title from a string resource and this activity as its click listener.
        SettingItemView changePassword = findView(R.id.sv_change_password);
        changePassword.setTvTitle(getString(R.string.change_password));
        changePassword.setOnClickListener(this);
        SettingItemView payPassword = findView(R.id.sv_pay_password);
        payPassword.setTvTitle(getString(R.string.setting_pay_pwd));
        payPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch, so the base class sees every click, including the
        // rows'.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sv_change_password:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
            case R.id.sv_pay_password:
                startActivity(new Intent(this, SettingPayPasswordActivity.class));
                break;
            // Any other id, such as one the base class handles, falls through with nothing done
            // here.
            default:
                break;
        }
    }
}
