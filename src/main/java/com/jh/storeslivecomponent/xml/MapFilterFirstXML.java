/*
 * Holds one first-level filter: its id, picture, name, its own selected flag and its second-level
 * groups. selectedAllNotes walks the groups and has each select all its notes. The filter's own
 * mIsSelecte flag is left as it is.
 */
package com.jh.storeslivecomponent.xml;

import java.util.List;

/** A first-level filter: one way of sorting the stores (online state, kind of business ...). */
public class MapFilterFirstXML {
    private String id;
    private String imageurl;
    private String name;
    /**
     * Selection of the filter itself, separate from its notes' selection.
     */
    private boolean mIsSelecte;
    /**
     * May be null, in which case selectedAllNotes does nothing.
     */
    private List<MapFilterSecondXML> seconds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean ismIsSelecte() {
        return mIsSelecte;
    }

    public void setmIsSelecte(boolean mIsSelecte) {
        this.mIsSelecte = mIsSelecte;
    }

    public List<MapFilterSecondXML> getSeconds() {
        return seconds;
    }

    public void setSeconds(List<MapFilterSecondXML> seconds) {
        this.seconds = seconds;
    }

    /** Selects every note of every group. */
    public void selectedAllNotes() {
        if (seconds != null) {
            for (MapFilterSecondXML second : seconds) {
                second.setAllNoteSelected();
            }
        }
    }
}
