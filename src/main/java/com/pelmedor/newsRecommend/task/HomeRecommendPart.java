/*
 * Background task that loads the recommendation home page: its column list and a batch of 20
 * items. For the follow-promotion business it first resolves a promotion app id, either from
 * preferences or from a server lookup keyed by the device's network IP, and caches it. It then
 * posts the query and reads the Data object of the response. The EditParts and List JSON from that
 * object are stored in preferences under the app id. The columns are parsed, and both results are
 * handed to the callback on success.
 */
package com.pelmedor.newsRecommend.task;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.db.task.GetIPAddressTaskNew;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.newsRecommend.callback.IResultCallBack;
import com.pelmedor.newsRecommend.model.EditPartInfo;
import com.pelmedor.newsRecommend.utils.HttpUtil;
import com.pelmedor.newsRecommend.utils.SharePreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页新闻列表条目
 */
public class HomeRecommendPart extends BaseTask {
    private String business;

    /**
     * Id of the last item already loaded. It is sent only when opType is nonzero, and the
     * four-argument constructor leaves it null.
     */
    private String lastDataId;

    private int opType;

    private String lbsCode;

    private List<EditPartInfo> listEditPartInfo;

    private String result;

    private IResultCallBack iResultCallBack;

    /**
     * Suits first-page loads with opType 0, where no lastDataId is sent.
     */
    public HomeRecommendPart(String business, int opType, String lbsCode, IResultCallBack iResultCallBack)  {
        this.business = business;
        this.opType = opType;
        this.lbsCode = lbsCode;
        this.iResultCallBack = iResultCallBack;
    }

    public HomeRecommendPart(String business, int opType, String lastDataId,String lbsCode, IResultCallBack mIResultCallBack) {
        this.business = business;
        this.opType = opType;
        this.lbsCode = lbsCode;
        this.lastDataId = lastDataId;
        this.iResultCallBack = mIResultCallBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            String appId = AppSystem.getInstance().getAppId();
            if ("FollowRecommend".equals(business)) {
                //关注推广
                appId = SharePreferenceUtils.getInstance().getPromoAppId();
                // When no promotion id is cached, it is fetched and saved, so later runs skip the
                // IP lookup.
                if (TextUtils.isEmpty(appId)) {
                    // 根据ip获取对应配置的promoAppId
                    JsonObject param = new JsonObject();
                    // GetNetIp is called inline. An empty result aborts the task with JHException.
                    String ip = new GetIPAddressTaskNew(AppSystem.getInstance().getContext()).GetNetIp();
                    if (TextUtils.isEmpty(ip)) {
                        throw new JHException();
                    } else {
                        param.addProperty("appId", AppSystem.getInstance().getAppId());
                        param.addProperty("isLogin", ILoginService.getIntance().isUserLogin());
                        param.addProperty("IP", ip);
                        param.addProperty("userId", ContextDTO.getCurrentUserIdWithEx());

                        JsonObject contents = new JsonObject();
                        contents.add("param", param);

                        JHHttpClient client = ContextDTO.getWebClient();
                        String promoResult = client.requestGzip(HttpUtil.GetPromoStroeData(), contents.toString());
                        if (TextUtils.isEmpty(promoResult)) {
                            throw new JHException();
                        } else {
                            JSONObject jsonObj = new JSONObject(promoResult);
                            String promoAppId = jsonObj.getString("promoAppId");

                            // An empty promoAppId, or one equal to the fixed id literal, fails the
                            // task without caching anything.
                            if (TextUtils.isEmpty(promoAppId)
                                || "00000000-0000-0000-0000-000000000000".equals(promoAppId)) {
                                throw new JHException();
                            } else {
                                appId = promoAppId;
                                SharePreferenceUtils.getInstance().savePromoAppId(appId);
                            }
                        }
                    }
                }
            }
            JHHttpClient client = ContextDTO.getWebClient();
            JsonObject json = new JsonObject();
            json.addProperty("appId",appId);
            json.addProperty("userId", ContextDTO.getCurrentUserIdWithEx());
            json.addProperty("isAnonymousUser", !ILoginService.getIntance().isUserLogin());
            json.addProperty("clientType", 2);
            json.addProperty("dataCount",20);
            json.addProperty("opType",opType);
            json.addProperty("lbsCode", lbsCode);
            // Only requests with a nonzero opType carry lastDataId; with opType 0 the key is left
            // out.
            if (opType != 0){
                json.addProperty("lastDataId",lastDataId);
            }
            result = client.requestGzip(
                    HttpUtil.GetHomeRecommendPart(),json.toString());
            // Only the Data object is read. Its EditParts are cached and parsed into columns, and
            // result is overwritten with the List JSON. That List JSON is what the callback
            // receives and what is cached as the recommend feed. A missing Data, EditParts or List
            // key throws JSONException.
            if (!TextUtils.isEmpty(result)){
                JSONObject object = new JSONObject(result).getJSONObject("Data");
                String EditParts = object.getString("EditParts");
                SharePreferenceUtils.getInstance().saveNewsTitle(appId, EditParts);
                listEditPartInfo = GsonUtil.parseList(EditParts, EditPartInfo.class);
                result = object.getString("List");
                SharePreferenceUtils.getInstance().saveNewsRecommend(appId, result);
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
