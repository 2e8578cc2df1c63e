/*
 * Builds the coupon-center fragment for the template layer. Only the theme-name overload produces
 * a fragment, and it hands the theme over through the fragment's argument bundle; the two
 * BaseFragment_ overloads return null.
 */
package com.jh.qgp.goodsactive.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.qgp.goodsactive.coupon.fragment.GoodsCouponCenterFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class GetGoodsCouponhowFragmentImpl implements IShowFragment {
    /**
     * Bundle key under which getFragment(String) stores the theme name for the coupon-center
     * fragment.
     */
    public static final String GOODS_COUPON_NAME = "goods_coupon_name";
    @Override
    public BaseFragment_ getFragment(SideiItemDto sideiItemDto, BaseFragment_ baseFragment) {
        return null;
    }

    @Override
    public Fragment getFragment(String themeName) {
        // A new fragment and bundle are made on every call, so separate callers never share one
        // instance or its arguments.
        GoodsCouponCenterFragment goodsCouponCenterFragment = new GoodsCouponCenterFragment();
        Bundle args = new Bundle();
        args.putString(GOODS_COUPON_NAME, themeName);
        // Arguments are attached before the fragment is returned, so they are already present when
        // the caller adds it to a screen.
        goodsCouponCenterFragment.setArguments(args);
        return goodsCouponCenterFragment;
    }

    @Override
    public BaseFragment_ getFragment(String s, BaseFragment_ baseFragment) {
        return null;
    }
}
