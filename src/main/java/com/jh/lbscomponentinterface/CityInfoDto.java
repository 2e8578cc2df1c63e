/*
 * Carries a city's code, as returned for the selected city, and can be serialized into an intent
 * or bundle.
 */
package com.jh.lbscomponentinterface;

import java.io.Serializable;

/**
 * A city: its code.
 */
public class CityInfoDto implements Serializable {
    private String code;

    public CityInfoDto(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
