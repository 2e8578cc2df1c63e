/*
 * Builds the goods list template fragment for the shop goods list business. The template key read
 * from the template configuration selects a template implementation, which is then registered for
 * events. The template component's IGetTemplateView implementation builds the fragment, and the
 * implementation is handed that fragment. The chosen implementation is kept in a field so
 * unRegister can remove it later.
 */
package com.jh.qgp.goodsactive.coupon.factory;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;

public class ShopGoodsListFactory {
    
    private ITemplateImplInit iTemplateImpl = null;

    public Fragment getFragment(ShopGoodsListControllerNew mController, ShopGoodsListModelNew mModel,
            ITemplateTitleChanged goodsListListener){
        
        Fragment goodsListFragment = null;
        
        TemplateParseXmlUtils templateUtils = new TemplateParseXmlUtils();
        
        // Key "1" selects the shop goods list template and "2" the cart-style one; an empty key
        // returns null with nothing registered.
        String key = templateUtils
                .getTmeplateByBussiness(TemplateConstants.SHOPGOODSLIST);
        if (!TextUtils.isEmpty(key)) {
            if ("1".equalsIgnoreCase(key)) {
                iTemplateImpl = new ShopGoodsListTemplateImpl(mController,
                        mModel);
            } else if ("2".equalsIgnoreCase(key)) {// 购物车模板
                iTemplateImpl = new ShopListByCartTemplateImpl(mController,
                        mModel);
            } else {
                // No implementation for another key: no template is built.
                return null;
            }
            // Registration happens before the view lookup, so the implementation is registered
            // even when getTemplate turns out null and null is returned; unRegister still removes
            // it.
            CoreApi.getInstance().getEventControler().register(iTemplateImpl);
            IGetTemplateView getTemplate = (IGetTemplateView) ImplerControl.getInstance()
                    .getImpl(TemplateConstants.COMPONENT_NAME,
                            "IGetTemplateView", null);
            if (getTemplate != null) {
                goodsListFragment = TemplateParseXmlUtils.getTemplete(getTemplate,
                        key, TemplateConstants.SHOPGOODSLIST, goodsListListener,
                        iTemplateImpl);
                // Hands the built fragment back to the implementation that drives it.
                iTemplateImpl.setTemplate(goodsListFragment);
            }
        }
        
        return goodsListFragment;
    }

    /**
     * Only the implementation from the latest getFragment call is held, so that is the one removed
     * here.
     */
    public void unRegister() {
        if (iTemplateImpl != null) {
            CoreApi.getInstance().getEventControler().unregister(iTemplateImpl);
        }
    }
}
