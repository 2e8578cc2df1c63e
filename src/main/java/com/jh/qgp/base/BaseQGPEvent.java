package com.jh.qgp.base;

/**
 * A QGP bus event; its tag is the model of the screen it is for.
 */
public class BaseQGPEvent {
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
