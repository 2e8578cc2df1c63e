package com.jh.svpncomponentinterface.interfaces;

import android.content.Context;

/**
 * Stand-in for the VPN component's interface: whether the VPN is connected, and its login dialog.
 */
public interface SVPNInterface {
    boolean SVPNisConnect();

    void SVPNLoginDialogShow(Context context);
}
