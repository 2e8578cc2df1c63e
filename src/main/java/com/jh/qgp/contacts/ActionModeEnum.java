package com.jh.qgp.contacts;

/**
 * Why a list loads: the first load, a reload, a load upwards or downwards.
 */
public enum ActionModeEnum {
    INIT_LOAD, RE_LOAD, UP_LOAD, DOWN_LOAD
}
