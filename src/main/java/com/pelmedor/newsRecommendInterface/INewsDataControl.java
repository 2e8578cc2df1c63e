package com.pelmedor.newsRecommendInterface;

import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

/**
 * Turns one news item's JSON of a news state into its news object (public no-argument
 * constructor).
 */
public interface INewsDataControl {
    void setData(String json);

    ANewsDTO getData();
}
