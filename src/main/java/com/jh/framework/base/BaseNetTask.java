/*
 * Subclasses give only the request body, through initReqDto. doTask runs the call and keeps the
 * parsed result for success, and fail hands the message it receives to the callback. Web client,
 * parse and task failures all become a JHException carrying the task's fixed errorMessage, so the
 * callback sees that message rather than the cause.
 */
package com.jh.framework.base;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * One server call: POSTs initReqDto() as JSON to the url and hands the answer, parsed as the item
 * class (a list of them when resultIsList), to the callback; a failure hands on the error message
 * ("无网络" without a network).
 */
public abstract class BaseNetTask<Req, Res> extends JHBaseTask {
    private final Context context;
    private final IGetDataCallBack<Res> callback;
    private final String url;
    private final String errorMessage;
    private final Class<?> itemClass;
    private final boolean resultIsList;
    private Res result;

    public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String url, String errorMessage, Class<?> itemClass) {
        // The five-argument form parses the answer as one item, not a list.
        this(context, callback, url, errorMessage, itemClass, false);
    }

    public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String url, String errorMessage, Class<?> itemClass,
                       boolean resultIsList) {
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.errorMessage = errorMessage;
        this.itemClass = itemClass;
        this.resultIsList = resultIsList;
    }

    public abstract Req initReqDto();

    @Override
    @SuppressWarnings("unchecked")
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(context)) {
            throw new JHException("无网络");
        }
        try {
            String answer = ContextDTO.getWebClient().request(url, GsonUtil.format(initReqDto()));
            // The unchecked cast trusts that Res is itemClass, or a list of it when resultIsList;
            // a mismatch shows only where the callback uses the value.
            result = (Res) (resultIsList ? GsonUtil.parseList(answer, itemClass) : GsonUtil.parseMessage(answer, itemClass));
        } catch (ContextDTO.UnInitiateException | GsonUtil.JSONException | JHException e) {
            throw new JHException(errorMessage);
        }
        // A parse that yields null is also a failure, so success never hands on a null result.
        if (result == null) {
            throw new JHException(errorMessage);
        }
    }

    @Override
    public void success() {
        if (callback != null) {
            // The flag argument is always null from this class.
            callback.getDataSuccess(result, null);
        }
    }

    @Override
    public void fail(String message) {
        if (callback != null) {
            callback.getDataFailed(message, null);
        }
    }
}
