package com.jh.templateinterface.event;

/**
 * Tells the home template that a list block finished loading and whether it has more pages.
 */
public class ListViewEvent {
    private final String business;
    private final int position;
    private boolean success;
    private boolean loaded;

    public ListViewEvent(String business, int position) {
        this.business = business;
        this.position = position;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Whether the block has more pages to load. */
    public boolean isLoaded() {
        return loaded;
    }
}
