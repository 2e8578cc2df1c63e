package com.jh.qgp.goodsuit.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One suit (套餐) of a commodity: the goods sold together at the suit's prices, and whether its
 * tab is the chosen one.
 */
public class GoodsSuitResDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GoodsSuitDetailsItemViewModel> Commodities;
    private boolean selected;

    public List<GoodsSuitDetailsItemViewModel> getCommodities() {
        return Commodities;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The suit's price: each goods at the suit price of its chosen stock. */
    public double getSuitPrice() {
        double total = 0;
        for (GoodsSuitDetailsItemViewModel goods : Commodities) {
            total += goods.getRealPrice();
        }
        return total;
    }

    /** What the goods cost bought one by one. */
    public double getOldPrice() {
        double total = 0;
        for (GoodsSuitDetailsItemViewModel goods : Commodities) {
            total += goods.getOldPrice();
        }
        return total;
    }
}
