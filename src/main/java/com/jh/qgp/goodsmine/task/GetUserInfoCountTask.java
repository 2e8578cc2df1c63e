/*
 * Sets up a BaseNetTask for the user-count request: the address, the failure message, and the
 * class the answer is parsed into.
 */
package com.jh.qgp.goodsmine.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;
import com.jh.qgp.utils.HttpUtils;

/**
 * Asks the server for the user's counts that initReqDto names.
 */
public abstract class GetUserInfoCountTask extends BaseNetTask<GetUserInfoCountReqDTO, GetUserInfoCountResDTO> {
    public GetUserInfoCountTask(Context context, IGetDataCallBack<GetUserInfoCountResDTO> callback) {
        // The address is read once, when the task is built.
        super(context, callback, HttpUtils.getUserInfoCountURL(), "获取用户数量信息失败", GetUserInfoCountResDTO.class);
    }
}
