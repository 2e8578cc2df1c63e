package com.jh.activitycomponentinterface.interfaces;

/** Marks an activity of the list as joined (another component calls it once the user joins). */
public interface IUpdateData {
    void upDateDataforAct(String actid);
}
