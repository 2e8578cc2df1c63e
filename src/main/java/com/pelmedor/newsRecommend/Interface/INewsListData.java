package com.pelmedor.newsRecommend.Interface;

import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.util.List;

/**
 * Parsed news items, or null when parsing failed.
 */
public interface INewsListData {
    void setData(List<ANewsDTO> list);
}
