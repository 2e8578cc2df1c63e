/*
 * Loads a common goods list for a fragment and also serves the sort and filter actions. Every
 * public action asks the model for a GoodListMainDTO built for its own ActionModeEnum and sends it
 * through getDataInfo, which runs a GetWebDataTask against one of two URLs chosen by the model's
 * special-activity flag. The callback stores the goods list and, when present, the app info list
 * in the model, sets status fields on the single shared RefreshDataEvent and posts it tagged with
 * the model. initIntentData fills the name, id and that flag from the launching activity.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.task.GetWebDataTask;
import com.jh.qgp.goodsactive.dto.ComdtyListResultCDTO;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.utils.HttpUtils;

import java.util.List;

public class CommonGoodsListController extends BaseQGPFragmentController<CommonGoodsListModel>
implements IOrderByGoodsListAction,IExtraCommonAction{

    /**
     * Shared by every request: each callback overwrites its success flag, message and tag before
     * posting, so a stored reference reflects only the latest response.
     */
    private RefreshDataEvent refreshDataEvent;
    public Context context;
    
    public CommonGoodsListController(Context context) {
        super(context);
        this.context=context;
        refreshDataEvent = new RefreshDataEvent();
    }
    @Override
    public void reLoadData() {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.RE_LOAD),
                ActionModeEnum.RE_LOAD);
    }
    
    @Override
    public void getInitInfo() {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.INIT_LOAD),
                ActionModeEnum.INIT_LOAD);
    }
    
    @Override
    public void getInfoUp(Object object) {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.UP_LOAD),
                ActionModeEnum.UP_LOAD);
    }
    
    @Override
    public void getInfoDown(Object object) {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.DOWN_LOAD),
                ActionModeEnum.DOWN_LOAD);
    }
    
    private void getDataInfo(GoodListMainDTO goodListReqDTO, final ActionModeEnum actionMode) {
		// The URL is picked when the task is built, so a later change to the special-activity flag
		// affects only later requests.
		addTask(new GetWebDataTask(
				AppSystem.getInstance().getContext(),
				new IGetDataCallBack<ComdtyListResultCDTO>() {

					@Override
					public void getDataSuccess(ComdtyListResultCDTO result,
							String flag) {
						// A null result and a null or empty goods list are both treated as no
						// data, and the event still goes out with success true.
						if (result != null && result.getComdtyList() != null
								&& result.getComdtyList().size() > 0) {

							// 20 or more goods set AUTO_DATA and fewer clear the message; for
							// example, 5 goods post a null message.
							if (result.getComdtyList().size() >= 20) {
								refreshDataEvent
										.setErrorMsg(RefreshDataEvent.AUTO_DATA);
							} else {
								refreshDataEvent.setErrorMsg(null);
							}
							List<AppNameResNewDTO> appNameResNewDTOs = result.getAppInfoList();
							// setAppInfoList is called only for a non-empty list, so a missing or
							// empty one leaves the model's app info untouched by this call; the
							// action mode is passed along with it.
							if(appNameResNewDTOs != null && appNameResNewDTOs.size() > 0){
								mModel.setAppInfoList(result.getAppInfoList(), actionMode);
							}
							mModel.setGoodListResDTOs(result.getComdtyList());
						} else {
							refreshDataEvent
									.setErrorMsg(RefreshDataEvent.NO_DATA);
						}
						mModel.setMode(actionMode);
						refreshDataEvent.setSuccess(true);
						refreshDataEvent.setTag(mModel);
						mEventHandler.post(refreshDataEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						mModel.setMode(actionMode);
						refreshDataEvent.setSuccess(false);
						refreshDataEvent.setErrorMsg(errmsg);
						refreshDataEvent.setTag(mModel);
						mEventHandler.post(refreshDataEvent);
					}
				}, getGoodsListUrl(), "获取普通商品列表失败",
				ComdtyListResultCDTO.class, false, null, goodListReqDTO));
	}
    
    
    private String getGoodsListUrl() {
		// Reads the flag that initIntentData stores: true selects the special subject activity
		// list URL, false the plain goods list URL.
		if (mModel.isSpecialActivity()) {
			return HttpUtils.getSpecialSubjectActivityListUrl();
		}
		return HttpUtils.getGoodsListUrl();
	}
    
    public void initIntentData(Activity activity) {
        String commonName = GoodsShowInterface.getCommonName(activity);
        mModel.setCommonName(commonName);
        String commonId = GoodsShowInterface.getCommonId(activity);
        mModel.setCommonId(commonId);
        boolean isSpecialActivity = GoodsShowInterface.getIsSpecialActivity(activity);
        mModel.setSpecialActivity(isSpecialActivity);
    }
    
    @Override
    public void NorSort(Object object) {
        // Every sort and filter action reuses getDataInfo with its own mode (NOR_LOAD, SALE_LOAD,
        // ASC_LOAD, DESC_LOAD or FILTER), and the handler can tell them apart only through the
        // mode set on the model.
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.NOR_LOAD),
                ActionModeEnum.NOR_LOAD);
    }
    
    @Override
    public void salesSort() {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.SALE_LOAD),
                ActionModeEnum.SALE_LOAD);
    }
    @Override
    public void priceSort() {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.ASC_LOAD),
                ActionModeEnum.ASC_LOAD);
    }

    public void priceDescSort() {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.DESC_LOAD),
                ActionModeEnum.DESC_LOAD);
    }
    @Override
    public void moreChooseSort() {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.FILTER),
                ActionModeEnum.FILTER);
    }
}
