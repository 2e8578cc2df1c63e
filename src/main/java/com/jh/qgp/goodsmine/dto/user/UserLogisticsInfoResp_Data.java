/*
 * Holds the user's orders on their way, with a count kept apart from the list's own size.
 */
package com.jh.qgp.goodsmine.dto.user;

import java.util.List;

/**
 * The user's orders on their way.
 */
public class UserLogisticsInfoResp_Data {
    private int count;
    private List<UserLogisticsInfo> list;

    public int getCount() {
        return count;
    }

    public List<UserLogisticsInfo> getList() {
        return list;
    }
}
