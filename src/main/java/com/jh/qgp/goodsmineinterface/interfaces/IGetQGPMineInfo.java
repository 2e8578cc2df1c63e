package com.jh.qgp.goodsmineinterface.interfaces;

import android.app.Activity;
import android.content.Context;

import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;

/**
 * The Mine component's service for other components: the user's counts, the address list and the
 * order pages by state.
 */
public interface IGetQGPMineInfo {
    void getUserInfoCount(IGetDataCallBack<GetUserInfoCountResDTO> callBack);

    void gotoAddressManagement(Activity activity);

    void gotoOrderWaitPay(Context context);

    void gotoOrderWaitSend(Context context);

    void gotoOrderWaitReceipt(Context context);

    void gotoOrderRefund(Context context);
}
