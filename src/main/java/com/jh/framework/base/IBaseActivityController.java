package com.jh.framework.base;

/**
 * What an activity's controller does for it.
 */
public interface IBaseActivityController {
}
