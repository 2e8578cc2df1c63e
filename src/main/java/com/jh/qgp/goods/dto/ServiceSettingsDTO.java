package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * A service that comes with a commodity (delivery, returns ...).
 */
public class ServiceSettingsDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Name;
    private String Description;

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }
}
