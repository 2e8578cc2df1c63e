package com.pelmedor.newsRecommend.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * The news services' addresses.
 */
public class HttpUtil {
    private static String news(String method) {
        return AddressConfig.getInstance().getAddress("NewsAddress") + "Pelmedor.AMP.News.SV.NewsSV.svc/" + method;
    }

    /** A part's news. */
    public static String QueryNews() {
        return news("QueryNews");
    }

    /** The promoted app for this app and the device's address. */
    public static String GetPromoStroeData() {
        return news("GetPromoStoreData");
    }

    /** An app's parts and recommended news. */
    public static String GetHomeRecommendPart() {
        return news("GetHomeRecommendPart");
    }

    /** An app's first recommendation with a picture. */
    public static String getHomeRecommend() {
        return news("GetHomeRecommend");
    }

    /** Apps' names and icons by their ids. */
    public static String GetAppListByIds() {
        return AddressConfig.getInstance().getAddress("NewsAddress") + "Pelmedor.AMP.App.SV.AppSV.svc/GetAppListByIds";
    }
}
