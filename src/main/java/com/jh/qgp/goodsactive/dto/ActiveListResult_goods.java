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

    public void setId(String id) {
        Id = id;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public int getComAttrType() {
        return ComAttrType;
    }

    public void setComAttrType(int comAttrType) {
        ComAttrType = comAttrType;
    }

    public List<SpecificationsDTO> getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(List<SpecificationsDTO> specifications) {
        Specifications = specifications;
    }

    public String[] getTags() {
        return Tags;
    }

    public void setTags(String[] tags) {
        Tags = tags;
    }
}
