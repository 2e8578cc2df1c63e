package com.jh.framework.base;

/**
 * What a fragment's controller does for it.
 */
public interface IBaseFragmentController {
}
