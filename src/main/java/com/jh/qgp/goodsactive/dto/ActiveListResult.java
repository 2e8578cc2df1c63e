/*
 * Holds what one activity list reply carries: the tags for the tabs and the goods of the requested
 * page. Either list is null when the reply leaves it out.
 */
package com.jh.qgp.goodsactive.dto;

import java.util.List;

/**
 * An activity's tags and one page of goods.
 */
public class ActiveListResult {
    private List<ActiveListResult_tags> Tags;
    private List<ActiveListResult_goods> Commoditys;

    public List<ActiveListResult_tags> getTags() {
        return Tags;
    }

    public void setTags(List<ActiveListResult_tags> tags) {
        Tags = tags;
    }

    public List<ActiveListResult_goods> getCommoditys() {
        return Commoditys;
    }

    public void setCommoditys(List<ActiveListResult_goods> commoditys) {
        Commoditys = commoditys;
    }
}
