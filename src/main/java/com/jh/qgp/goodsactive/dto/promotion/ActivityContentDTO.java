package com.jh.qgp.goodsactive.dto.promotion;

import com.jh.qgp.goodsactiveinterface.dto.ActiveDTO;

/**
 * A promotion activity of the list: its banner, expiry text and its place in the list (the paging
 * cursor).
 */
public class ActivityContentDTO extends ActiveDTO {
    private String RowId;
    private String RankNo;
    private String ActIconPath;
    private String ExpiresInfo;

    public String getRowId() {
        return RowId;
    }

    public String getRankNo() {
        return RankNo;
    }

    public String getActIconPath() {
        return ActIconPath;
    }

    public String getExpiresInfo() {
        return ExpiresInfo;
    }
}
