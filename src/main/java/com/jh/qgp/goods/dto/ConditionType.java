package com.jh.qgp.goods.dto;

/**
 * The first two attribute values of a stock-keeping unit (size, colour).
 */
public class ConditionType {
    public String condition1;
    public String condition2;
}
