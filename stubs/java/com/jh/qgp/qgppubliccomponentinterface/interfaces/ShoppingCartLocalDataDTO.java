// Stand-in for the shopping-cart component's public DTO (not in this repository).
package com.jh.qgp.qgppubliccomponentinterface.interfaces;

/**
 * Stand-in for the shopping-cart component's public DTO (not in this repository): one goods line
 * of the cart kept on the device — the goods, its shop, price, picture, stock, the chosen
 * specifications and how many.
 */
public class ShoppingCartLocalDataDTO {
    private String AppId;
    private String AppName;
    private String Price;
    private String CommodityId;
    private String Pic;
    private int Stock;
    private String CommodityName;
    private int Number;
    private java.util.List<SpecificationsDTO> Specifications;

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        CommodityId = commodityId;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public void setSpecifications(java.util.List<SpecificationsDTO> specifications) {
        Specifications = specifications;
    }
}
