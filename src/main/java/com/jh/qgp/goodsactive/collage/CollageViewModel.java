/*
 * Holds the group-buy data that the controller stores last and turns it into display values with
 * fallbacks. It also builds the request for that data, using the app id and the city code as the
 * sale area.
 */
package com.jh.qgp.goodsactive.collage;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.presale.PreSaleViewResDTO;
import com.jh.qgp.utils.DataUtils;

public class CollageViewModel extends BaseQGPModel {

	private PreSaleViewResDTO.HomeViewResDTO data;

	public String getExtraTitle() {
		if (data != null && data.getTitle() != null) {
			return data.getTitle();
		} else {
			return "叫上小伙伴一起拼团";
		}
	}

	public String getLeftPicUrl() {
		if (data != null && !DataUtils.isListEmpty(data.getPic())) {
			return data.getPic().get(0);
		} else {
			return null;
		}
	}

	public String getRightPicUrl() {
		// The right picture needs at least two URLs. A one-item list gives its URL as the left
		// picture and null here.
		if (data != null && data.getPic() != null && data.getPic().size() > 1) {
			return data.getPic().get(1);
		} else {
			return null;
		}
	}

	public CollageViewReqDTO getRequstDTO() {
		CollageViewReqDTO param = new CollageViewReqDTO();
		// ColleageReqDTO is a non-static inner class, so it must be created through the param
		// instance. A fresh request is built on every call.
		CollageViewReqDTO.ColleageReqDTO reqdto = param.new ColleageReqDTO();
		reqdto.setAppId(AppSystem.getInstance().getAppId());
		reqdto.setSaleArea(CoreApi.getInstance().getCityCode());
		param.setParam(reqdto);
		return param;
	}

	public void setData(PreSaleViewResDTO.HomeViewResDTO data) {
		this.data = data;
	}

}
