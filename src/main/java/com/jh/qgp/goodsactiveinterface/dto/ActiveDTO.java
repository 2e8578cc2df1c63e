package com.jh.qgp.goodsactiveinterface.dto;

/**
 * An activity as a click carries it (JSON): its id, type (0 goods, 1 promotion), theme and goods count.
 */
public class ActiveDTO {
    private String Id;
    private int ActType;
    private String ActTheme;
    private int ActCommodityCount;

    public String getId() {
        return Id;
    }

    public int getActType() {
        return ActType;
    }

    public String getActTheme() {
        return ActTheme;
    }

    public void setActTheme(String actTheme) {
        ActTheme = actTheme;
    }

    public int getActCommodityCount() {
        return ActCommodityCount;
    }
}
