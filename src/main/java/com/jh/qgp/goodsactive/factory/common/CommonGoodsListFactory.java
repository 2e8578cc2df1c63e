/*
 * Picks the goods list template from the parsed template settings and builds its fragment around a
 * CommonGoodsListTemplateImpl, but only when the settings name key "1" and the template component
 * is registered. getFragment puts that implementation on the event bus before the template exists,
 * and unRegister takes the last one off again.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;

/**
 * Builds an activity's goods list through the template the settings name for it (key "1": the
 * goods grid), with its implementation on the bus.
 */
public class CommonGoodsListFactory {
    private CommonGoodsListTemplateImpl iTemplateImpl;

    public Fragment getFragment(CommonGoodsListController mController, CommonGoodsListModel mModel,
            ITemplateTitleChanged goodsListListener) {
        String key = new TemplateParseXmlUtils().getTmeplateByBussiness(TemplateConstants.COMMONGOODSLIST);
        IGetTemplateView getTemplate = (IGetTemplateView) ImplerControl.getInstance()
                .getImpl(TemplateConstants.COMPONENT_NAME, "IGetTemplateView", null);
        // Any other key, or no template component, gives null and puts nothing on the bus.
        if (!"1".equals(key) || getTemplate == null) {
            return null;
        }
        iTemplateImpl = new CommonGoodsListTemplateImpl(mController, mModel);
        // Registration comes before the template is made; onEventMainThread skips events until
        // setTemplate below gives it one.
        CoreApi.getInstance().getEventControler().register(iTemplateImpl);
        Fragment fragment = TemplateParseXmlUtils.getTemplete(getTemplate, key, TemplateConstants.COMMONGOODSLIST,
                goodsListListener, iTemplateImpl);
        // The implementation needs the fragment to refresh it and to take the activity that opens
        // goods details.
        iTemplateImpl.setTemplate(fragment);
        return fragment;
    }

    public void unRegister() {
        // Null only when no fragment was ever built, so there is nothing to remove.
        if (iTemplateImpl != null) {
            CoreApi.getInstance().getEventControler().unregister(iTemplateImpl);
        }
    }
}
