/*
 * Shows whether a user is signed in and offers sign-out: onCreate reads the signed-in user id
 * once, fills the status text from it, and shows the logout button only when there is an id.
 */
package com.jh.qgp.goodsmine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.pelmedor.commonlib.R;

/**
 * 设置: who is signed in, and signing out.
 */
public class QGPSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_setting);
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.qgp_mine_setting);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null id means nobody is signed in; it is read only here, so the text and button keep
        // this state while the screen is open.
        String userId = ILoginService.getIntance().getLoginUserId();
        ((TextView) findViewById(R.id.qgp_setting_user)).setText(
                userId == null ? getString(R.string.qgp_mine_signed_out) : getString(R.string.qgp_mine_signed_in, userId));
        View logout = findViewById(R.id.qgp_setting_logout);
        logout.setVisibility(userId == null ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out and then closes this screen rather than refreshing its status text.
                LoginActivity.logout(QGPSettingActivity.this);
                finish();
            }
        });
    }
}
