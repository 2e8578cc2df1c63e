/*
 * Narrows GetWebDataTask to appointment requests and a list of goods, and hands every argument
 * straight to it.
 */
package com.jh.qgp.goodsactive.task;

import android.content.Context;

import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goods.task.GetWebDataTask;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsReqMainDTO;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;

import java.util.List;

/**
 * A page of the presale or appointment goods.
 */
public class GetAppointDataTask extends GetWebDataTask<AppointGoodsReqMainDTO, List<AppointGoodsResDTO>> {

    public GetAppointDataTask(Context context, IGetDataCallBack<List<AppointGoodsResDTO>> callback, String url,
            String errorMessage, Class<AppointGoodsResDTO> itemClass, boolean resultIsList, AppointGoodsReqMainDTO request) {
        // The null fills the parent's seventh argument, which this task leaves unset, and the
        // request goes last.
        super(context, callback, url, errorMessage, itemClass, resultIsList, null, request);
    }
}
