package com.jh.framework.base;

/**
 * A screen's data.
 */
public interface IBaseModel {
}
