/*
 * Runs a foreground network request for seckill session data and hands the result to an
 * IGetDataCallBack. doTask checks connectivity, asks the subclass for the request body through
 * initReqDto, posts it as JSON to the seckill times URL, parses the reply and keeps its data in
 * returnInfo. Each listed item is then flagged with whether a reminder was already stored locally.
 * success passes returnInfo to the callback and fail passes an error text, so success relies on
 * doTask having filled returnInfo first.
 */
package com.jh.qgp.goodsactive.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillTimesResDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

public abstract class SecondsKillActiveTask<T> extends ForeGroundTask {
    /**
     * May be null; success and fail then run only the base-class handling.
     */
    private IGetDataCallBack<SecondKillTimesRealResDTO> callback = null;
    private T reqDto;
    private Context mContext;
    private SecondKillTimesRealResDTO returnInfo;
    /**
     * Fallback error text, used for every failure doTask detects and for an empty message passed
     * to fail.
     */
    private static final String ERRMSG = "获取列表信息失败";

    public SecondsKillActiveTask(Context context, IGetDataCallBack<SecondKillTimesRealResDTO> CallBack) {

        this.mContext = context;
        this.callback = CallBack;
    }

    @Override
    public void doTask() throws JHException {

        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络");
        }

        // The request body comes from the subclass after the network check; a null result is
        // rejected inside the try block as a failure.
        reqDto = initReqDto();

        try {
            JHHttpClient client = ContextDTO.getWebClient();
            if (reqDto == null) {
                throw new JHException(ERRMSG);
            }
            String urlString = HttpUtils.getSecondKillTimesURL();
            String responseStr = client.request(urlString, GsonUtil.format(reqDto));
            if (responseStr == null) {
                throw new JHException(ERRMSG);
            }
            SecondsKillTimesResDTO resInfo = GsonUtil.parseMessage(responseStr, SecondsKillTimesResDTO.class);
            if (!resInfo.isSuccess()) {
                throw new JHException(ERRMSG);
            }
            // The payload is the envelope's data field, so a successful envelope with null data
            // still counts as a failure.
            returnInfo = resInfo.getData();

            if (returnInfo == null) {
                throw new JHException(ERRMSG);
            }
            // Each item gets the reminder state stored locally under its id, so callers receive
            // items already carrying that flag.
            if (!DataUtils.isListEmpty(returnInfo.getSeckillComdtyListCdtos())) {
                for (SecondsKillActiveResDTO dto : returnInfo.getSeckillComdtyListCdtos()) {
                    dto.setSettingNotify(SettingNotifyDao.getInstance().hasSetNotify(dto.getId()));
                }
            }
        } catch (ContextDTO.UnInitiateException e1) {
            // An uninitialised web client is reported through fail directly instead of being
            // thrown.
            fail(ERRMSG);
        }
    }


    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.getDataSuccess(returnInfo, null);

        }

    }

    @Override
    public void fail(String exceptionMessage) {
        super.fail(exceptionMessage);
        if (callback != null) {
            // A null or empty message is replaced by ERRMSG, so the callback always receives some
            // text.
            if (TextUtils.isEmpty(exceptionMessage)) {
                exceptionMessage = ERRMSG;
            }
            callback.getDataFailed(exceptionMessage, null);
        }
    }

    /**
     * Called once per doTask run; returning null makes the task fail with ERRMSG.
     */
    public abstract T initReqDto();
}
