/*
 * Holds an area's code and name with the latitude and longitude of its centre. It is serializable
 * so the picker can return it in an intent.
 */
package com.jh.liveinterface.dto;

import java.io.Serializable;

/** An area (a city, or "000000" for the whole country) with its centre. */
public class AreaDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String Code;
    private String Name;
    private double Lat;
    private double Lng;

    public AreaDto(String code, String name, double lat, double lng) {
        Code = code;
        Name = name;
        Lat = lat;
        Lng = lng;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }
}
