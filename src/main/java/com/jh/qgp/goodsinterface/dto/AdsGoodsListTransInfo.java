/*
 * Carries the advertisement's ids and name, set once in the constructor and never changed.
 */
package com.jh.qgp.goodsinterface.dto;

/**
 * Which advertisement's goods an advertised goods list is to show.
 */
public class AdsGoodsListTransInfo {
    /**
     * The plural ids and the single id are separate fields, and neither is derived from the other.
     */
    private final String advertise_Ids;
    private final String advertise_Id;
    private final String advertise_Name;

    public AdsGoodsListTransInfo(String advertise_Ids, String advertise_Id, String advertise_Name) {
        this.advertise_Ids = advertise_Ids;
        this.advertise_Id = advertise_Id;
        this.advertise_Name = advertise_Name;
    }

    public String getAdvertise_Ids() {
        return advertise_Ids;
    }

    public String getAdvertise_Id() {
        return advertise_Id;
    }

    public String getAdvertise_Name() {
        return advertise_Name;
    }
}
