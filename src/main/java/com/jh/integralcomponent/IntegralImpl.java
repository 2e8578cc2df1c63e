/*
 * Talks to the points web service, whose address is the configured IntegralAddress followed by
 * IntegralSV.svc and a method name. The sign-up offer is fetched as a queued task that reports to
 * a callback. The new-member message is read by a blocking call that waits on a worker thread, and
 * it is marked seen by a call that nobody waits for. The dialog factory shows a given message and
 * reports its closing.
 */
package com.jh.integralcomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.integralinterface.callback.IRegisterIntegratCallBack;
import com.jh.integralinterface.dto.RegisterIntegratRes;
import com.jh.integralinterface.interfaces.IIntegralDialog;
import com.jh.integralinterface.interfaces.IIntegralInterface;
import com.jh.util.GsonUtil;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The points service: what signing up brings, and the new member's points message (shown once). */
public class IntegralImpl implements IIntegralInterface {
    /**
     * Example: the method GetRegisterIntegral gives the IntegralAddress value followed by
     * IntegralSV.svc/GetRegisterIntegral.
     */
    private static String url(String method) {
        return AddressConfig.getInstance().getAddress("IntegralAddress") + "IntegralSV.svc/" + method;
    }

    @Override
    public void getRegisterIntegratMsg(Activity activity, final IRegisterIntegratCallBack callBack) {
        // The task is queued on the shared executor and reports back through IGetDataCallBack. Its
        // result is parsed as RegisterIntegratRes.
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, Object>, RegisterIntegratRes>(activity,
                new IGetDataCallBack<RegisterIntegratRes>() {
                    @Override
                    public void getDataSuccess(RegisterIntegratRes data, String flag) {
                        callBack.success(data);
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        // The first argument is passed as true on every failure from this task.
                        callBack.fail(true, errorMessage);
                    }
                }, url("GetRegisterIntegral"), "积分信息加载失败", RegisterIntegratRes.class) {
            @Override
            public Map<String, Object> initReqDto() {
                // The request body carries only the app id.
                return Collections.<String, Object>singletonMap("appId", AppSystem.getInstance().getAppId());
            }
        });
    }

    /** Asked on the main thread: the call runs on a worker thread, which this waits for. */
    @Override
    public String hasNewPersonMes(Activity activity, final String userId) {
        try {
            // get() blocks the calling thread until the worker returns or throws, so the caller
            // waits for the whole network round trip.
            return Executors.newSingleThreadExecutor().submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    String answer = ContextDTO.getWebClient().request(url("GetNewMemberMessage"),
                            GsonUtil.format(Collections.singletonMap("userId", userId)));
                    // The answer is parsed as a map and its Message value is returned as text. A
                    // missing key throws, and that ends in the catch below.
                    return GsonUtil.parseMessage(answer, Map.class).get("Message").toString();
                }
            }).get();
        } catch (Exception e) {
            // Every failure gives the empty string, whether it comes from the network, the parsing
            // or a missing Message, so callers treat "" as no message.
            return "";
        }
    }

    @Override
    public void updateNewPMesStatus(Activity activity, final String userId) {
        // The update runs on its own thread, and nothing waits for it or reports its outcome.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContextDTO.getWebClient().request(url("UpdateNewMemberMessage"),
                            GsonUtil.format(Collections.singletonMap("userId", userId)));
                } catch (Exception e) {
                    // seen again next time
                }
            }
        });
    }

    @Override
    public IIntegralDialog showIntegraltDialog(final Activity activity) {
        return new IIntegralDialog() {
            @Override
            public void showIntegralView(String message, final View.OnClickListener onClose) {
                // The button passes a null view to the close listener, so the listener must not
                // rely on its argument.
                new AlertDialog.Builder(activity).setTitle("新会员积分").setMessage(message)
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onClose.onClick(null);
                            }
                        }).show();
            }
        };
    }
}
