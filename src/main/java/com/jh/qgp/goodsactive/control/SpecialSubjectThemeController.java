/*
 * Requests the special-subject theme list for an app id and reports the outcome as a
 * SpecialSubjectThemeEvent tagged with the model. getMyThemeLists queues a BaseNetTask whose
 * callback goes either to backsuccess, which stores the list, or to backfalse, which carries the
 * error text.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.goodsactive.event.SpecialSubjectThemeEvent;
import com.jh.qgp.goodsactive.model.SpecialSubjectThemeModel;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectThemeJson;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectThemeRequest;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;

public class SpecialSubjectThemeController extends BaseQGPActivityController<SpecialSubjectThemeModel> {
	public SpecialSubjectThemeController(Context context){
		super(context);
	}
	
	
	public void getMyThemeLists(final String appid ) {
		String url = HttpUtils.getSpecialSubjectThemeUrl();
		// Passed to BaseNetTask as its error-message argument.
		String errorMessage = "errorMessage";
		
		BaseNetTask task = new BaseNetTask<SpecialSubjectThemeRequest,SpecialSubjectThemeJson>(DataUtils.getAppSystemContext(), 
				new IGetDataCallBack<SpecialSubjectThemeJson>(){

					@Override
					public void getDataSuccess(SpecialSubjectThemeJson result,
							String flag) {
						backsuccess(result);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						backfalse(errmsg);
					}
					  
				  }, 
				url, 
				errorMessage,  
				SpecialSubjectThemeJson.class,false){

			@Override
			public SpecialSubjectThemeRequest initReqDto() {
				// The final appid is captured and read when the task asks for its request.
				SpecialSubjectThemeRequest request = new SpecialSubjectThemeRequest();
				request.setAppId(appid);
				return request;
			}
			
			
		};
		addTask(task);
	}
	
	private void backsuccess(SpecialSubjectThemeJson result){
		
		// The list is stored whatever the result reports; success is true only when isSuccess
		// holds and the list has at least one entry, so a successful reply with zero themes posts
		// setSuccess(false).
		mModel.setmThemeLists(result.getData());
		SpecialSubjectThemeEvent themeEvent = new SpecialSubjectThemeEvent();
		themeEvent.setSuccess((result.isSuccess()&&result.getData().size()>0)?true:false);
		themeEvent.setTag(mModel);
		mEventHandler.post(themeEvent);
	}
	
	private void backfalse(String errmsg){
		// Failure events carry only the error text; the model's stored list is left as it was.
		SpecialSubjectThemeEvent themeEvent = new SpecialSubjectThemeEvent();
		themeEvent.setSuccess(false);
		themeEvent.setTag(mModel);
		themeEvent.setFailedMsg(errmsg);
		mEventHandler.post(themeEvent);
	}
	
	

}
