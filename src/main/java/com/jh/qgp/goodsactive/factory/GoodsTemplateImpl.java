package com.jh.qgp.goodsactive.factory;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.goodslisttemplate.common.fragment.GoodsListTemplateFragment;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * A goods list template's implementation: binds the goods shown to the template's cells, opens a
 * tapped goods' detail and hands each answer of its controller on to the template.
 */
public abstract class GoodsTemplateImpl implements ITemplateImplInit, ITemplateAction {
    protected GoodsListTemplateFragment template;
    private boolean hasMore;

    /** The goods shown. */
    protected abstract List<? extends GoodListResDTO> goods();

    /** The activity the goods are listed for, or null. */
    protected abstract String actId();

    @Override
    public void setTemplate(Fragment fragment) {
        template = (GoodsListTemplateFragment) fragment;
    }

    /** The template shows the answer: its goods, whether more may follow, or the failure. */
    protected void refreshTemplate(RefreshDataEvent event) {
        if (event.isSuccess()) {
            hasMore = RefreshDataEvent.AUTO_DATA.equals(event.getErrorMsg());
        }
        template.refreshComplete(event.isSuccess(), hasMore, event.getErrorMsg());
    }

    @Override
    public ITemplateAction getTemplateDataBind() {
        return this;
    }

    @Override
    public int getDataCount() {
        return goods().size();
    }

    @Override
    public ListAdapter getAdapter() {
        return null;
    }

    @Override
    public void getItemViewDataBind(CommonListViewHodler holder, int position) {
        GoodListResDTO item = goods().get(position);
        holder.name.setText(item.getName());
        holder.discountPrice.setText(NumberUtils.setTextSizeGoodsListSingleYiJie(item.getRealPriceRemoveZero()));
        ImageLoader.load(AppSystem.getInstance().getContext(), holder.image, item.getPic(), R.drawable.icon);
    }

    @Override
    public void getItemViewDataBinded(CommonListViewHodler holder, int position) {
        getItemViewDataBind(holder, position);
    }

    @Override
    public void onItemClick(int position) {
        GoodListResDTO item = goods().get(position);
        GoodsTransInfo info = new GoodsTransInfo(actId(), item.getId(), item.getName(), item.getAppId(), false);
        GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(template.getActivity(), info);
    }
}
