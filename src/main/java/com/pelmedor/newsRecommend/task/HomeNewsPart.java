/*
 * Background task that fetches the column list for the news home page. doTask builds a QueryPart
 * for 20 items and posts it gzip-compressed to the news query endpoint. It then caches the raw
 * EditParts JSON under the app id and parses it into EditPartInfo objects. success hands both the
 * parsed list and the raw response to the callback, while fail only notifies it.
 */
package com.pelmedor.newsRecommend.task;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.newsRecommend.callback.IResultCallBack;
import com.pelmedor.newsRecommend.model.EditPartInfo;
import com.pelmedor.newsRecommend.model.QueryPart;
import com.pelmedor.newsRecommend.utils.HttpUtil;
import com.pelmedor.newsRecommend.utils.SharePreferenceUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页新闻列表条目
 */
public class HomeNewsPart extends BaseTask {

    private String business;

    private String partId;

    /**
     * Passed to QueryPart as newold: 0 requests new data and any other value requests older data.
     */
    private int type;

    /**
     * Passed to the nine-argument QueryPart constructor, which stores it as the column layout
     * type.
     */
    private int orderType;

    /**
     * Time of the last item shown; doTask clears it when new data is requested.
     */
    private Date lastdate;

    private Date modifytime;

    private String lbsCode;

    private IResultCallBack iResultCallBack;

    private List<EditPartInfo> listEditPartInfo;

    private String result;

    public HomeNewsPart(String business, String partId, int type, int orderType, Date date,
                        Date modifytime, String lbsCode, IResultCallBack mIResultCallBack) {
        this.business = business;
        this.partId = partId;
        this.type = type;
        this.lastdate = date;
        this.modifytime = modifytime;
        this.lbsCode = lbsCode;
        this.iResultCallBack = mIResultCallBack;
        this.orderType = orderType;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            JsonObject json = new JsonObject();
            // A request for new data sends no item time.
            if (type == 0) {
                lastdate = null;
            }
            String appId = AppSystem.getInstance().getAppId();
            // For the follow-promotion business, the query uses the promotion app id cached in
            // preferences instead of the host app id.
            if ("FollowRecommend".equals(business)) {
                //关注推广
                appId = SharePreferenceUtils.getInstance().getPromoAppId();
                if (TextUtils.isEmpty(appId)) {

                }
            }
            QueryPart queryPart = new QueryPart(partId, 20, lastdate, type, modifytime, appId, null, orderType, lbsCode);
            queryPart.setAnonymousUser(!ILoginService.getIntance().isUserLogin());
            queryPart.setClientType(2);

            result = client.requestGzip(
                    HttpUtil.QueryNews(), GsonUtil.format(queryPart));
            // An empty response leaves listEditPartInfo null, and doTask returns normally.
            if (!TextUtils.isEmpty(result)){
                JSONObject object = new JSONObject(result);
                String EditParts = object.getString("EditParts");
                SharePreferenceUtils.getInstance().saveNewsTitle(appId, EditParts);
                listEditPartInfo = GsonUtil.parseList(EditParts, EditPartInfo.class);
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
