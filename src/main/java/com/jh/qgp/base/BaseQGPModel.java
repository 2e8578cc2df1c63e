package com.jh.qgp.base;

import com.jh.framework.base.IBaseModel;

/**
 * The data of a QGP screen.
 */
public class BaseQGPModel implements IBaseModel {
}
