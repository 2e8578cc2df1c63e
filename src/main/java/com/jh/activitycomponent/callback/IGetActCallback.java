package com.jh.activitycomponent.callback;

/** The activity list's answer: the rows (a List) or the error's message (a String). */
public interface IGetActCallback {
    void getAct(Object res);
}
