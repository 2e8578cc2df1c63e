package com.jh.qgp.goods.dto.category;

/**
 * A channel (shop) of a goods list: its name, app id and icon.
 */
public class AppNameResNewDTO {
    private String AppName;
    private String AppId;
    private String Icon;

    public AppNameResNewDTO(String appName, String appId, String icon) {
        AppName = appName;
        AppId = appId;
        Icon = icon;
    }
}
