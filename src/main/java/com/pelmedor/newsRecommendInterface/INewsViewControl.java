package com.pelmedor.newsRecommendInterface;

import android.view.View;

import java.util.Date;

/**
 * Shows the news of one part: made by name (public no-argument constructor) for the part's order
 * status, handed the page's refresh view and list, then the server's answers.
 */
public interface INewsViewControl {
    void setPartId(String business, String partId, String partName, String parentId, int orderStatus,
                   INewsRecommendView iNewsRecommendView);

    /** The id of the last item shown, from which the next page goes on. */
    String getLastPartId();

    void refresh(String result);

    void loadMore(String result);

    void setView(View refreshView, View content);

    Date getModifytime();

    Date getLasttime();
}
