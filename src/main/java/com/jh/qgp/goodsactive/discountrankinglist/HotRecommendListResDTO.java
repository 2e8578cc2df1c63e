/*
 * Data holder for the hot ranking list, with get/set pairs over fields whose capitalised names are
 * the keys of the JSON it is read from and cached as. The outer object carries the list's titles
 * and banner, and the nested ComdtyDTO holds each ranked goods item. Nothing here sorts or checks
 * the list, so its order is the order it was received in.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

import java.util.List;

/**
 * The hot ranking list: main title, second title, banner image url and the ranked goods
 * (best first). Also cached as JSON by DiscountRankingCache.
 */
public class HotRecommendListResDTO {
    private String MainTitle;
    private String TitleSec;
    private String AdvImg;
    /**
     * Like every reference field here, this stays null when the source leaves it out.
     */
    private List<ComdtyDTO> ComdtyList;

    public String getMainTitle() {
        return MainTitle;
    }

    public void setMainTitle(String mainTitle) {
        MainTitle = mainTitle;
    }

    public String getTitleSec() {
        return TitleSec;
    }

    public void setTitleSec(String titleSec) {
        TitleSec = titleSec;
    }

    public String getAdvImg() {
        return AdvImg;
    }

    public void setAdvImg(String advImg) {
        AdvImg = advImg;
    }

    public List<ComdtyDTO> getComdtyList() {
        return ComdtyList;
    }

    public void setComdtyList(List<ComdtyDTO> comdtyList) {
        ComdtyList = comdtyList;
    }

    /**
     * One ranked goods item: id, name, its shop's app id, picture url, price, the "推广" label
     * (Hot_Recommand) and short tags such as "售罄".
     */
    public static class ComdtyDTO {
        /**
         * ComdtyDTO is static, so it can be created without an outer HotRecommendListResDTO when
         * the list's items are built.
         */
        private String Id;
        private String Name;
        private String AppId;
        private String Pic;
        private double Price;
        /**
         * The underscore stays in the name because the name is the key.
         */
        private String Hot_Recommand;
        /**
         * These are plain strings shown as given, with no fixed set of values checked here.
         */
        private List<String> TagsSimple;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String pic) {
            Pic = pic;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getHot_Recommand() {
            return Hot_Recommand;
        }

        public void setHot_Recommand(String hot_Recommand) {
            Hot_Recommand = hot_Recommand;
        }

        public List<String> getTagsSimple() {
            return TagsSimple;
        }

        public void setTagsSimple(List<String> tagsSimple) {
            TagsSimple = tagsSimple;
        }
    }
}
