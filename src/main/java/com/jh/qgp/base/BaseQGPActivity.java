package com.jh.qgp.base;

/**
 * A QGP screen without fragments; it works as BaseQGPFragmentActivity does.
 */
public abstract class BaseQGPActivity extends BaseQGPFragmentActivity {
}
