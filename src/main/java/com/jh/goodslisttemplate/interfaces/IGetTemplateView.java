package com.jh.goodslisttemplate.interfaces;

import android.support.v4.app.Fragment;

/**
 * The list template component: the list fragment of a template key, driven by its implementation.
 */
public interface IGetTemplateView {
    Fragment getTemplateView(String key, String business, ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl);
}
