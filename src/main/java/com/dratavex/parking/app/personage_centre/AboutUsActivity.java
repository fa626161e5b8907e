/*
 * Screen that shows the about page layout and opens WebViewActivity when the agreement row is
 * tapped. ButterKnife fills rlAgreement in onCreate and clears it in onDestroy, and the activity
 * itself serves as the click listener for its rows.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.parking.R;
import com.dratavex.parking.app.WebViewActivity;
import com.dratavex.parking.base.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Must come after setContentView so the row exists, and before bindClickListeners, which
        // would otherwise touch a null rlAgreement.
        ButterKnife.bind(this);

        initTitleLeftButton();
        bindClickListeners();
    }

    /*抽出方法绑定按钮单击事件*/
    private void bindClickListeners() {

        rlAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.rl_agreedment:

                //用户协议
                Intent intent = new Intent(this, WebViewActivity.class);
                // Started with no extras attached.
                startActivity(intent);
            default:
                break;
        }
    }

    @Bind(R.id.rl_agreedment)
    RelativeLayout rlAgreement;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears rlAgreement, so it must not be used after this point.
        ButterKnife.unbind(this);
    }
}
