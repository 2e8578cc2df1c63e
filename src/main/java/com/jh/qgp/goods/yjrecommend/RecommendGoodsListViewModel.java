/*
 * Keeps the recommended goods loaded so far and the count of pages loaded, builds the request for
 * the next page, and appends each answer.
 */
package com.jh.qgp.goods.yjrecommend;

import com.jh.qgp.base.BaseQGPModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recommended goods loaded so far, page by page.
 */
public class RecommendGoodsListViewModel extends BaseQGPModel {
    static final int PAGE_SIZE = 10;

    private final List<YJRecommendResDTO.YJRecommendDTO> recommendData = new ArrayList<YJRecommendResDTO.YJRecommendDTO>();
    private int pageIndex;
    private boolean loadMore;

    public List<YJRecommendResDTO.YJRecommendDTO> getRecommendData() {
        return recommendData;
    }

    /** Whether the last page was full, so the server may have more. */
    public boolean isLoadMore() {
        return loadMore;
    }

    Map<String, Object> getRequest(boolean firstPage, String from) {
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("AppId", getHomeShopId());
        // After two pages pageIndex is 2, so the next request asks for page 3; a first-page
        // request always asks for page 1.
        req.put("PageIndex", firstPage ? 1 : pageIndex + 1);
        req.put("PageSize", PAGE_SIZE);
        req.put("From", from);
        return req;
    }

    void setPage(boolean firstPage, List<YJRecommendResDTO.YJRecommendDTO> page) {
        if (firstPage) {
            recommendData.clear();
            pageIndex = 0;
        }
        if (page != null) {
            recommendData.addAll(page);
        }
        pageIndex++;
        // For example, a page of 10 means there may be more, while 7 rows or a null page end
        // loading; pageIndex still counts a null page.
        loadMore = page != null && page.size() >= PAGE_SIZE;
    }
}
