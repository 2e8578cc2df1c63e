package com.jh.integralinterface.interfaces;

import android.app.Activity;

import com.jh.integralinterface.callback.IRegisterIntegratCallBack;

/** The points service. */
public interface IIntegralInterface {
    /** The points offered for signing up, told to the callback on the main thread. */
    void getRegisterIntegratMsg(Activity activity, IRegisterIntegratCallBack callBack);

    /** The new-member points message that the user has not seen yet, or "". */
    String hasNewPersonMes(Activity activity, String userId);

    /** Marks the user's new-member message seen. */
    void updateNewPMesStatus(Activity activity, String userId);

    IIntegralDialog showIntegraltDialog(Activity activity);
}
