/*
 * Receives the sign-up points offer, or a failure with its message.
 */
package com.jh.integralinterface.callback;

import com.jh.integralinterface.dto.RegisterIntegratRes;

public interface IRegisterIntegratCallBack {
    void success(RegisterIntegratRes res);

    void fail(boolean isnet, String mes);
}
