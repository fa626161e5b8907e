/*
 * Displays the activity_register layout and nothing more: no views are wired and no data is
 * loaded.
 */
package com.dratavex.parking.app;

import android.os.Bundle;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
	}

}
