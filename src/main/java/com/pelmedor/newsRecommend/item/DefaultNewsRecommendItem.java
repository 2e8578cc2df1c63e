/*
 * Default list item for the recommendation feed. getView inflates a fixed layout with no parent
 * view, and the drawing and data-binding hooks do nothing, so every item shows that layout
 * whatever data it is given.
 */
package com.pelmedor.newsRecommend.item;

import android.content.Context;
import android.view.View;

import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommendInterface.INewsListItem;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.io.Serializable;

/**
 * 活动列表默认布局
 */
public class DefaultNewsRecommendItem implements INewsListItem<Serializable> {

    public DefaultNewsRecommendItem(Context context) {
    }

    @Override
    public View getView(Context context) {
        return View.inflate(context, R.layout.news_partitem_defaultnewsactive, null);
    }

    @Override
    public void drawView() {

    }

    @Override
    public void setData(ANewsDTO data, Serializable object) {

    }
}
