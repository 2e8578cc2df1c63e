/*
 * Turns message events into screens. A QGPMessageEvent with one of three flags gets an intent
 * chosen by the message code. That intent is an order-detail web page built from the message id
 * and the current user and app, the presell goods list, or the user's comments. It is marked and
 * started from the application context. A QGPMyPresellComdtyEvent instead opens the presell goods
 * screen from the activity the event carries.
 */
package com.jh.qgp.goodsmine;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.goodsinterface.event.QGPMyPresellComdtyEvent;
import com.jh.qgp.goodsmine.activity.MyPresellComdtyActivity;
import com.jh.qgp.message.QGPMessageEvent;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.webviewinterface.dto.JHWebViewData;

public class OrderStateReceiver {

    private Intent getNotifyIntent(BTPMessageDTO btpMsgDTO) {
        // Returns null for any code other than the three handled below.
        Intent intent = null;
        if ("BTP002".equals(btpMsgDTO.getCode())) {// 订单详情
            // The order-detail URL uses the message id as orderId, with the current user id, app
            // id and the same fixed SrcType and ProductType as the order list pages.
            String url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderDetail?orderId=" + btpMsgDTO.getId() + "&userId="
                    + ContextDTO.getCurrentUserId() + "&appId=" + AppSystem.getInstance().getAppId()
                    + "&SrcType=40&ProductType=appcjzy";
            JHWebViewData jhWebViewData = new JHWebViewData(url, "我的订单");
            intent = GoToWebviewUtil.startNormalActivityNew(AppSystem.getInstance().getContext(), jhWebViewData, false);
        } else if ("ZPHNotice".equals(btpMsgDTO.getCode())) {
            intent = MineInterface.getMyPresellComdtyActivtyIntent(AppSystem.getInstance().getContext());
        } else if ("BTP004".equals(btpMsgDTO.getCode())) {
            intent = MineInterface.getMyCommentIntent(AppSystem.getInstance().getContext());
        }
        return intent;
    }

    public void onEventMainThread(QGPMessageEvent event) {
        if (event != null) {
            String messageFlag = event.getMessageFlag();
            BTPMessageDTO mesDto = event.getMesDto();
            // Only these three flags (the message's code) open a screen; other messages are ignored.
            if ("BTP002".equals(messageFlag) || "ZPHNotice".equals(messageFlag) || "BTP004".equals(messageFlag)) {
                Intent notifyIntent = getNotifyIntent(mesDto);
                // Every intent started here carries fromType 1 as an extra.
                notifyIntent.putExtra("fromType", 1);
                // Started from the application context, not an Activity, so in a new task.
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DataUtils.getAppSystemContext().startActivity(notifyIntent);
            }
        }
    }

    public void onEventMainThread(QGPMyPresellComdtyEvent event) {
        if (event != null) {
            // Started from the activity the event carries, so unlike the message path no new-task
            // flag is added.
            Intent gotoMyPresell = new Intent(event.getActivity(), MyPresellComdtyActivity.class);
            event.getActivity().startActivity(gotoMyPresell);
        }
    }
}
