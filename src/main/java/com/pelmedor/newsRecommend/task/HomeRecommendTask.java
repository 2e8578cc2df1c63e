/*
 * Foreground task that requests a single recommendation item for the home page. It posts a fixed
 * query (one item, data type 3, order type 1, client type 2) with the app id, user id and login
 * state. On success it passes the extracted item-list JSON to the callback.
 */
package com.pelmedor.newsRecommend.task;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.pelmedor.newsRecommend.callback.IResultCallBack;
import com.pelmedor.newsRecommend.model.EditPartInfo;
import com.pelmedor.newsRecommend.utils.HttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页新闻列表条目
 */
public class HomeRecommendTask extends ForeGroundTask {
    /**
     * Sent as opType unchanged. No lastDataId is ever sent, unlike in HomeRecommendPart.
     */
    private int opType;

    private String lbsCode;

    /**
     * Never assigned in this task, so the callback always receives null for the column list.
     */
    private List<EditPartInfo> listEditPartInfo;

    private String result;
    private String lastDataId;

    private IResultCallBack iResultCallBack;

    public HomeRecommendTask(int opType, String lbsCode, IResultCallBack iResultCallBack) {
        this.opType = opType;
        this.lbsCode = lbsCode;
        this.iResultCallBack = iResultCallBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            String appId = AppSystem.getInstance().getAppId();
            JHHttpClient client = ContextDTO.getWebClient();
            JsonObject json = new JsonObject();
            json.addProperty("appId",appId);
            json.addProperty("userId", ContextDTO.getCurrentUserIdWithEx());
            json.addProperty("isAnonymousUser",!ILoginService.getIntance().isUserLogin());
            json.addProperty("clientType", 2);
            json.addProperty("dataCount",1);
            json.addProperty("opType",opType);
            json.addProperty("lbsCode", lbsCode);
            json.addProperty("dataType", 3);
            json.addProperty("orderType", 1);
            // The response is replaced by the "List" JSON under "Data". If "Data" or "List" is
            // missing, the task fails.
            result = client.requestGzip(HttpUtil.getHomeRecommend(),json.toString());
            // An empty response leaves result unchanged, so the callback receives that empty or
            // null string.
            if (!TextUtils.isEmpty(result)){
                JSONObject object = new JSONObject(result).getJSONObject("Data");
                result = object.getString("List");
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JHException();
        }
    }

    @Override
    public void success() {
        super.success();
        if (iResultCallBack != null) {
            iResultCallBack.success(listEditPartInfo, result);
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (iResultCallBack != null) {
            iResultCallBack.fail();
        }
    }
}
