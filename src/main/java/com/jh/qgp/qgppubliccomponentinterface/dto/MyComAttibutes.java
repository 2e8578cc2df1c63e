package com.jh.qgp.qgppubliccomponentinterface.dto;

import java.io.Serializable;

/**
 * One attribute of a stock-keeping unit: its name (尺码) and value (XL).
 */
public class MyComAttibutes implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Attribute;
    private String SecondAttribute;

    public String getAttribute() {
        return Attribute;
    }

    public String getSecondAttribute() {
        return SecondAttribute;
    }
}
