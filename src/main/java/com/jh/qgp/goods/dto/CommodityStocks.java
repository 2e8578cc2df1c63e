/*
 * Holds one specification of a product: its attributes, stock count, id, several prices, duty,
 * thumbnail and carousel images. Most fields use plain setters. RealPrice is the exception:
 * setRealPrice and setVIPPrice derive it from Price and a discount intensity through
 * NumberUtils.getRealPriceForSale, and they also record oldRealPrice. Because both read the
 * current Price, setPrice must run before either of them. PromotionTypeNew starts at 0 and can be
 * compared with the PromotionType constant.
 */
package com.jh.qgp.goods.dto;

import com.jh.qgp.qgppubliccomponentinterface.dto.MyComAttibutes;
import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class CommodityStocks implements Serializable {
    /**
     * Equals the -1 code that the PromotionTypeNew field comment in GoodsDetailInfo lists for VIP
     * goods.
     */
    public static final int PromotionType = -1;
    private static final long serialVersionUID = 1L;

    private List<MyComAttibutes> ComAttribute;
    private double Price;
    private int Stock;
    private String Id;
    private double MarketPrice;
    private double RealPrice;
    private double VIPPrice;
    private double Duty;
    private double oldRealPrice;
    private double PriceBackUp;//辅助变量
    private int PromotionTypeNew = 0;
    private String ThumImg;//商品缩略图
    private List<String> CarouselImgs;//轮播图
    private double PreferentialPrice;//最优惠的价格


    public double getPriceBackUp() {
        return this.PriceBackUp;
    }

    public void setPriceBackUp(double PriceBackUp) {
        this.PriceBackUp = PriceBackUp;
    }

    public double getRealPrice() {
        return this.RealPrice;
    }

    /**
     * A DiscountPrice of -1 means there is no fixed discount, and RealPrice is then computed from
     * the current Price and Intensity. Any other value, including 0, is taken as the final price.
     * In both branches oldRealPrice ends equal to RealPrice.
     */
    public void setRealPrice(double DiscountPrice, String Intensity) {
        if (DiscountPrice != -1) {
            this.RealPrice = DiscountPrice;
            this.oldRealPrice = this.RealPrice;
        } else {
            // Concatenating with "" turns the double into the String form that getRealPriceForSale
            // takes; for example, 12.5 becomes "12.5".
            this.RealPrice = NumberUtils.getRealPriceForSale("" + this.Price, Intensity);
            this.oldRealPrice = this.RealPrice;
        }
    }

    public List<MyComAttibutes> getComAttribute() {
        return this.ComAttribute;
    }

    public void setComAttribute(List<MyComAttibutes> ComAttribute) {
        this.ComAttribute = ComAttribute;
    }

    public double getPrice() {
        return this.Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public int getStock() {
        return this.Stock;
    }

    public void setStock(int Stock) {
        this.Stock = Stock;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public double getMarketPrice() {
        return this.MarketPrice;
    }

    public void setMarketPrice(double MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public double getVIPPrice() {
        return this.RealPrice;
    }

    /**
     * Always derives RealPrice from Price and Intensity, with no discount-price branch.
     * oldRealPrice then holds the undiscounted Price, whereas setRealPrice makes it match
     * RealPrice.
     */
    public void setVIPPrice(String Intensity) {
        this.RealPrice = NumberUtils.getRealPriceForSale("" + this.Price, Intensity);
        this.oldRealPrice = this.Price;
    }

    public double getOldRealPrice() {
        return this.oldRealPrice;
    }

    public double getDuty() {
        return this.Duty;
    }

    public void setDuty(double Duty) {
        this.Duty = Duty;
    }

    public int getPromotionTypeNew() {
        return this.PromotionTypeNew;
    }

    public void setPromotionTypeNew(int PromotionTypeNew) {
        this.PromotionTypeNew = PromotionTypeNew;
    }

    public String getThumImg() {
        return ThumImg;
    }

    public void setThumImg(String thumImg) {
        ThumImg = thumImg;
    }

    public List<String> getCarouselImgs() {
        return CarouselImgs;
    }

    public void setCarouselImgs(List<String> carouselImgs) {
        CarouselImgs = carouselImgs;
    }

    public double getPreferentialPrice() {
        return PreferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        PreferentialPrice = preferentialPrice;
    }
}
