package com.pelmedor.newsRecommend.control;

import com.jh.util.GsonUtil;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommendInterface.INewsDataControl;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

/**
 * A media news item (NewsState 1) from its JSON; none when the JSON is not one.
 */
public class MediaNewsDataControl implements INewsDataControl {
    private MediaDTO data;

    @Override
    public void setData(String json) {
        try {
            data = GsonUtil.parseMessage(json, MediaDTO.class);
        } catch (GsonUtil.JSONException e) {
            data = null;
        }
    }

    @Override
    public ANewsDTO getData() {
        return data;
    }
}
