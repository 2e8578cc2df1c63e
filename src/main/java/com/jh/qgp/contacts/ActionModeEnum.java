package com.jh.qgp.contacts;

/**
 * Why a list loads: the first load, a reload, a load upwards or downwards, an order (its own, by
 * sales, by price up or down) or the filter.
 */
public enum ActionModeEnum {
    INIT_LOAD, RE_LOAD, UP_LOAD, DOWN_LOAD, NOR_LOAD, SALE_LOAD, ASC_LOAD, DESC_LOAD, FILTER
}
