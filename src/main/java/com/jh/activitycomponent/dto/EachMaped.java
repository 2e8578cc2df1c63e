package com.jh.activitycomponent.dto;

import java.util.HashMap;

/** One show type of the activity list: its row layout and, by activity type, the class that fills a row. */
public class EachMaped {
    private final int layoutId;
    private final HashMap<Integer, Class<?>> actType_bindCls = new HashMap<Integer, Class<?>>();

    public EachMaped(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public HashMap<Integer, Class<?>> getActType_bindCls() {
        return actType_bindCls;
    }
}
