package com.jh.integralinterface.contants;

public class IntegralContants {
    /** The points component's name in the component registry. */
    public static final String INTEGRALCOMCONTANTS = "integralcomponent";
}
