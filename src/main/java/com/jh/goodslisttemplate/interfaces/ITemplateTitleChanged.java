package com.jh.goodslisttemplate.interfaces;

import android.view.View;

import com.jh.goodslisttemplate.dto.BussinessInfo;

/**
 * The screen above a template: its title bar's height and the views it lends the template.
 */
public interface ITemplateTitleChanged {
    BussinessInfo getBussinessInfo();

    void removeView(View view);

    void addView(View view);

    int getTitleHeight();
}
