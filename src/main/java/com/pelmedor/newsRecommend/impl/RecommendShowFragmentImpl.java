/*
 * Supplies the fragment that shows the recommendation feed to a template host. Only the overload
 * that takes a type string builds anything: it creates a new RecommendFragment for that type on
 * each call.
 */
package com.pelmedor.newsRecommend.impl;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;
import com.pelmedor.newsRecommend.fragment.RecommendFragment;

/**
 * 负责实现业务推荐展现
 */
public class RecommendShowFragmentImpl implements IShowFragment {
    @Override
    public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
        return null;
    }

    @Override
    public BaseFragment_ getFragment(String itemDto, BaseFragment_ fragment) {
        return null;
    }

    @Override
    public Fragment getFragment(String type) {
        return new RecommendFragment(type);
    }
}
