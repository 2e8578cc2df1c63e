package com.jh.goodslisttemplate.impl;

import android.support.v4.app.Fragment;

import com.jh.goodslisttemplate.common.fragment.GoodsListTemplateFragment;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;

/**
 * The list template component: each key's template is the goods list fragment, driven by the
 * implementation (which also answers the template's actions).
 */
public class GetTemplateViewImpl implements IGetTemplateView {
    @Override
    public Fragment getTemplateView(String key, String business, ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl) {
        return GoodsListTemplateFragment.newInstance((ITemplateAction) templateImpl, titleChanged);
    }
}
