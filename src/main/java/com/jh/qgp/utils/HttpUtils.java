/*
 * Builds the addresses of the shop's web services. Each one joins a configured base address, read
 * from AddressConfig on every call, with a service file and a method name. Most use the BTP base.
 * The coupon calls use the COUPONAddress base, and the card package call uses the YJBAddress base.
 * Nothing is cached, so a changed configuration shows up in the next address built.
 */
package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * The QGP services' addresses.
 */
public class HttpUtils {
    /** The base address of the BTP services and pages, ending in "/". */
    public static String getUrlBaseBtp() {
        // Every BTP address below is this value followed directly by the service path, so the
        // configured value needs its trailing slash; without it the host and "Pelmedor" run
        // together.
        return AddressConfig.getInstance().getAddress("BTPAddress");
    }

    public static String getSecondKillTimesURL() {
        // Seckill service; this and the other BTP methods differ only in the service file and the
        // method name after the slash.
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.SeckillSV.svc/GetSeckillComdtyList";
    }

    public static String getGoodsDetailURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetCommodityDetails";
    }

    public static String getGoodsSuitURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetCommoditySuits";
    }

    public static String getGoodsCommentsURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.ReviewSV.svc/GetCommodityReviews";
    }

    public static String getDrawCouponURL() {
        // Uses the coupon base instead of the BTP base, so coupon calls follow the COUPONAddress
        // setting. The same holds for the coupon center and bind addresses below.
        return AddressConfig.getInstance().getAddress("COUPONAddress") + "Pelmedor.Coupon.SV.CouponSV.svc/DrawCoupon";
    }

    /** The coupon center's coupon templates, a page at a time. */
    public static String getGoodsCouponCenterURL() {
        return AddressConfig.getInstance().getAddress("COUPONAddress") + "Pelmedor.Coupon.SV.CouponSV.svc/GetCouponCenterTemplates";
    }

    /** Binds a coupon template to a user. */
    public static String bindCouponURL() {
        return AddressConfig.getInstance().getAddress("COUPONAddress") + "Pelmedor.Coupon.SV.CouponSV.svc/BindCoupon";
    }

    public static String getSpecialSubjectThemeUrl() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.SpecialSubjectSV.svc/GetSpecialSubjectThemes";
    }

    public static String getSpecialActiveListUrl() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.SpecialSubjectSV.svc/GetActivityTags";
    }

    public static String getPromotionActiveListUrl() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.PromotionSV.svc/GetPromotionActivityList";
    }

    public static String getHotRecommendListURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetHotRecommendList";
    }

    public static String getDiyGroupComdtyInfo() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.DiyGroupSV.svc/GetDiyGroupComdtyInfo";
    }

    public static String getPreSaleComdtyInfo() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.PresellSV.svc/GetPresellComdtyInfo";
    }

    public static String getYJRecommendURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetRecommendCommodities";
    }

    public static String getGoodsListUrl() {
        // The same method name as the special sale address below, but on the commodity service, so
        // the two return different lists.
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetActivityCommodityList";
    }

    public static String getSpecialSubjectActivityListUrl() {
        // Special sale service's activity list, distinct from the commodity service's list above
        // despite the shared method name.
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.SpecialSaleSV.svc/GetActivityCommodityList";
    }

    public static String getShopGoodsListUrl() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetShopCommodityList";
    }

    public static String getAdsGoodsListUrl() {
        // Fetches commodities by their ids rather than by a list or activity.
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetCommoditiesByIds";
    }

    public static String getAppointGoodsListUrl() {
        // The same presell service as the presale detail above, here asking for its commodity
        // list.
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.PresellSV.svc/GetPresellComdtyList";
    }

    public static String getUserInfoCountURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.UserSV.svc/GetUserInfoCount";
    }

    public static String getCardPackageInfo() {
        // Card package service on the YJBAddress base, the only address built from that setting.
        return AddressConfig.getInstance().getAddress("YJBAddress") + "Pelmedor.YJB.SV.CardPackageSV.svc/GetCardPackageInfo";
    }

    public static String getUserLogisticsInfo() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.OrderSV.svc/GetUserLogisticsInfo";
    }

    public static String getUserYJDianDiInfo() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CommoditySV.svc/GetYJDianDiRecommend";
    }

    public static String getUserCollectionURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.CollectionSV.svc/GetUserCollections";
    }

    public static String getUserMessagesURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.MessageSV.svc/GetUserMessages";
    }

    public static String getUserAddressesURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.DeliveryAddressSV.svc/GetDeliveryAddressList";
    }

    public static String getUserPresellComdtyURL() {
        // User-specific presell list, on the same presell service as the public list and the
        // presale detail.
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.PresellSV.svc/GetUserPresellComdtyList";
    }

    public static String getUserCommentsURL() {
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.ReviewSV.svc/GetUserReviews";
    }

    public static String getFixedCategoryListUrl() {
        // Promotion service, like the promotion activity list above.
        return getUrlBaseBtp() + "Pelmedor.BTP.SV.PromotionSV.svc/GetCategoryActivities";
    }
}
