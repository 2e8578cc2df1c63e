/*
 * Collects what a product detail view needs: shop identity, the product's base data and pictures,
 * multi-specification stocks, promotion and presell windows, purchase limits, VIP and group
 * promotions, sharing settings, coupons, scores, freight and services. Nearly every member is a
 * plain accessor. The exceptions are the price getters, which turn the text Price, DiscountPrice
 * and Intensity into display strings through NumberUtils. In those getters a DiscountPrice of -1
 * selects a price computed from Price and Intensity, while any other value is shown as it is.
 */
package com.jh.qgp.goods.dto;

import com.jh.qgp.qgppubliccomponentinterface.dto.GoodsPresent;
import com.jh.qgp.qgppubliccomponentinterface.dto.MyComAttibutes;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.SpecificationsDTO;
import com.jh.qgp.shoppingcart.dto.CommoditySKUStocks;
import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GoodsDetailInfo  implements Serializable {
    private static final long serialVersionUID = 6421612033459979625L;

	/**
	 * 店铺
	 */
	private String AppId;	
	private String AppName;
	/**
	 * 商品类
	 */
	private String Id;
	/**
	 * Discount strength passed with Price to NumberUtils.getRealPriceForSale, but only when
	 * DiscountPrice is -1; CommodityStocks.setRealPrice takes the same kind of value.
	 */
	private String Intensity;
	private String Name ;
	private String Pic ;
	/**
	 * Kept as text, unlike the double Price of CommodityStocks, so every price getter below
	 * converts it through NumberUtils before formatting.
	 */
	private String Price ;
	private String ReviewNum ;
	private int State ;
	private int Stock ;
	private int Total ;
	private String Description ;
	private boolean HasReview;
	private boolean IsCollect;
	private int CommodityNumber;
	/**
	 * Plain list of the product's pictures, separate from the thumbnail and carousel images that
	 * each CommodityStocks entry carries.
	 */
	private List<MyPictures> Pictures;
	private List<MyComAttibutes> ComAttibutes;//商品属性
	/**
	 * 多规格商品
	 */
	private boolean IsSetMulti;
	/**
	 * All variants of a multi-specification product, to be read together with IsSetMulti.
	 */
	private List<CommodityStocks> CommodityStocks;//商品子规格
	/**
	 * The chosen variant is held apart from the list, and CommodityStockId keeps its id. Their
	 * setters are independent, so a caller switching variants updates both.
	 */
	private CommodityStocks currentStock;//当前规格
	private String CommodityStockId;//商品子规格id
	/**
	 * 购物车商品Id
	 */
	private String ShopCartItemId;
	/**
	 * 收藏商品数
	 */
	private int CollectNum;
	/**
	 * 折扣价
	 */
	private double DiscountPrice;
	/**
	 * 视频地址
	 */
	private String VideoUrl;
	/**
	 * 促销活动
	 */
	private String MealActivityInfo;
	/**
	 * 限购数量
	 */
	private int LimitBuyEach;
	private int LimitBuyTotal;
	private int SurplusLimitBuyTotal;
	/**
	 * 促销状态
	 */
	private int PromotionState;
	/**
	 * 市场价
	 */
	private String MarketPrice;
	/**
	 * 众筹
	 */
	private boolean IsActiveCrowdfunding;
	private int PreselledNum;
	/**
	 * 活动Id
	 */
	private String PromotionId;
	private String OutPromotionId;
	/**
	 * 是否设置提醒
	 */
	private boolean isSettingNotify;
	/**
	 * 当前时间
	 */
	private Date CurrentTime;

	/**
	 * 自提否
	 */
	private int IsEnableSelfTake;

	/**
	 * 是否含有分销模块
	 */
	private boolean IsDistribute;

	/**
	 * 分润参数
	 */
	private boolean IsShare;
	/**
	 * 分润比率（0-100）
	 */
	private Double SharePercent;

	/**
	 * 自定义团购活动
	 */
	private DiyGroupPromotion diyGroupPromotion;

	/**
	 * VIP价格
	 */
	private VipPromotion VipPromotion;
	/**
	 * 通用接口使用商品类型：
	 * -1==VIP,
	 * 0==普通商品类型,
	 * 1==拼团商品类型类型,
	 * 2==预约商品类型类型,
	 * 3==分期付款商品类型类型,
	 * 4==积分商品类型类型
	 */
	private int PromotionTypeNew;
	/**
	 * 应用图标
	 */
	private String AppIcon;
	/**
	 * 商品二维码地址
	 */
	private String EquipmentUrl;
	/**
	 * 云眼链接
	 */
	private String CloudviewUrl;
	/**
	 * 商品评价
	 */
	private GoodsScoreInfo Score;
	/**
	 * 关税
	 */
	private double Duty;
	/**
	 * 标签
	 */
	private List<String> Labels;
	/**
	 * 优惠券
	 */
	private List<String> Coupons;
	/**
	 * 优惠券集合
	 */
	private List<CouponDTO> CouponList;
	/**
	 * 一件减免
	 */
	private YJBInfoDTO YJBInfo;
	/**
	 * 集约卡
	 */
	private YouKaInfoDTO YouKaInfo;

	/**
	 * 推荐商品
	 */
	private List<RelationCommodity> RelationCommoditys;
	/**
	 * 不同规格商品信息
	 */
	private List<CommoditySKUStocks> SkuActivityCdtos;

	/**
	 * 运送地点
	 */
	private String FreightTo;
	/**
	 * 运送时间
	 */
	private String DeliveryTime;
	/**
	 * 邮龄
	 */
	private String PostAge;
	/**
	 * 邮费
	 */
	private double Freight;
	/**
	 * 服务设置
	 */
	private List<ServiceSettingsDTO> ServiceSettings;
	/**
	 * 视频封面图地址
	 */
	private String VideoPicUrl;
	/**
	 * 商品规格（新）
	 */
	private List<SpecificationsDTO> Specifications;

	/**
	 * 预约送赠品
	 */
	private GoodsPresent Present;

    public String getVideoPicUrl() {
        return VideoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        VideoPicUrl = videoPicUrl;
    }

    public String getFreightTo() {
        return FreightTo;
    }

    public void setFreightTo(String freightTo) {
        FreightTo = freightTo;
    }

    public double getFreight() {
        return Freight;
    }

    public void setFreight(double freight) {
        Freight = freight;
    }

    /**
     * Flag for a multi-specification product; the variants themselves are in CommodityStocks, with
     * the chosen one in currentStock.
     */
    public boolean isIsSetMulti() {
        return IsSetMulti;
    }

    public void setIsSetMulti(boolean setMulti) {
        IsSetMulti = setMulti;
    }

    public List<CommodityStocks> getCommodityStocks() {
        return CommodityStocks;
    }

    public void setCommodityStocks(List<CommodityStocks> commodityStocks) {
        CommodityStocks = commodityStocks;
    }

    public CommodityStocks getCurrentStock() {
        return currentStock;
    }

    /**
     * Stores the reference given, so the object may be the same instance as an entry of
     * CommodityStocks; changes made through either are then seen by both.
     */
    public void setCurrentStock(CommodityStocks currentStock) {
        this.currentStock = currentStock;
    }

    public String getCommodityStockId() {
        return CommodityStockId;
    }

    public void setCommodityStockId(String commodityStockId) {
        CommodityStockId = commodityStockId;
    }

    public String getShopCartItemId() {
        return ShopCartItemId;
    }

    public void setShopCartItemId(String shopCartItemId) {
        ShopCartItemId = shopCartItemId;
    }

    public int getCollectNum() {
        return CollectNum;
    }
	
	public void setCollectNum(int collectNum) {
		CollectNum = collectNum;
	}
	
	public List<MyComAttibutes> getComAttibutes() {
		return ComAttibutes;
	}
	public void setComAttibutes(List<MyComAttibutes> comAttibutes) {
		ComAttibutes = comAttibutes;
	}
	public int getCommodityNumber() {
		return CommodityNumber;
	}
	public void setCommodityNumber(int commodityNumber) {
		CommodityNumber = commodityNumber;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getIntensity() {
		return Intensity;
	}
	public void setIntensity(String intensity) {
		Intensity = intensity;
	}
	public boolean isIsCollect() {
		return IsCollect;
	}
	public void setIsCollect(boolean isCollect) {
		IsCollect = isCollect;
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
	public List<MyPictures> getPictures() {
		return Pictures;
	}
	public void setPictures(List<MyPictures> pictures) {
		Pictures = pictures;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getReviewNum() {
		return ReviewNum;
	}
	public void setReviewNum(String reviewNum) {
		ReviewNum = reviewNum;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public int getStock() {
		return Stock;
	}
	public void setStock(int stock) {
		Stock = stock;
	}
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public String getVideoUrl() {
		return VideoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public boolean isHasReview() {
		return HasReview;
	}
	public void setHasReview(boolean hasReview) {
		HasReview = hasReview;
	}
	public double getDiscountPrice() {
		return DiscountPrice;
	}
	/**
	 * Store -1 here to mean no discount. The field starts at 0.0, and 0 is not -1, so if this
	 * setter is never called, getRealPrice shows a price of 0 rather than the Intensity-based one.
	 */
	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}
	/**
	 * Example: with DiscountPrice -1 and Price "100", the result is getRealPriceForSale("100",
	 * Intensity) formatted by getShowPrice. With DiscountPrice 88.0, Intensity is ignored and 88.0
	 * itself is formatted.
	 */
	public String getRealPrice() {
		String result="";
		double newp=0;
		if(this.DiscountPrice !=-1){
			result = NumberUtils.getShowPrice(this.DiscountPrice);
		}else{
			newp = NumberUtils.getRealPriceForSale(this.Price, this.Intensity);
			result = NumberUtils.getShowPrice(newp);
		}
		return result;
	}

	//专门计算会员价格
	public String getRealVIPPrice() {
		// Uses the VipPromotion's own intensity instead of Intensity and ignores DiscountPrice.
		// VipPromotion must be set first, because a null one makes this line throw
		// NullPointerException.
		String str = this.getVipPromotion().getIntensity();
		double newp = NumberUtils.getRealPriceForSale(this.Price,str);
		String result = NumberUtils.getShowPrice(newp);
		return result;
	}
	
	/**
	 * Follows the same branch rule as getRealPrice and differs only in formatting the result
	 * through getShowPriceRemoveZero.
	 */
	public String getRealPriceRemoveZero() {
		String result="";
		double newp=0;
		if(this.DiscountPrice !=-1){
			result = NumberUtils.getShowPriceRemoveZero(this.DiscountPrice);
		}else{
			newp = NumberUtils.getRealPriceForSale(this.Price, this.Intensity);
			result = NumberUtils.getShowPriceRemoveZero(newp);
		}
		return result;
	}

	/**
	 * Shows the undiscounted price: the text Price is parsed by NumberUtils.strToDoulbe and
	 * formatted by getShowPriceRemoveZero, with neither DiscountPrice nor Intensity involved.
	 */
	public String getPriceRemoveZero() {
		return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDoulbe(this.Price));
	}
	
	/**
	 * Applies no discount: it parses Price and formats it with getShowPrice, the same formatting
	 * that getRealPrice uses for its result.
	 */
	public String getRealPriceAfterSubmitorder() {
		return NumberUtils.getShowPrice(NumberUtils.strToDoulbe(this.Price));
	}
	
	public int getLimitBuyEach() {
		return LimitBuyEach;
	}
	public void setLimitBuyEach(int limitBuyEach) {
		LimitBuyEach = limitBuyEach;
	}
	
	public int getLimitBuyTotal() {
		return LimitBuyTotal;
	}
	
	public void setLimitBuyTotal(int limitBuyTotal) {
		LimitBuyTotal = limitBuyTotal;
	}
	
	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}
	
	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		SurplusLimitBuyTotal = surplusLimitBuyTotal;
	}
	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public int getPromotionState() {
		return PromotionState;
	}

	public void setPromotionState(int promotionState) {
		PromotionState = promotionState;
	}

	/**
	 * These four time fields sit among the accessors rather than with the other fields. Like every
	 * Date in this class, they are stored and returned by reference.
	 */
	private Date PromotionStartTime;
	private Date PromotionEndTime;	
	private Date PresellStartTime;
	private Date PresellEndTime;
	
	public Date getPromotionStartTime() {
		return PromotionStartTime;
	}
	public void setPromotionStartTime(Date promotionStartTime) {
		PromotionStartTime = promotionStartTime;
	}
	public Date getPromotionEndTime() {
		return PromotionEndTime;
	}
	public void setPromotionEndTime(Date promotionEndTime) {
		PromotionEndTime = promotionEndTime;
	}
	public Date getPresellStartTime() {
		return PresellStartTime;
	}
	public void setPresellStartTime(Date presellStartTime) {
		PresellStartTime = presellStartTime;
	}
	public Date getPresellEndTime() {
		return PresellEndTime;
	}
	public void setPresellEndTime(Date presellEndTime) {
		PresellEndTime = presellEndTime;
	}

	/**
	 * Returned as stored text without formatting, whereas CommodityStocks keeps its market price
	 * as a double.
	 */
	public String getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}

	public void setIsActiveCrowdfunding(boolean isActiveCrowdfunding) {
		IsActiveCrowdfunding = isActiveCrowdfunding;
	}

	public int getPreselledNum() {
		return PreselledNum;
	}

	public void setPreselledNum(int preselledNum) {
		PreselledNum = preselledNum;
	}

	public String getPromotionId() {
		return PromotionId;
	}

	public void setPromotionId(String promotionId) {
		PromotionId = promotionId;
	}

	public String getOutPromotionId() {
		return OutPromotionId;
	}

	public void setOutPromotionId(String outPromotionId) {
		OutPromotionId = outPromotionId;
	}

	/**
	 * Because the field name already starts with "is", the accessor names drop that prefix, unlike
	 * isIsCollect or isIsShare.
	 */
	public boolean isSettingNotify() {
		return isSettingNotify;
	}

	public void setSettingNotify(boolean isSettingNotify) {
		this.isSettingNotify = isSettingNotify;
	}
	
	public Date getCurrentTime() {
		return CurrentTime;
	}
	
	public void setCurrentTime(Date currentTime) {
		CurrentTime = currentTime;
	}

	public int getIsEnableSelfTake() {
		return IsEnableSelfTake;
	}

	public void setIsEnableSelfTake(int isEnableSelfTake) {
		IsEnableSelfTake = isEnableSelfTake;
	}

	public boolean isIsDistribute() {
		return IsDistribute;
	}

	public void setIsDistribute(boolean isDistribute) {
		IsDistribute = isDistribute;
	}

	public boolean isIsShare() {
		return IsShare;
	}

	public void setIsShare(boolean isShare) {
		IsShare = isShare;
	}

	/**
	 * Boxed, so this returns null when the value was never set. The field comment gives a 0 to 100
	 * range, which nothing in this class checks.
	 */
	public Double getSharePercent() {
		return SharePercent;
	}

	public void setSharePercent(Double sharePercent) {
		SharePercent = sharePercent;
	}

	public DiyGroupPromotion getDiyGroupPromotion() {
		return diyGroupPromotion;
	}

	public void setDiyGroupPromotion(DiyGroupPromotion diyGroupPromotion) {
		this.diyGroupPromotion = diyGroupPromotion;
	}

	/**
	 * getRealVIPPrice depends on this object being non-null, since it reads the intensity from it.
	 */
	public VipPromotion getVipPromotion() {
		return VipPromotion;
	}

	public void setVipPromotion(VipPromotion vipPromotion) {
		VipPromotion = vipPromotion;
	}

	/**
	 * Codes per the field comment: -1 VIP, 0 normal, 1 group buying, 2 reservation, 3 instalment,
	 * 4 points. The -1 value equals CommodityStocks.PromotionType.
	 */
	public int getPromotionTypeNew() {
		return PromotionTypeNew;
	}

	public void setPromotionTypeNew(int PromotionTypeNew) {
		this.PromotionTypeNew = PromotionTypeNew;
	}

	public GoodsScoreInfo getScore() {
		return Score;
	}

	public void setScore(GoodsScoreInfo score) {
		Score = score;
	}

	public String getAppIcon() {
		return AppIcon;
	}

	public void setAppIcon(String appIcon) {
		AppIcon = appIcon;
	}

	public String getEquipmentUrl() {
		return EquipmentUrl;
	}

	public void setEquipmentUrl(String equipmentUrl) {
		EquipmentUrl = equipmentUrl;
	}

	public String getCloudviewUrl() {
		return CloudviewUrl;
	}

	public void setCloudviewUrl(String cloudviewUrl) {
		CloudviewUrl = cloudviewUrl;
	}

	public double getDuty() {
		return Duty;
	}

	public void setDuty(double Duty) {
		this.Duty = Duty;
	}

	public List<String> getLabels() {
		return Labels;
	}

	public void setLabels(List<String> labels) {
		Labels = labels;
	}

	/**
	 * Coupons holds plain strings while CouponList holds full CouponDTO objects. Each has its own
	 * setter, and neither is derived from the other.
	 */
	public List<String> getCoupons() {
		return Coupons;
	}

	public void setCoupons(List<String> coupons) {
		Coupons = coupons;
	}

	public List<CouponDTO> getCouponList() {
		return CouponList;
	}

	public void setCouponList(List<CouponDTO> couponList) {
		CouponList = couponList;
	}

	/**
	 * YJBInfoDTO.isShowYJB combines this object's flag and amounts into a single display test.
	 */
	public YJBInfoDTO getYJBInfo() {
		return YJBInfo;
	}

	public void setYJBInfo(YJBInfoDTO YJBInfo) {
		this.YJBInfo = YJBInfo;
	}

	public YouKaInfoDTO getYouKaInfo() {
		return YouKaInfo;
	}

	public void setYouKaInfo(YouKaInfoDTO YouKaInfo) {
		this.YouKaInfo = YouKaInfo;
	}

	/**
	 * Uses CommoditySKUStocks from the shopping-cart package, a type separate from the
	 * CommodityStocks list above.
	 */
	public List<CommoditySKUStocks> getSkuActivityCdtos() {
		return SkuActivityCdtos;
	}

	public void setSkuActivityCdtos(List<CommoditySKUStocks> skuActivityCdtos) {
		SkuActivityCdtos = skuActivityCdtos;
	}

	public String getDeliveryTime() {
		return DeliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		DeliveryTime = deliveryTime;
	}

	public String getPostAge() {
		return PostAge;
	}

	public void setPostAge(String postAge) {
		PostAge = postAge;
	}

	public List<ServiceSettingsDTO> getServiceSettings() {
		return ServiceSettings;
	}

	public void setServiceSettings(List<ServiceSettingsDTO> serviceSettings) {
		ServiceSettings = serviceSettings;
	}

	public String getMealActivityInfo() {
		return MealActivityInfo;
	}

	public void setMealActivityInfo(String mealActivityInfo) {
		MealActivityInfo = mealActivityInfo;
	}

	public GoodsPresent getPresent() {
		return Present;
	}

	public void setPresent(GoodsPresent present) {
		Present = present;
	}

	public List<RelationCommodity> getRelationCommoditys() {
		return RelationCommoditys;
	}

	public void setRelationCommoditys(List<RelationCommodity> relationCommoditys) {
		RelationCommoditys = relationCommoditys;
	}

	/**
	 * Specifications come from the public component interface and are stored separately from
	 * ComAttibutes and CommodityStocks; no method here links them.
	 */
	public List<SpecificationsDTO> getSpecifications() {
		return Specifications;
	}

	public void setSpecifications(List<SpecificationsDTO> specifications) {
		Specifications = specifications;
	}
}
