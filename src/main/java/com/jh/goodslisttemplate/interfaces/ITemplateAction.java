package com.jh.goodslisttemplate.interfaces;

import android.widget.ListAdapter;

import com.jh.goodslisttemplate.common.interfaces.IChooseConditionViewCallback;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;

/**
 * What a list template asks of the implementation that drives it: the goods and their cells, the
 * loads, the orders, the filter (its current state and the new choice) and a tap on a goods.
 */
public interface ITemplateAction extends IChooseConditionViewCallback {
    ITemplateAction getTemplateDataBind();

    /** The number of goods shown. */
    int getDataCount();

    /** The implementation's own adapter, or null for the template's goods grid. */
    ListAdapter getAdapter();

    void getItemViewDataBind(CommonListViewHodler holder, int position);

    void getItemViewDataBinded(CommonListViewHodler holder, int position);

    TemplateBusinessDTO getBusniessDTO();

    void getInitInfo();

    void reLoadData();

    void getInfoUp();

    void norSort();

    void salesSort();

    void priceSort();

    void onItemClick(int position);
}
