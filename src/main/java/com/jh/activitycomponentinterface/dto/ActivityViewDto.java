package com.jh.activitycomponentinterface.dto;

/**
 * A row of the activity list: an activity (type 0 a goods list, 1 a promotion list) or an ad, its
 * show form, picture, page, place in the list and extension JSON.
 */
public class ActivityViewDto {
    private String id;
    private String actTheme;
    private int actType;
    private int showForm;
    private String actPic;
    private String redirectUrl;
    private double rankNo;
    private String jsonExt;
    private String homeShopId;

    public String getId() {
        return id;
    }

    public String getActTheme() {
        return actTheme;
    }

    public int getActType() {
        return actType;
    }

    public int getShowForm() {
        return showForm;
    }

    public String getActPic() {
        return actPic;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public double getRankNo() {
        return rankNo;
    }

    public String getJsonExt() {
        return jsonExt;
    }

    public void setJsonExt(String jsonExt) {
        this.jsonExt = jsonExt;
    }

    public String getHomeShopId() {
        return homeShopId;
    }

    public void setHomeShopId(String homeShopId) {
        this.homeShopId = homeShopId;
    }
}
