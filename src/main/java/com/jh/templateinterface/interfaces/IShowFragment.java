package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * A component's fragment for the template host (a launcher tab), found through the component
 * registry.
 */
public interface IShowFragment {
    BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment);

    BaseFragment_ getFragment(String itemDto, BaseFragment_ fragment);

    Fragment getFragment(String type);
}
