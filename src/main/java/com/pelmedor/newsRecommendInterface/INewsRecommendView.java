package com.pelmedor.newsRecommendInterface;

/**
 * A part page, told by its controller how loading went.
 */
public interface INewsRecommendView {
    void loadComplete(boolean isLoadMore);

    void initViewComplete(boolean isHaveLocalData);

    void refreshComplete(boolean isHaveData, boolean isLoadMore);

    /** Refreshes the page as pulling it down does. */
    void refreshView();
}
