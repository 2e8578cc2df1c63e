package com.jh.qgp.goodsactive.dto;

import java.util.List;

/**
 * Outcome of one goods page load for a tag: success (the server succeeded and sent goods), the
 * goods, the tag id it was for and, on failure, the message.
 */
public class ActiveListResult_goodsEvent {
    private boolean success;
    private String msg;
    private List<ActiveListResult_goods> goodLists;
    private String tagid;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ActiveListResult_goods> getGoodLists() {
        return goodLists;
    }

    public void setGoodLists(List<ActiveListResult_goods> goodLists) {
        this.goodLists = goodLists;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }
}
