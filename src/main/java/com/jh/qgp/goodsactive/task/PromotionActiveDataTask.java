/*
 * Fixes the URL, failure text and reply class of a BaseNetTask, and leaves the request type and
 * its building to subclasses.
 */
package com.jh.qgp.goodsactive.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.utils.HttpUtils;

/** Asks the server for a page of promotion activities. */
public abstract class PromotionActiveDataTask<Req> extends BaseNetTask<Req, PromotionActiveResDTO> {
    public PromotionActiveDataTask(Context context, IGetDataCallBack<PromotionActiveResDTO> callback) {
        // The URL comes from HttpUtils, and the fixed text is the error message argument this task
        // is given.
        super(context, callback, HttpUtils.getPromotionActiveListUrl(), "获取促销活动失败", PromotionActiveResDTO.class);
    }
}
