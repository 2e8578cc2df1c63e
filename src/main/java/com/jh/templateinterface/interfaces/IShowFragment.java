package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * A component's page for the host's tabs and side menu: the fragment it shows.
 */
public interface IShowFragment {
    BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment);

    Fragment getFragment(String themeName);

    BaseFragment_ getFragment(String itemDto, BaseFragment_ fragment);
}
