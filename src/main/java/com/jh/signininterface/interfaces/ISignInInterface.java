package com.jh.signininterface.interfaces;

import android.app.Activity;
import android.app.Dialog;

/** The daily sign-in service. */
public interface ISignInInterface {
    /** Shows the continued sign-in dialog for the user and returns it. */
    Dialog appShowContinueSign(Activity activity, String appId, String userId);
}
