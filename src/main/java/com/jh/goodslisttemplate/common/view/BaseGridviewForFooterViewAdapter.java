package com.jh.goodslisttemplate.common.view;

import com.jh.goodslisttemplate.interfaces.ITemplateAction;

/**
 * The template's grid adapter with a footer: its goods come from the template implementation.
 */
public abstract class BaseGridviewForFooterViewAdapter extends com.jh.qgp.base.BaseGridviewForFooterViewAdapter<Object> {
    protected ITemplateAction dataBindlistener;
    private final ITemplateAction templateAction;

    public BaseGridviewForFooterViewAdapter(ITemplateAction templateAction) {
        this.templateAction = templateAction;
    }

    @Override
    protected int getDataCount() {
        return templateAction.getDataCount();
    }
}
