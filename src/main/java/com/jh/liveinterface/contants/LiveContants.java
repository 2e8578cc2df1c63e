package com.jh.liveinterface.contants;

public class LiveContants {
    /** The live component's name in the component registry. */
    public static final String LIVECOMCONTANTS = "livecomponent";
    /** The extra of the area picker's result: the chosen AreaDto. */
    public static final String RESULT_CHANGE_AREA = "result_change_area";
}
