package com.jh.qgp.goodsactive.dto.fixedcategory;

/**
 * An activity of a fixed category: its id, theme, type (0 goods, 1 promotion) and goods count.
 */
public class FixedCategoryResDTO {
    private String Id;
    private String ActTheme;
    private int ActType;
    private int ActCommodityCount;

    public String getId() {
        return Id;
    }

    public String getActTheme() {
        return ActTheme;
    }

    public int getActType() {
        return ActType;
    }

    public int getActCommodityCount() {
        return ActCommodityCount;
    }
}
