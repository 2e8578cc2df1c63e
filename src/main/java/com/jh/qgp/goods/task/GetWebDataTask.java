package com.jh.qgp.goods.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;

/**
 * A server call whose request is made before the task runs: POSTs it to the url and hands the
 * answer (of the result class, a list of them when resultIsList) to the callback.
 */
public class GetWebDataTask<Req, Res> extends BaseNetTask<Req, Res> {
    private final Req request;

    public GetWebDataTask(Context context, IGetDataCallBack<Res> callback, String url, String errorMessage,
            Class<?> resultClass, boolean resultIsList, String flag, Req request) {
        super(context, callback, url, errorMessage, resultClass, resultIsList);
        this.request = request;
    }

    @Override
    public Req initReqDto() {
        return request;
    }
}
