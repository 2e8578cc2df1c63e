package com.jh.qgp.goodsactive.dto;

import com.jh.qgp.qgppubliccomponentinterface.interfaces.SpecificationsDTO;

import java.util.List;

/**
 * A goods item of an activity tag: what its row shows (picture, name, price, tags) and what adding
 * it to the cart needs (app, stock, attribute type, specifications).
 */
public class ActiveListResult_goods {
    private String Id;
    private String AppId;
    private String Name;
    private String Pic;
    private String Price;
    private int Stock;
    private int ComAttrType;
    private List<SpecificationsDTO> Specifications;
    private String[] Tags;

    public String getId() {
        return Id;
    }

    public String getAppId() {
        return AppId;
    }

    public String getName() {
        return Name;
    }

    public String getPic() {
        return Pic;
    }

    public String getPrice() {
        return Price;
    }

    public int getStock() {
        return Stock;
    }

    public int getComAttrType() {
        return ComAttrType;
    }

    public List<SpecificationsDTO> getSpecifications() {
        return Specifications;
    }

    public String[] getTags() {
        return Tags;
    }
}
