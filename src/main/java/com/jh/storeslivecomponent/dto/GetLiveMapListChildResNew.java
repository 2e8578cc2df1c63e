/*
 * Holds one store of the map list as the service sends it. Only State can be changed after it is
 * read; every other field is read-only here.
 */
package com.jh.storeslivecomponent.dto;

/**
 * A store on the map. State: 1 and 3 recommended, 2, 3 and 5 live (blinking); EquipmentStatus: 1 and 2
 * online, 3 and 4 offline, 0 and 5 not yet connected.
 */
public class GetLiveMapListChildResNew {
    private String StoreId;
    private String StoreName;
    private String StoreImage;
    private String ShopAppId;
    private int State;
    /**
     * Coordinates are kept as text, so callers must parse them before placing the store.
     */
    private String OrdinateLat;
    private String OrdinateLon;
    private String Evelyn720Url;
    private String StoreType;
    private String SellType;
    /**
     * Read by the store card's tap to say whether the store's devices are online.
     */
    private int EquipmentStatus;
    private String GovGrade;
    private int IsShowGradeIcon;
    private String Address;

    public String getStoreId() {
        return StoreId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getStoreImage() {
        return StoreImage;
    }

    public String getShopAppId() {
        return ShopAppId;
    }

    public int getState() {
        return State;
    }

    /**
     * The only setter here; every other field keeps the value it was given.
     */
    public void setState(int state) {
        State = state;
    }

    public String getOrdinateLat() {
        return OrdinateLat;
    }

    public String getOrdinateLon() {
        return OrdinateLon;
    }

    public String getEvelyn720Url() {
        return Evelyn720Url;
    }

    public String getStoreType() {
        return StoreType;
    }

    public String getSellType() {
        return SellType;
    }

    public int getEquipmentStatus() {
        return EquipmentStatus;
    }

    public String getGovGrade() {
        return GovGrade;
    }

    public int getIsShowGradeIcon() {
        return IsShowGradeIcon;
    }

    public String getAddress() {
        return Address;
    }
}
