package com.jh.qgp.goodsactive.specialsubject.bean;

import java.io.Serializable;

/**
 * A goods item of a special-subject activity, as the theme service sends it inside
 * SsActivityCommodity and as the goods cache table stores it. Serializable because it travels
 * with its activity in the "active" intent extra.
 */
public class SpecialSubjectGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Id; // 商品ID
    private String AppId; // 商品所属应用
    private String Name; // 商品名称
    private String Pic; // 商品图片
    private String Price; // 价格
    private String[] Tags; // 商品标记
    private String activeId; // 所属活动ID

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

    public String[] getTags() {
        return Tags;
    }

    public void setTags(String[] tags) {
        Tags = tags;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }
}
