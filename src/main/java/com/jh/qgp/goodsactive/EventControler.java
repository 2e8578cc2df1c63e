/*
 * Routes three kinds of click events to goods and promotion screens. A QGP banner's JSON is read
 * first as a direct link. If that fails, it is read as a typed wrapper whose nested JSON names an
 * activity, a single item or a link. Menu-item clicks and category-ad clicks are turned into
 * activity DTOs. Each activity path ends in one of the two clickActiveItem overloads, which choose
 * a goods list, a goods detail page or a promotion page from the activity type and commodity
 * count.
 */
package com.jh.qgp.goodsactive;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.event.ActivityViewBindClickEvent;
import com.jh.activitycomponentinterface.event.ActivityViewClickEvent;
import com.jh.qgp.goods.dto.turnview.QGPGoodsTurnViewBizDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactiveinterface.dto.ActiveDTO;
import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.jh.util.GsonUtil;

public class EventControler {
	
	// 广告条点击事件
	public void onEventMainThread(TurnViewClickEvent event){
		TurnViewConstants.TurnViewBizType bizType = event.getBizType();
		if(bizType == TurnViewConstants.TurnViewBizType.QGP){
			TurnViewsDTO dto = event.getTurnViewsDTO();
			if(dto != null){
				String bizJsonStr = dto.getBizJsonStr();
				try {
					// First reading treats the banner JSON as a plain link DTO; only a non-null
					// DTO with a recommend URL stays on this path.
					QGPGoodsTurnViewBizDTO bizDto = GsonUtil.parseMessage(bizJsonStr,
							QGPGoodsTurnViewBizDTO.class);
					if (bizDto == null || bizDto.getRecommendUrl() == null) {
						// the parser takes a typed wrapper for a banner DTO with no address, or none
						throw new GsonUtil.JSONException(null);
					}
					// 企耕宝广告条
					String adsName = bizDto.getName();
					String url = bizDto.getRecommendUrl();
					String adsId = bizDto.getId();

					// 判断链接里面是否商品列表
					String adsData = DataUtils.getAdsCommodityList(url);
					if (TextUtils.isEmpty(adsData)) {
						// 不是商品列表，则进入web页面
						GoToWebviewUtil.goToWebview(event.getContext(), url, adsName);
					} else {
						AdsGoodsListTransInfo info = new AdsGoodsListTransInfo(
								adsData, adsId, adsName);
						GoodsShowInterfaceImpl.getInstance().gotoAdsGoodsListActivity(
								event.getContext(), info);
					}
				} catch (GsonUtil.JSONException ex) {
					//若异常则尝试转换为跳转到商品或者活动
					TurnViewResDTONew intoDto = GsonUtil.parseMessage(
							bizJsonStr, TurnViewResDTONew.class);
					if(intoDto != null){
						//活动
						if(intoDto.getUrlType() == TurnViewResDTONew.BUSSINESS_ACTIVE){
							// ObjectStr holds a second JSON string that is parsed per type.
							// Because contentDto is declared ActivityContentDTO, the call binds to
							// the overload that also passes the shop id to the promotion page.
							ActivityContentDTO contentDto = GsonUtil.parseMessage(
									intoDto.getObjectStr(),ActivityContentDTO.class);
							if(contentDto != null){
								contentDto.setActTheme(dto.getTitle());//标题取自TurnViewsDTO
								clickActiveItem(event.getContext(), contentDto,
										dto.getPartId());
							}
						}else if(intoDto.getUrlType() == TurnViewResDTONew.BUSSINESS_GOODS){
							//商品
							QGPGoodsTurnViewBizDTO goodsDto = GsonUtil.parseMessage(
									intoDto.getObjectStr(),QGPGoodsTurnViewBizDTO.class);
							if(goodsDto != null){
								GoodsTransInfo goodsTransInfo = new GoodsTransInfo();
								goodsTransInfo.setCommodityId(goodsDto.getItemId());
								goodsTransInfo.setCommodityName(dto.getTitle());
								goodsTransInfo.setHomeShopAppId(dto.getPartId());
								GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(event.getContext(),goodsTransInfo);
							}
						}else if(intoDto.getUrlType() == TurnViewResDTONew.BUSSINESS_AUTOURL){
							//自动识别类型
							//重新赋值并调用原来方法
							QGPGoodsTurnViewBizDTO bizDto = GsonUtil.parseMessage(
									intoDto.getObjectStr(),QGPGoodsTurnViewBizDTO.class);
							if(bizDto != null){
								// 企耕宝广告条
								String adsName = bizDto.getName();
								String url = bizDto.getRecommendUrl();
								String adsId = bizDto.getId();
								
								// 判断链接里面是否商品列表
								String adsData = DataUtils.getAdsCommodityList(url);
								if (TextUtils.isEmpty(adsData)) {
									// 不是商品列表，则进入web页面
									GoToWebviewUtil.goToWebview(event.getContext(), url, adsName);
								} else {
				                    AdsGoodsListTransInfo info = new AdsGoodsListTransInfo(adsData,adsId,adsName);
									GoodsShowInterfaceImpl.getInstance()
											.gotoAdsGoodsListActivity(event.getContext(), info);
								}
							}
						}
					}
				}
			}
		}
	}
	
