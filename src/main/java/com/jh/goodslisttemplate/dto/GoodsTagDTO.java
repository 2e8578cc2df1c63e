package com.jh.goodslisttemplate.dto;

/**
 * A goods tag of the filter's tag panel and whether it is selected.
 */
public class GoodsTagDTO {
    private String goodsTag;
    private boolean selected;

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
