/*
 * Shows the sign-in dialog at once with a waiting message, then queues a GetContinueSign request
 * whose answer replaces that message. The 签到 button queues a SignIn request with no dialog, since
 * an AlertDialog button closes its dialog, so that answer is shown as a toast. Both requests go
 * through call, which sends appId and userId to the IntegralAddress base address plus
 * SignInSV.svc/ and the method name, and turns each answer into one sentence.
 */
package com.jh.signincomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.signininterface.interfaces.ISignInInterface;

import java.util.HashMap;
import java.util.Map;

/** The daily sign-in: a dialog with the days signed in a row and a button that signs today in. */
public class SignInImpl implements ISignInInterface {
    /** The days signed in a row, and whether today is one. */
    public static class SignState {
        /**
         * Read straight from the answer; for example, Days 3 and SignedToday false give
         * 今日未签到，已连续签到3天.
         */
        private int Days;
        private boolean SignedToday;
    }

    @Override
    public Dialog appShowContinueSign(final Activity activity, final String appId, final String userId) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("每日签到").setMessage("正在获取签到信息…")
                .setPositiveButton("签到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        call(activity, "SignIn", appId, userId, null);
                    }
                }).setNegativeButton("关闭", null).show();
        // Asked after show, so the dialog already exists and can take the answer; until then it
        // shows the waiting message.
        call(activity, "GetContinueSign", appId, userId, dialog);
        return dialog;
    }

    /** Asks the sign-in service; its answer goes to the dialog when there is one, else to a toast. */
    private static void call(final Activity activity, String method, String appId, String userId, final AlertDialog dialog) {
        final Map<String, Object> asked = new HashMap<>();
        asked.put("appId", appId);
        asked.put("userId", userId);
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, Object>, SignState>(activity,
                new IGetDataCallBack<SignState>() {
                    @Override
                    public void getDataSuccess(SignState state, String flag) {
                        String text = (state.SignedToday ? "今日已签到，" : "今日未签到，") + "已连续签到" + state.Days + "天";
                        if (dialog != null) {
                            dialog.setMessage(text);
                        } else {
                            android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        // Failures always go to a toast, even for the dialog's request, so in that
                        // case the dialog keeps its waiting message.
                        android.widget.Toast.makeText(activity, errorMessage, android.widget.Toast.LENGTH_SHORT).show();
                    }
                }, AddressConfig.getInstance().getAddress("IntegralAddress") + "SignInSV.svc/" + method, "签到信息加载失败",
                SignState.class) {
            @Override
            public Map<String, Object> initReqDto() {
                return asked;
            }
        });
    }
}