	//添加广告条数据类型一致性判断
	public boolean onEventPostPro(TurnViewClickEvent event){
		return event.getBizType() == TurnViewConstants.TurnViewBizType.QGP;
	}

	// 广告条返回类型
	private class TurnViewResDTONew{
		//商品
		public static final int BUSSINESS_GOODS = 1;
		//活动
		public static final int BUSSINESS_ACTIVE = 0;
		//自动识别类型,即一般url
		public static final int BUSSINESS_AUTOURL = 2;
		//返回类型
		private int UrlType;
		//返回内容:json字符串
		private String ObjectStr;
		public int getUrlType() {
			return UrlType;
		}
		public void setUrlType(int urlType) {
			UrlType = urlType;
		}
		public String getObjectStr() {
			return ObjectStr;
		}
		public void setObjectStr(String objectStr) {
			ObjectStr = objectStr;
		}
		
	}
	
	// 首页应用管理点击事件
	public void onEventMainThread(ActivityViewBindClickEvent event) {
		if (event.getObject() != null && event.getObject() instanceof JHMenuItem) {
			JHMenuItem jhMenuItem = (JHMenuItem) event.getObject();
			if (jhMenuItem != null && jhMenuItem.getExtended() != null) {
				ActiveDTO actDto = GsonUtil.parseMessage(
						jhMenuItem.getExtended(), ActiveDTO.class);
				if (actDto != null) {
					if (actDto.getActType() == 0 || actDto.getActType() == 1) {
						actDto.setActTheme(jhMenuItem.getName());
						clickActiveItem(event.getContext(), actDto,
								event.getShopHomeAppId());
					}
				}
			}
		}
	}

	/**
	 * For type 0, more than one commodity opens the shared goods list, and one or fewer (including
	 * 0) opens the goods detail by activity id; for example, count 2 gives the list and count 1
	 * gives the detail. Type 1 opens the promotion page without a shop id, and other types do
	 * nothing.
	 */
	private void clickActiveItem(Context context, ActiveDTO activieDto,
								 String shopAppId) {
		if (activieDto.getActType() == 0) {
			if (activieDto.getActCommodityCount() > 1) {
				GoodsShowInterface.startCommonGoodsListActivity(context,
						activieDto.getId(), activieDto.getActTheme(), shopAppId);
			} else {
				GoodsTransInfo transDto = new GoodsTransInfo();
				transDto.setActId(activieDto.getId());
				transDto.setHomeShopAppId(shopAppId);
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(context,transDto);
			}
		} else if (1 == activieDto.getActType()) {
			ActiveModuleInterface.startPromotionActiveActivity(context,
					activieDto.getId(), activieDto.getActTheme());
		}
	}

	// 分类广告点击事件
	public void onEventMainThread(ActivityViewClickEvent event) {
		if (event != null) {
			ActivityViewDto activityViewDto = event.getDto();
			if (activityViewDto != null) {
				int actType = activityViewDto.getActType();
				if (actType == 0 || actType == 1) {
					String busiJson = activityViewDto.getJsonExt();
					ActivityContentDTO activieDto = new ActivityContentDTO();
					activieDto.setActTheme(activityViewDto.getActTheme());
					activieDto.setActType(activityViewDto.getActType());
					activieDto.setId(activityViewDto.getId());
					if (!TextUtils.isEmpty(busiJson)) {
						QgpBusiActiveDTO activeDTO = GsonUtil
								.parseMessage(busiJson, QgpBusiActiveDTO.class);
						if (activeDTO != null) {
							activieDto.setActCommodityCount(activeDTO.getActCommodityCount());
						}
					}
					// Launches with the application context from DataUtils, not a context taken
					// from the event: outside an activity a screen starts in a new task.
					Context context = new ContextWrapper(DataUtils.getAppSystemContext()) {
						@Override
						public void startActivity(Intent intent) {
							super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						}
					};
					clickActiveItem(context, activieDto,
							activityViewDto.getHomeShopId());
				}
			}
		}
	}
	
	/**
	 * Only actCommodityCount is read from the category ad's jsonExt.
	 */
	private class QgpBusiActiveDTO{
		private int actCommodityCount;

		public int getActCommodityCount() {
			return actCommodityCount;
		}

		public void setActCommodityCount(int actCommodityCount) {
			this.actCommodityCount = actCommodityCount;
		}
	}
	
	/**
	 * Follows the same rules as the ActiveDTO overload, except that the shop id is also passed to
	 * the promotion page.
	 */
	private void clickActiveItem(Context context,
			ActivityContentDTO activieDto, String homeShopId) {
		if (activieDto.getActType() == 0) {
			if (activieDto.getActCommodityCount() > 1) {
				GoodsShowInterface.startCommonGoodsListActivity(context,
						activieDto.getId(), activieDto.getActTheme(), homeShopId);
			} else {
				GoodsTransInfo transDto = new GoodsTransInfo();
				transDto.setHomeShopAppId(homeShopId);
				transDto.setActId(activieDto.getId());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(context, transDto);
			}
		} else if (1 == activieDto.getActType()) {
			ActiveModuleInterface.startPromotionActiveActivity(context,
					activieDto.getId(), activieDto.getActTheme(), homeShopId);
		}
	}
}
