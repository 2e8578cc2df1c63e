package com.pelmedor.newsRecommendInterface;

import android.content.Context;
import android.view.View;

import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

/**
 * One news row: its view, its data, then drawing the data into the view.
 */
public interface INewsListItem<T> {
    View getView(Context context);

    void drawView();

    void setData(ANewsDTO data, T object);
}
