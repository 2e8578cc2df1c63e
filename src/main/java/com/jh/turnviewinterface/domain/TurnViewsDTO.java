package com.jh.turnviewinterface.domain;

/** A home banner: its title, picture, business, shop (part) and the business's JSON. */
public class TurnViewsDTO {
    private String PartId;
    private String Title;
    private String Pic;
    private String BizType;
    private String BizJsonStr;

    public String getPartId() {
        return PartId;
    }

    public String getTitle() {
        return Title;
    }

    public String getPic() {
        return Pic;
    }

    public String getBizType() {
        return BizType;
    }

    public String getBizJsonStr() {
        return BizJsonStr;
    }
}
