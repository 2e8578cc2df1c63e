package com.pelmedor.newsRecommendInterface;

import android.widget.LinearLayout;

/**
 * A controller that fills the page's top bar.
 */
public interface INewsSetView {
    void setView(LinearLayout topBar);
}
