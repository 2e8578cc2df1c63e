/*
 * Background task that turns a JSON array of news items into ANewsDTO objects and fills in each
 * item's app name and icon. Each item's NewsState selects, through MapControlUtils, the class name
 * of an INewsDataControl that parses that item. Items with no parser become placeholder DTOs. App
 * details come first from a local database table. Any app ids still unknown are fetched in one
 * batch request, stored in the database and applied to the list. success delivers the list to the
 * INewsListData receiver, and fail delivers null.
 */
package com.pelmedor.newsRecommend.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.newsRecommend.Interface.INewsListData;
import com.pelmedor.newsRecommend.db.DaKaDBHelper;
import com.pelmedor.newsRecommend.utils.HttpUtil;
import com.pelmedor.newsRecommend.utils.MapControlUtils;
import com.pelmedor.newsRecommendInterface.INewsDataControl;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转换数据外加拓充appName和appIcon的数据
 */
public class ModelDataTask extends BaseTask{

    private INewsListData mINewsListData;

    /**
     * Built in the array's order. Items whose parser returns null are left out.
     */
    private List<ANewsDTO> list;

    private String json;

    private Map<String, INewsDataControl> map = new HashMap<>();
    /**
     * Maps an app id to a DTO holding the app's name and icon. It is replaced by the database
     * contents at the start of doTask and extended with fetched entries.
     */
    private Map<String, ANewsDTO> mapAppid = new HashMap<>();

    public ModelDataTask(String json, INewsListData mINewsListData) {
        this.json = json;
        this.mINewsListData = mINewsListData;
    }

    @Override
    public void doTask() throws JHException {
        // Loaded before parsing, so an item whose app is already cached can be filled immediately.
        mapAppid = DaKaDBHelper.getInstance().select();
        list = new ArrayList<ANewsDTO>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null) {
                // Collects app ids not found in the cache. Because it is a set, ids repeated
                // across items are requested only once. Example: items from apps A, A and B, with
                // only A cached, leave {B}.
                Set<String> setId = new HashSet<String>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject newsJson = jsonArray.getJSONObject(i);
                    int state = newsJson.getInt("NewsState");
                    // A state with no entry gives a null name; such items skip reflection and
                    // become placeholders.
                    String name = MapControlUtils.getNewsData().get(state);
                    INewsDataControl iNewsData = map.get(name);
                    if (iNewsData == null && name!=null){
                        try {
                            // The class is loaded by name and built with its no-argument
                            // constructor. A missing class is only logged, and the item falls back
                            // to a placeholder. Instantiation or access failures reach the outer
                            // catch instead and end the whole loop.
                            Class<INewsDataControl> clazz = (Class<INewsDataControl>) Class.forName(name);
                             iNewsData= clazz.newInstance();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    if (iNewsData == null) {
                        // The placeholder is marked with state type -1 and still added, so each
                        // unparsed item keeps an entry in the list.
                        ANewsDTO mANewsDTO = new ANewsDTO();
                        mANewsDTO.setaNewsStateType(-1);
                        String appId = mANewsDTO.getAppId();
                        ANewsDTO newsDTO = mapAppid.get(appId);
                        if (newsDTO != null) {
                            mANewsDTO.setAppIcon(newsDTO.getAppIcon());
                            mANewsDTO.setAppName(newsDTO.getAppName());
                        } else if (!TextUtils.isEmpty(appId)) {
                            setId.add(appId);
                        }
                        list.add(mANewsDTO);
                    } else {
                        // The parser receives the item's own JSON text and returns the DTO it
                        // built.
                        iNewsData.setData(jsonArray.getString(i));
                        ANewsDTO mANewsDTO = iNewsData.getData();
                        if (mANewsDTO != null) {
                            String appId = mANewsDTO.getAppId();
                            ANewsDTO newsDTO = mapAppid.get(appId);
                            if (newsDTO != null) {
                                mANewsDTO.setAppIcon(newsDTO.getAppIcon());
                                mANewsDTO.setAppName(newsDTO.getAppName());
                            } else if (!TextUtils.isEmpty(appId)) {
                                setId.add(appId);
                            }
                            list.add(mANewsDTO);
                        }
                    }
                }

                // The network lookup runs only when at least one app id was not found in the
                // cache.
                if (setId.size() > 0){
                    JSONObject contents = new JSONObject();
                    JSONArray array = new JSONArray(setId);
                    contents.put("appIds", array);
                    JHHttpClient client = ContextDTO.getWebClient();
                    String result = client.requestGzip(HttpUtil.GetAppListByIds(), contents.toString());
                    if (!TextUtils.isEmpty(result)) {
                        List<ANewsDTO> listDao = GsonUtil.parseList(result, ANewsDTO.class);
                        // Fetched apps are written to the database and added to the map, so later
                        // runs find them locally.
                        DaKaDBHelper.getInstance().insert(listDao);
                        if (listDao != null && listDao.size() > 0) {
                            for (int num = 0; num < listDao.size(); num++) {
                                ANewsDTO mANewsDTO = listDao.get(num);
                                mapAppid.put(mANewsDTO.getAppId(), mANewsDTO);
                            }
                        }
                        // Second pass: only entries that still lack an app name are filled, so
                        // values already taken from the cache stay as they are.
                        for (int i = 0; i < list.size(); i++) {
                            ANewsDTO aNewsDTO = list.get(i);
                            if (TextUtils.isEmpty(aNewsDTO.getAppName())) {
                                ANewsDTO newsDTO = mapAppid.get(aNewsDTO.getAppId());
                                if (newsDTO != null) {
                                    aNewsDTO.setAppIcon(newsDTO.getAppIcon());
                                    aNewsDTO.setAppName(newsDTO.getAppName());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success() {
        super.success();
        // The receiver gets the list, which may be empty or partial.
        mINewsListData.setData(list);
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        mINewsListData.setData(null);
    }
}
