package com.jh.templateinterface.menu.clickbinder;

import java.io.Serializable;

/**
 * A menu item of the app's menu settings (assets/menu.json): its name, its code (which home block
 * or row shows it), what it opens (its target, see MenuBinder) and its extended JSON.
 */
public class JHMenuItem implements Serializable {
    private String name;
    private String code;
    private String target;
    private String extended;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getTarget() {
        return target;
    }

    public String getExtended() {
        return extended;
    }

    public void setExtended(String extended) {
        this.extended = extended;
    }
}
