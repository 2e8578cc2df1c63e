package com.jh.qgp.goodsactive.dto;

/**
 * Which activity to list; with a tag id and a page ("1", "2", …) it asks for that page of the tag's
 * goods, with the activity id alone for the activity's tags.
 */
public class ActiveListReq {
    private String ActivityId;
    private String TagId;
    private String Page;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getTagId() {
        return TagId;
    }

    public void setTagId(String tagId) {
        TagId = tagId;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }
}
