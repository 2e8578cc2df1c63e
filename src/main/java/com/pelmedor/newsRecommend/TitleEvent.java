package com.pelmedor.newsRecommend;

import com.pelmedor.newsRecommend.model.EditPartInfo;

import java.util.List;

/**
 * The parts of a business as the server last sent them.
 */
public class TitleEvent {
    private String business;
    private List<EditPartInfo> list;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public List<EditPartInfo> getList() {
        return list;
    }

    public void setList(List<EditPartInfo> list) {
        this.list = list;
    }
}
