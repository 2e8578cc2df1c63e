/*
 * Loads an appointment goods list for a fragment. Each public load method asks the model for an
 * AppointGoodsReqMainDTO built for one ActionModeEnum and a sell type, and getDataInfo runs it as
 * a GetAppointDataTask. The callback writes the returned list and the action mode into the model,
 * sets status fields on the one RefreshDataEvent this controller keeps, and posts that event with
 * the model as its tag. initIntentData copies the appoint name and id from the launching activity
 * into the model.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsReqMainDTO;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.AppointGoodsListModel;
import com.jh.qgp.goodsactive.task.GetAppointDataTask;
import com.jh.qgp.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

public class AppointGoodsListController extends BaseQGPFragmentController<AppointGoodsListModel>{

    /**
     * One event object is reused for every request, and each callback overwrites its success flag,
     * message and tag before posting it, so a handler that keeps a reference sees the fields of
     * the latest response.
     */
    private RefreshDataEvent refreshDataEvent;
    private Context context;
    
    public AppointGoodsListController(Context context) {
        super(context);
        this.context=context;
        refreshDataEvent = new RefreshDataEvent();
    }
    
    /**
     * The four load methods differ only in the ActionModeEnum that goes both to the model's
     * request builder and to the callback; getInfoUp and getInfoDown ignore their object argument.
     */
    public void reLoadData(int sellType) {
        getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.RE_LOAD,sellType),
                ActionModeEnum.RE_LOAD);
    }
    
    public void getInitInfo(int sellType) {
        getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.INIT_LOAD,sellType),
                ActionModeEnum.INIT_LOAD);
    }
    
    public void getInfoUp(Object object,int sellType){
    	getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.UP_LOAD,sellType),
                ActionModeEnum.UP_LOAD);
    }
    
    public void getInfoDown(Object object,int sellType) {
        getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.DOWN_LOAD,sellType),
                ActionModeEnum.DOWN_LOAD);
    }
    
    /**
     * The action mode is written to the model on both the success and the failure path, so the
     * receiver knows which action produced the event.
     */
    private void getDataInfo(AppointGoodsReqMainDTO goodListReqDTO, final ActionModeEnum actionMode) {
		// The task gets the application context from AppSystem, not the context stored in this
		// controller.
		addTask(new GetAppointDataTask(
				AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<AppointGoodsResDTO>>() {

					@Override
					public void getDataSuccess(List<AppointGoodsResDTO> result,
							String flag) {
						// A null or empty list skips every model update and marks the event
						// NO_DATA, yet the event is still posted as a success.
						if (result != null && result.size() > 0) {

							// On a pull-up, items already in the model list whose comdty id
							// reappears in the new result are removed from the old list. The old
							// iterator is restarted for each new item, so matches are found in any
							// order.
							if (actionMode.equals(ActionModeEnum.UP_LOAD)) {
								List<AppointGoodsResDTO> oldContentDTOs = mModel.getGoodListResDTOs();
								Iterator<AppointGoodsResDTO> iterator = result.iterator();
								Iterator<AppointGoodsResDTO> iteratoOld = oldContentDTOs.iterator();
								while (iterator.hasNext()) {
									AppointGoodsResDTO dto = iterator.next();
									iteratoOld = oldContentDTOs.iterator();
									while (iteratoOld.hasNext()) {
										AppointGoodsResDTO dtoOld = iteratoOld.next();
										// Example: old ids [a, b, c] and new ids [b, d] leave the
										// old list as [a, c]; the break stops after the first
										// match, so each new item removes at most one old entry.
										if(dto.getComdtyId().equals(dtoOld.getComdtyId())){
											iteratoOld.remove();
											break;
										}
									}
								}
							}
							// The count is that of the new result, which pruning does not change:
							// 20 or more items set AUTO_DATA, and 12 items, for instance, leave
							// the message null.
							if (result.size() >= 20) {
								refreshDataEvent
										.setErrorMsg(RefreshDataEvent.AUTO_DATA);
							} else {
								refreshDataEvent.setErrorMsg(null);
							}
							mModel.setGoodListResDTOs(result);
						} else {
							refreshDataEvent
									.setErrorMsg(RefreshDataEvent.NO_DATA);
						}
						mModel.setMode(actionMode);
						refreshDataEvent.setSuccess(true);
						refreshDataEvent.setTag(mModel);
						// The post comes after the model updates, so a handler reading the tag
						// sees the new list and mode.
						mEventHandler.post(refreshDataEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						mModel.setMode(actionMode);
						refreshDataEvent.setSuccess(false);
						// The task's failure text replaces any AUTO_DATA or NO_DATA marker left on
						// the shared event by an earlier response.
						refreshDataEvent.setErrorMsg(errmsg);
						refreshDataEvent.setTag(mModel);
						mEventHandler.post(refreshDataEvent);
					}
				}, HttpUtils.getAppointGoodsListUrl(), "获取预售商品列表失败",
				AppointGoodsResDTO.class, true, goodListReqDTO));
	}
    
    public void initIntentData(Activity activity) {
    	String appointName = GoodsShowInterface.getAppointName(activity);
        mModel.setAppointName(appointName);
        String appointid = GoodsShowInterface.getAppointId(activity);
        mModel.setAppointId(appointid);
    }
}
