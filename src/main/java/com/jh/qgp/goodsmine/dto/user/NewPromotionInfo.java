package com.jh.qgp.goodsmine.dto.user;

import java.util.ArrayList;

/**
 * The goods recommended to the user.
 */
public class NewPromotionInfo {
    private ArrayList<NewPromotionData> data;

    public ArrayList<NewPromotionData> getData() {
        return data;
    }
}
