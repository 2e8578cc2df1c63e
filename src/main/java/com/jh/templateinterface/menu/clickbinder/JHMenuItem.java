package com.jh.templateinterface.menu.clickbinder;

import java.io.Serializable;

/**
 * A menu item of the home template: its name and its extended JSON (what the item opens).
 */
public class JHMenuItem implements Serializable {
    private String name;
    private String extended;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtended() {
        return extended;
    }

    public void setExtended(String extended) {
        this.extended = extended;
    }
}
