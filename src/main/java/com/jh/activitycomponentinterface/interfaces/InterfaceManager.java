/*
 * Holds one IUpdateData for the whole process: one component sets it, others fetch it, and it
 * stays null until set. A later set replaces the earlier one.
 */
package com.jh.activitycomponentinterface.interfaces;

/** Where other components find the activity list's updater. */
public class InterfaceManager {
    private static final InterfaceManager instance = new InterfaceManager();

    private IUpdateData iUpdateData;

    public static InterfaceManager getInstance() {
        return instance;
    }

    public IUpdateData getiUpdateData() {
        return iUpdateData;
    }

    public void setiUpdateData(IUpdateData iUpdateData) {
        this.iUpdateData = iUpdateData;
    }
}
