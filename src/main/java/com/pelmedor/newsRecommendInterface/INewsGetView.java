package com.pelmedor.newsRecommendInterface;

import android.content.Context;
import android.view.View;

/**
 * A controller that brings its own page content and its own pull-to-refresh view.
 */
public interface INewsGetView {
    View getView(Context context);

    View getPullToRefreshView();
}
