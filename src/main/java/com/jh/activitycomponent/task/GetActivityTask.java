/*
 * Fetches one page of activities from the server on a background task. doTask builds the request
 * through fillReq, posts it as JSON to an address read from ipfile.xml plus the service path, and
 * parses the reply into a list. success hands that list to the callback; fail hands the error
 * message to the same callback and then to the base class. For load-more, the caller's own list
 * serves as the paging cursor. setHomeShopId must be called before the task runs to override the
 * app id.
 */
package com.jh.activitycomponent.task;

import com.jh.activitycomponent.callback.IGetActCallback;
import com.jh.activitycomponent.configure.ListOptEnum;
import com.jh.activitycomponent.dependcy.LBSReflction;
import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.List;

public class GetActivityTask extends BaseTask {
	private List<ActivityViewDto> datas;
	private List<ActivityViewDto> list;
	private int operation;
	private String actPosition;
	/**
	 * The fields are formatted by GsonUtil.format, so their names are the keys of the request;
	 * rowId and actNav are never assigned and stay 0.
	 */
	class ReqDto {
		String appId;
		String cityCode;
		String actPosition;
		int actNav;
		double rankNo;
		double rowId;
		int pageSize;
		int pageOpt;
		String userId;
	}

	class ReqDtoUP {
		ReqDto param;
	}

	/**
	 * ActivityView compares each returned page with this size to decide whether another page
	 * exists.
	 */
	public static int pageSize = 20;
	private IGetActCallback callback;
	public GetActivityTask(int operation,String actPosition, List<ActivityViewDto> datas,IGetActCallback callback) {
		super();
		this.callback = callback;
		this.operation = operation;
		this.actPosition = actPosition;
		this.datas = datas;
	}

 @Override
	public void doTask() throws JHException {
		try {
			
		String res = null;
		JHHttpClient client = ContextDTO.getWebClient();	
		String httpUrl = AppSystem.getInstance().readXMLFromAssets("ipfile.xml",
				"ZPHAddress")+"Pelmedor.AMP.ZPH.SV.ActivitySV.svc/GetActivityListII";
		ReqDtoUP up=fillReq();
		// 发起请求得到响应字符串
		String postStr = GsonUtil.format(up);
		res = client.request(httpUrl, postStr);
		// A null reply and a reply that does not parse into a list both end in the same
		// JHException.
		if (res == null) {
			throw new JHException("getAct Error");
		}
		System.out.println(res);
		// 解析 JSON
		list = GsonUtil.parseList(res, ActivityViewDto.class);
		if (list == null) {
			throw new JHException("getAct Error");
		}
		System.out.println(list.size());
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException("getAct Error");
		}

	}

	private ReqDtoUP fillReq() {
		ReqDto dto = new ReqDto();
		// A shop id, when set, replaces the application's own id in the request.
		dto.appId = homeShopId == null ? AppSystem.getInstance().getAppId() : homeShopId;
		String city = "";
		// With no cached city info the request carries an empty city code.
		if(LBSReflction.getCacheCityInfo()!=null)
			city =LBSReflction.getCacheCityInfo().getCode();
		dto.cityCode =city;
		dto.pageOpt = operation;
		dto.pageSize = pageSize;
		dto.actPosition = actPosition;
		// Load-more continues after the rankNo of the last item the caller already holds; a null
		// or empty list leaves rankNo at 0. A refresh matches neither branch, so it also sends 0.
		if (operation == ListOptEnum.OPT_LOADMORE.getOpt()) {
			if (datas != null) {
				int dataSize = datas.size();
				if (dataSize > 0) {
					dto.rankNo = datas.get(dataSize -1).getRankNo();
				}
			}
		} else if (operation == ListOptEnum.OPT_FAMAL.getOpt()){
			dto.rankNo = 0;
		}
		
		dto.userId = ContextDTO.getCurrentUserId();
		ReqDtoUP up = new ReqDtoUP();
		up.param = dto;
		return up;
	}

	@Override
	public void success() {
		if (callback != null) {
			callback.getAct(list);
		}
	}
	
	@Override
	public void fail(String errorMessage) {
		if (callback != null) {
			// The error is passed as a String through the same getAct method; ActivityView tells
			// the two outcomes apart by their runtime type.
			callback.getAct(errorMessage);
		}
		super.fail(errorMessage);
	}
	
	private String homeShopId;
	public void setHomeShopId(String homeShopId) {
		this.homeShopId = homeShopId;
	}
}
