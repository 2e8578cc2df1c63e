/*
 * Turns goods-activity requests into screen launches. Most goto methods delegate to the static
 * starters in the interfaces package, or to FixedCategoryDetailsController, which pack ids and
 * names into intent extras. The theme-detail method builds its own intent around a
 * SpecialSubjectActive. Click events take a different path: the DTO's business JSON is parsed into
 * an ActiveDTO, the menu name is copied onto it, and clickActiveItem chooses the screen from the
 * act type and commodity count.
 */
package com.jh.qgp.goodsactive.impl;

import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.activiey.SpecialSubjectActiveListActivity;
import com.jh.qgp.goodsactive.control.FixedCategoryDetailsController;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectActive;
import com.jh.qgp.goodsactiveinterface.dto.ActiveDTO;
import com.jh.qgp.goodsactiveinterface.dto.GoodsActiveDTO;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveShowInterface;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.util.GsonUtil;

/**
 * Opens the goods-active screens for other components and for menu items, each through its starter.
 */
public class GoodsActiveShowInterfaceImpl implements IGoodsActiveShowInterface {

	@Override
	public void gotoPromotionActiveListActivity(Context context, String id,
			String proActiveName) {
		com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface.startPromotionActiveActivity(context, id, proActiveName);
	}

	@Override
	public void gotoFixedCategoryDetailsActivity(Context context, String id,
			String cateTheme, int mRowID) {
		FixedCategoryDetailsController.startFixedCategoryDetailsActivity(context, id, cateTheme, mRowID);
	}

	@Override
	public void gotoCommonGoodsListActivity(Context context, String id,
			String activeName) {
		// The appid argument is null, so the started screen receives a null shophome_appid extra.
		com.jh.qgp.goodsactive.interfaces.GoodsShowInterface.startCommonGoodsListActivity(context, id, activeName, null);
	}

	@Override
	public void gotoAppointGoodsListActivity(Context context, String id,
			String name) {
		com.jh.qgp.goodsactive.interfaces.GoodsShowInterface.startAppointGoodsListActivity(context, id, name);
	}

	@Override
    public void gotoThemeActiveDetailActivity(Context context,
                                              String activeId, String activeName, String proPagatePic, String shopid) {
		// Only the id, theme and propagate picture are filled in. The whole object travels as the
		// "active" extra, which the language allows only because SpecialSubjectActive is
		// Serializable or Parcelable.
		SpecialSubjectActive active = new SpecialSubjectActive();
		active.setId(activeId);
		active.setTheme(activeName);
		active.setPropagatePic(proPagatePic);
		Intent intent = new Intent(context, SpecialSubjectActiveListActivity.class);
		intent.putExtra("active", active);
        intent.putExtra("shopid", shopid);
		context.startActivity(intent);
	}

	@Override
	public void gotoSecondsKillActiveActivity(Context context, String id) {
		// The theme name is passed as null, so SecondsKillActiveInterface.getThemeName on the
		// opened screen falls back to DataUtils.getIntentTitle alone.
		com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface.startSecondsKillActiveActivity(context, id, null);
	}

	@Override
	public void dispathGoodsActiveClickEvent(final Context context,
			GoodsActiveDTO goodsActiveDTO) {
		// A null DTO is ignored, and so is a parse that yields null; in both cases nothing opens.
		if (goodsActiveDTO != null) {
			String businessData = goodsActiveDTO.getBusinessData();
			// The try also covers clickActiveItem, so a malformed JSON payload or any failure
			// while starting the screen is only printed.
			try {
				ActiveDTO dto = GsonUtil.parseMessage(businessData,
						ActiveDTO.class);
				if (dto != null) {
					// The outer DTO's active name replaces any theme parsed from the JSON, so the
					// opened screen is titled with the menu item's name.
					dto.setActTheme(goodsActiveDTO.getActiveName());
					clickActiveItem(context, dto);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void clickActiveItem(final Context context,
			final ActiveDTO activieDTO) {
		// Act type 0 with more than one commodity opens the common goods list; for example, a
		// count of 3 goes to GoodsListActivity. Act type 0 with a count of 0 or 1 opens the goods
		// detail by activity id. Act type 1 opens the promotion list. Any other type does nothing.
		if (activieDTO.getActType() == 0) {
			if (activieDTO.getActCommodityCount() > 1) {
				com.jh.qgp.goodsactive.interfaces.GoodsShowInterface
						.startCommonGoodsListActivity(context,
								activieDTO.getId(), activieDTO.getActTheme(),null);
			} else {
				// Only the activity id is set, so the detail screen has to locate the goods from
				// that id alone.
				GoodsTransInfo transDTO = new GoodsTransInfo();
				transDTO.setActId(activieDTO.getId());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(
						context, transDTO);
			}
		} else if (1 == activieDTO.getActType()) {
			com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface
					.startPromotionActiveActivity(context,
							activieDTO.getId(), activieDTO.getActTheme());
		}
		
	}

}
