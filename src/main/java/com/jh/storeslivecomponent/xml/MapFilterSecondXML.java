/*
 * Holds one group of notes under a first-level filter, with two display flags and an id, name and
 * picture. setAllNoteSelected marks each note selected through the note's own setter.
 */
package com.jh.storeslivecomponent.xml;

import java.util.List;

/** A group of second-level notes under a first-level filter. */
public class MapFilterSecondXML {
    private String id;
    private String imageurl;
    private boolean isshow;
    private String name;
    private boolean isshowtitle;
    /**
     * May be null, in which case setAllNoteSelected does nothing.
     */
    private List<MapFilterSecondNoteXML> notes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsshowtitle() {
        return isshowtitle;
    }

    public void setIsshowtitle(boolean isshowtitle) {
        this.isshowtitle = isshowtitle;
    }

    public List<MapFilterSecondNoteXML> getNotes() {
        return notes;
    }

    public void setNotes(List<MapFilterSecondNoteXML> notes) {
        this.notes = notes;
    }

    /** Selects every note (which puts its codes back in the filter cache). */
    public void setAllNoteSelected() {
        if (notes != null) {
            for (MapFilterSecondNoteXML note : notes) {
                // Goes through the setter rather than a field, so whatever that setter does runs
                // for each note.
                note.setmIsSelected(true);
            }
        }
    }
}
