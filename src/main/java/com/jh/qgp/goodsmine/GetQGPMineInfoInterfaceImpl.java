/*
 * Implements the mine-page services: user info counts, address management and order lists by
 * state. getUserInfoCount runs a task whose request carries the current user id and app id, and
 * hands the callback to the task. The order shortcuts all go through gotoOrderDetails. That method
 * builds a BTP order-list URL from the current user, session and app id, adds an order state
 * unless all orders are wanted, and opens it in a web view with the given title.
 */
package com.jh.qgp.goodsmine;

import android.app.Activity;
import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmine.myaddressmanagement.MyAddressManagement;
import com.jh.qgp.goodsmine.task.GetUserInfoCountTask;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmineinterface.interfaces.IGetQGPMineInfo;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;

public class GetQGPMineInfoInterfaceImpl implements IGetQGPMineInfo {
    @Override
    public void getUserInfoCount(IGetDataCallBack<GetUserInfoCountResDTO> callBack) {
        GetUserInfoCountTask task = new GetUserInfoCountTask(AppSystem.getInstance().getContext(), callBack) {
            @Override
            public GetUserInfoCountReqDTO initReqDto() {
                // The request is built when the task asks for it, so it reads the user id and app
                // id current at that moment rather than at call time.
                GetUserInfoCountReqDTO getUserInfoReqDTO = new GetUserInfoCountReqDTO();
                getUserInfoReqDTO.setUserId(ContextDTO.getCurrentUserId());
                getUserInfoReqDTO.setEsAppId(AppSystem.getInstance().getAppId());
                return getUserInfoReqDTO;
            }
        };
        JHTaskExecutor.getInstance().addTaskFirst(task, false);
    }

    @Override
    public void gotoAddressManagement(Activity activity) {
        MyAddressManagement management = new MyAddressManagement();
        management.getAddress(activity);
    }

    @Override
    public void gotoOrderWaitPay(Context context) {
        // Each shortcut passes its screen title and an orderState code: "0" pending payment, "1"
        // pending shipment, "2" pending receipt, "-1" refunds. None of them asks for all orders.
        gotoOrderDetails(context, "待付款", false, "0");
    }

    @Override
    public void gotoOrderWaitSend(Context context) {
        gotoOrderDetails(context, "待发货", false, "1");
    }

    @Override
    public void gotoOrderWaitReceipt(Context context) {
        gotoOrderDetails(context, "待收货", false, "2");
    }

    @Override
    public void gotoOrderRefund(Context context) {
        gotoOrderDetails(context, "退款", false, "-1");
    }

    /**
     * Both branches share the same base and parameters; isAll only drops orderState. For example,
     * state "1" yields
     * ...Mobile/MyOrderList?userId=U&sessionId=S&SrcType=40&ProductType=appcjzy&orderState=1&esAppId=A.
     */
    private void gotoOrderDetails(Context context, String title, boolean isAll, String orderState) {
        String url = "";
        if (isAll) {
            url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderList?userId="
                    + ContextDTO.getCurrentUserId() + "&sessionId="
                    + ContextDTO.getCurrentSessionId() + "&SrcType=40&ProductType=appcjzy&esAppId=" + AppSystem.getInstance().getAppId();
        } else {
            url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderList?userId="
                    + ContextDTO.getCurrentUserId() + "&sessionId="
                    + ContextDTO.getCurrentSessionId() + "&SrcType=40&ProductType=appcjzy&orderState=" + orderState + "&esAppId=" + AppSystem.getInstance().getAppId();
        }
        GoToWebviewUtil.goToWebview(context, url, title);
    }
}
