package com.jh.qgp.qgppubliccomponentinterface.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A gift that comes with a commodity: itself a commodity, given Number times per one bought.
 */
public class PresentDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Id;
    private String Name;
    private int Number;
    private List<MyComAttibutes> SKU;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getNumber() {
        return Number;
    }

    public List<MyComAttibutes> getSKU() {
        return SKU;
    }
}
