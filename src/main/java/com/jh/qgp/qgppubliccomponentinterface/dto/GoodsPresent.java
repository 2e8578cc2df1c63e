/*
 * Read-only Serializable holder of a commodity's gift promotion: its title, start and end times
 * and gift list, with getters and no setters. The fixed serialVersionUID of 1 keeps serialized
 * copies readable while the fields stay compatible.
 */
package com.jh.qgp.qgppubliccomponentinterface.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A commodity's gift promotion: its title, its time and its gifts.
 */
public class GoodsPresent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Title;
    private Date BeginTime;
    private Date EndTime;
    private List<PresentDTO> Items;

    public String getTitle() {
        return Title;
    }

    public Date getBeginTime() {
        return BeginTime;
    }

    public Date getEndTime() {
        return EndTime;
    }

    public List<PresentDTO> getItems() {
        return Items;
    }
}
