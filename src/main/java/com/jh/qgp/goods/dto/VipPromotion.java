package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * The members' discount on a commodity, in tenths.
 */
public class VipPromotion implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Intensity;

    public String getIntensity() {
        return Intensity;
    }
}
