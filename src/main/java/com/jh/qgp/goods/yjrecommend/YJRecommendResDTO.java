/*
 * Holds the recommended goods answer and its rows. The model appends Data when IsSuccess is true,
 * and the adapter shows each row's picture, name and price.
 */
package com.jh.qgp.goods.yjrecommend;

import java.util.List;

/**
 * The recommended goods answer: {IsSuccess, Message, Data: [{Id, Name, Pic, Price, AppId}]}.
 */
public class YJRecommendResDTO {
    private boolean IsSuccess;
    private String Message;
    /**
     * Can be null; setPage then adds nothing and marks that no more pages exist.
     */
    private List<YJRecommendDTO> Data;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<YJRecommendDTO> getData() {
        return Data;
    }

    /**
     * One recommended goods; Id, Name and AppId are what a tap passes to the detail page.
     */
    public static class YJRecommendDTO {
        private String Id;
        private String Name;
        private String Pic;
        private double Price;
        private String AppId;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getPic() {
            return Pic;
        }

        public double getPrice() {
            return Price;
        }

        public String getAppId() {
            return AppId;
        }
    }
}
