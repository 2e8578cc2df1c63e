package com.jh.qgp.goodsuit.dto;

import com.jh.qgp.goods.dto.CommodityStocks;
import com.jh.qgp.qgppubliccomponentinterface.dto.MyComAttibutes;
import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One goods of a suit: its own price and suit price, its stocks (规格), and the stock chosen for
 * the suit, which gives the prices and attributes shown once initData has run.
 */
public class GoodsSuitDetailsItemViewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Name;
    private String Pic;
    private double Price;
    private double RealPrice;
    private List<CommodityStocks> CommodityStocks;

    private boolean selectedAtrr;
    private String currentCommodityStockId;
    private CommodityStocks currentStock;

    public String getName() {
        return Name;
    }

    public String getPic() {
        return Pic;
    }

    public List<CommodityStocks> getCommodityStocks() {
        return CommodityStocks;
    }

    public boolean isSelectedAtrr() {
        return selectedAtrr;
    }

    public void setSelectedAtrr(boolean selectedAtrr) {
        this.selectedAtrr = selectedAtrr;
    }

    public String getCurrentCommodityStockId() {
        return currentCommodityStockId;
    }

    public void setCurrentCommodityStockId(String currentCommodityStockId) {
        this.currentCommodityStockId = currentCommodityStockId;
    }

    /** Finds the chosen stock among the goods' stocks. */
    public void initData() {
        currentStock = null;
        if (CommodityStocks != null) {
            for (CommodityStocks stock : CommodityStocks) {
                if (stock.getId().equals(currentCommodityStockId)) {
                    currentStock = stock;
                }
            }
        }
    }

    /** One stock or none: nothing to choose. */
    public boolean isSingleOrNoAttr() {
        return CommodityStocks == null || CommodityStocks.size() <= 1;
    }

    public double getRealPrice() {
        return currentStock != null ? currentStock.getRealPrice() : RealPrice;
    }

    public double getOldPrice() {
        return currentStock != null ? currentStock.getPrice() : Price;
    }

    public String getRealPriceShow() {
        return NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(getRealPrice());
    }

    public String getOldPriceShow() {
        return NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(getOldPrice());
    }

    /** The chosen stock's attributes ("颜色:红色"), or a prompt while a stock is still to be chosen. */
    public String getCurrentAttrShow() {
        if (!selectedAtrr) {
            return "请选择规格";
        }
        return currentStock == null ? "" : getAttrShow(currentStock);
    }

    public static String getAttrShow(CommodityStocks stock) {
        StringBuilder text = new StringBuilder();
        if (stock.getComAttribute() != null) {
            for (MyComAttibutes attribute : stock.getComAttribute()) {
                text.append(text.length() == 0 ? "" : " ").append(attribute.getAttribute()).append(":")
                        .append(attribute.getSecondAttribute());
            }
        }
        return text.toString();
    }
}
