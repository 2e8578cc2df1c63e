/*
 * Runs one store-map search request and hands the parsed answer to a callback. doTask first checks
 * the network. It then asks the subclass for the URL, fetches it through the shared web client,
 * and copies the JSON fields into a SearchResultDTO held in mResult. success() and fail() forward
 * to the callback given to the constructor, and any failure inside doTask is rethrown as a
 * JHException carrying a localized message.
 */
package com.jh.storeslivecomponent.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.net.NoNetWorkException;
import com.jh.searchinterface.dto.ResultHeadDTO;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索商铺Task
 * 
 */

public abstract class SearchStoreMapTask  extends JHBaseTask {
    /**
     * Subclasses supply the request URL through initReqUrl. doTask fills mResult, and success()
     * passes mResult to the callback; a failed request or answer goes to fail() instead.
     */
    private ISearchStoreMapCallBack mCallBack;
    private SearchResultDTO mResult;
    
    public SearchStoreMapTask(ISearchStoreMapCallBack callBack) {
        this.mCallBack = callBack;
    }
    
    @Override
    public void doTask() throws JHException {
        Context context = AppSystem.getInstance().getContext().getApplicationContext();
        // The network check runs before initReqUrl, so with no connection the subclass URL is
        // never built and the message is stores_error_no_network.
        if (!NetStatus.hasNet(context))
            throw new JHException(context.getString(com.pelmedor.commonlib.R.string.stores_error_no_network));
        try {
            String url = initReqUrl();
            LogUtil.println("url----" + url);
            JHHttpClient client = ContextDTO.getWebClient();
            String result = client.getData(url);
            JSONObject json = new JSONObject(result);
            // mResult is replaced only after the response parses as JSON. If the request or the
            // parse throws, the task fails.
            mResult = new SearchResultDTO();
            // Head is a URL-encoded GBK string that is decoded before Gson parses it. Errors here
            // are caught locally, so a bad Head leaves the head unset while the other fields are
            // still read.
            try {
                String restulthead = json.getString("Head");
                restulthead = URLDecoder.decode(restulthead, "gbk");
                mResult.setHead(GsonUtil.parseMessage(restulthead, ResultHeadDTO.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getString throws if a key is absent, which fails the task.
            mResult.setObjA_Price(json.getString("ObjA_Price"));
            mResult.setObjCollection(json.getString("ObjCollection"));
            mResult.setParagraph(json.getString("Paragraph"));
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(context.getString(R.string.stores_error_search));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JHException(context.getString(R.string.stores_error_search));
        } catch (NoNetWorkException e) {
            e.printStackTrace();
            throw new JHException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new JHException(context.getString(R.string.stores_error_search));
        }
    }
    
    @Override
    public void success() {
        if (mCallBack != null) {
            mCallBack.success(mResult);
        }
    }
    
    @Override
    public void fail(String errorMessage) {
        if (mCallBack != null) {
            mCallBack.fail(errorMessage);
        } else {
            super.fail(errorMessage);
        }
    }

    /**
     * Called once per doTask inside the try, so an exception thrown here is reported with
     * stores_error_search.
     */
    public abstract String initReqUrl();

}
