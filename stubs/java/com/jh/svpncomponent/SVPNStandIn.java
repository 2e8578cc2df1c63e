package com.jh.svpncomponent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jh.svpncomponentinterface.interfaces.SVPNInterface;

/**
 * Stand-in for the VPN component (a device service): not connected until its login dialog's
 * 连接 button is pressed.
 */
public class SVPNStandIn implements SVPNInterface {
    private boolean connected;

    @Override
    public boolean SVPNisConnect() {
        return connected;
    }

    @Override
    public void SVPNLoginDialogShow(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("VPN 登录")
                .setPositiveButton("连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connected = true;
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
