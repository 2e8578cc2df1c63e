/*
 * Builds the goods-activity views that the template layer embeds, and returns each one as a plain
 * Object, so callers cast to the view type they expect. Each method passes the context, shop id,
 * view callback and usually the device string straight to a view constructor. The menu-item
 * variants also take a JHMenuItem. The second-kill method is the one that starts a network load
 * before returning; the others return the view exactly as constructed.
 */
package com.jh.qgp.goodsactive.impl;

import android.content.Context;

import com.jh.qgp.goodsactive.collage.CollageView;
import com.jh.qgp.goodsactive.discountrankinglist.DiscountRankingListView;
import com.jh.qgp.goodsactive.presale.PreSaleView;
import com.jh.qgp.goodsactive.recommend.HomeRecommendGoodsListView;
import com.jh.qgp.goodsactive.specialsubject.view.SpecialSubjectActiveView;
import com.jh.qgp.goodsactive.view.SecondKillViewNew;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveView;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

public class GoodsActiveImpl implements IGoodsActiveView {
	@Override
	public Object getSecondKillView(Context context, String homeShopId,
			String templateId, IViewCallBack viewCallBack, String device, int secondKillStartId,int secondKillEndId) {
		// The start and end ids go to the view unchanged; this method does no range check on them.
		SecondKillViewNew secondKillViewNew = new SecondKillViewNew(context, homeShopId, templateId, viewCallBack, device, secondKillStartId,secondKillEndId);
		// The fetch is started here, so the caller gets a view whose data request is already under
		// way. Without this call the view would be returned without any load started by this
		// method.
		secondKillViewNew.getDataByNet();
		return secondKillViewNew;
	}

	@Override
	public Object getSpecialSubjectView(Context context, String homeShopId,
			String templateId, IViewCallBack viewCallBack,String device) {
		// The device parameter is not forwarded here; the constructor's last argument is always
		// null.
		return new SpecialSubjectActiveView(context, homeShopId, templateId, viewCallBack,null);
	}

	@Override
	public Object getDiscountRankingListView(Context context,
			JHMenuItem menuItem, String homeShopId, IViewCallBack viewCallBack,
			String device) {
		// The discount-ranking, collage, pre-sale and recommend views all take the same argument
		// order: context, menu item, shop id, callback, device.
		return new DiscountRankingListView(context, menuItem, homeShopId, viewCallBack, device);
	}

	@Override
	public Object getCollageView(Context context, JHMenuItem menuItem,
			String homeShopId, IViewCallBack viewCallBack, String device) {
		return new CollageView(context, menuItem, homeShopId, viewCallBack, device);
	}

	@Override
	public Object getPreSaleView(Context context, JHMenuItem menuItem,
			String homeShopId, IViewCallBack viewCallBack, String device) {
		return new PreSaleView(context, menuItem, homeShopId, viewCallBack, device);
	}

	@Override
	public Object getYJRecommendView(Context context, JHMenuItem menuItem,
			String homeShopId, IViewCallBack viewCallBack, String device) {
		return new HomeRecommendGoodsListView(context, menuItem, homeShopId, viewCallBack, device);
	}

}
