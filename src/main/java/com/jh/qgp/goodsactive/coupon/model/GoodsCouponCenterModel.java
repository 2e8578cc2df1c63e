package com.jh.qgp.goodsactive.coupon.model;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsactive.coupon.dto.CouponTemplateUsableRequestDTO;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterReqDTO;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state for the coupon center list. pageIndex is zero-based and each page holds
 * PER_PAGE_SIZE coupons.
 */
public class GoodsCouponCenterModel extends BaseQGPModel{
	
	//每页的数据量
	private static final int PER_PAGE_SIZE = 20;
	private boolean isHasMore;
	private List<GoodsCouponCenterResDTO> couponList=new ArrayList<>();
	private int pageIndex = 0;
	// The last page that the shown list holds.
	private int loadedPageIndex = 0;
	
	/**
	 * Builds the request for the given mode, which must not be null. INIT_LOAD, RE_LOAD and
	 * UP_LOAD restart at page 0. Any other mode advances pageIndex before the request is sent, so
	 * a failed load must call setPageIndexByFailed to go back to the pages shown.
	 */
	public GoodsCouponCenterReqDTO getReqDTO(ActionModeEnum mode){
		GoodsCouponCenterReqDTO reqDTO=new GoodsCouponCenterReqDTO();
		reqDTO.setCentre(true);
		CouponTemplateUsableRequestDTO condition=new CouponTemplateUsableRequestDTO();
		List<String> list=new ArrayList<>();
		// With no home shop, the current app id is used as the only entry in the app list.
		list.add(getHomeShopId()==null ? AppSystem.getInstance().getAppId(): getHomeShopId());
		condition.setAppList(list);
		condition.setUserId(ContextDTO.getCurrentUserId());
		condition.setPageSize(PER_PAGE_SIZE);
		if (mode == ActionModeEnum.INIT_LOAD || mode.equals(ActionModeEnum.RE_LOAD)) {
			pageIndex = 0;
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {
			pageIndex = 0;
		} else {
			pageIndex++;
		}
		condition.setCurrentPage(pageIndex);
		reqDTO.setCondition(condition);
		return reqDTO;
	}
	
	/**
	 * Pass the same mode used for getReqDTO; result must not be null. A full page means more may
	 * follow: 20 items gives true and 19 gives false. A last page of exactly 20 still reports
	 * more, and the next empty page turns it off.
	 */
	public void setLiveListData(ActionModeEnum mode, List<GoodsCouponCenterResDTO> result) {
		if (mode == ActionModeEnum.INIT_LOAD || mode.equals(ActionModeEnum.RE_LOAD)) {
			couponList.clear();
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {
			couponList.clear();
		}
		couponList.addAll(result);
		loadedPageIndex = pageIndex;
		if (result.size() < PER_PAGE_SIZE) {
			isHasMore = false;
		} else {
			isHasMore = true;
		}
	}
	
	public boolean isHasData() {
		return !DataUtils.isListEmpty(couponList);
	}
	
	public boolean isHasMore() {
		return isHasMore;
	}
	
	public void setHasMore(boolean isHasMore) {
		this.isHasMore = isHasMore;
	}
	
	/**
	 * Returns the live list, not a copy, so callers see later clears and additions.
	 */
	public List<GoodsCouponCenterResDTO> getLiveListInfo() {
		return couponList;
	}
	
	/**
	 * Undoes the change made by getReqDTO: the next page follows the last one shown, also after a
	 * failed refresh.
	 */
	public void setPageIndexByFailed() {
		pageIndex = loadedPageIndex;
	}
	/**
	 * Marks only the first coupon with a matching id as drawn. It does nothing if no id matches.
	 */
	public void setCouponGetSuccess(GoodsCouponCenterResDTO couponDto){
		List<GoodsCouponCenterResDTO> goodsCouponCenterResDTOS= couponList;
		if(!DataUtils.isListEmpty(goodsCouponCenterResDTOS)){
			for(GoodsCouponCenterResDTO dto:goodsCouponCenterResDTOS){
				if(dto.getId().equals(couponDto.getId())){
					dto.setIsDraw(true);
					return;
				}
			}
		}
	}
}
