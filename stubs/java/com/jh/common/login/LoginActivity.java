/*
 * A typed name goes to ILoginService.login, then a local broadcast carries content 1 and that
 * name, the result is set OK and the activity finishes before the callback kept by
 * startLoginForResult runs once and is cleared; logout broadcasts content 0 with the user id read
 * before signing out.
 */
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jh.common.login.callback.LoginReceiver;
import com.pelmedor.commonlib.R;

/**
 * Stand-in for the sign-in service: signs in the user whose name is typed (no password is
 * checked), or signs the current user out.
 */
public class LoginActivity extends Activity {
    private static ILoginSuccess pendingSuccess;

    public static void startLogin(Context context) {
        pendingSuccess = null;
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void startLoginForResult(Context context, int requestCode, ILoginSuccess success) {
        pendingSuccess = success;
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText userName = (EditText) findViewById(R.id.login_user_name);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = userName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                ILoginService.getIntance().login(name);
                send(1, name);
                setResult(RESULT_OK);
                finish();
                ILoginSuccess success = pendingSuccess;
                pendingSuccess = null;
                if (success != null) {
                    success.success();
                }
            }
        });
        View logout = findViewById(R.id.logout_button);
        logout.setVisibility(ILoginService.getIntance().isUserLogin() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout(LoginActivity.this);
                finish();
            }
        });
    }

    /** Signs the current user out and tells the login callbacks. */
    public static void logout(Context context) {
        String userId = ILoginService.getIntance().getLoginUserId();
        ILoginService.getIntance().logout();
        send(context, 0, userId);
    }

    private void send(int content, String userId) {
        send(this, content, userId);
    }

    private static void send(Context context, int content, String userId) {
        Intent intent = new Intent(LoginReceiver.ACTION);
        intent.putExtra(LoginReceiver.CONTENT, content);
        intent.putExtra(LoginReceiver.USER_ID, userId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
