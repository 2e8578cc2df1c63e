package com.jh.qgp.goodsactiveinterface.dto;

/**
 * An activity as a menu item's or a click's JSON names it: its id, theme, type (0 a goods list,
 * 1 a promotion list) and how many goods it holds.
 */
public class ActiveDTO {
    private String Id;
    private String ActTheme;
    private int ActType;
    private int ActCommodityCount;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getActTheme() {
        return ActTheme;
    }

    public void setActTheme(String actTheme) {
        ActTheme = actTheme;
    }

    public int getActType() {
        return ActType;
    }

    public void setActType(int actType) {
        ActType = actType;
    }

    public int getActCommodityCount() {
        return ActCommodityCount;
    }

    public void setActCommodityCount(int actCommodityCount) {
        ActCommodityCount = actCommodityCount;
    }
}
