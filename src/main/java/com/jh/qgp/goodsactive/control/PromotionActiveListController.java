/*
 * Loads a paged list of promotion activities for an activity screen. Each load method asks the
 * model for a PromotionActiveReqDTO for its ActionModeEnum and passes it to
 * getPromotionActiveInfo, which wraps it in a PromotionActiveDataTask whose initReqDto override
 * hands back that DTO. On success the response and its activity list go into the model, and the
 * one PromotionActiveEvent held by the controller is filled and posted with the model as tag; on
 * failure the same event carries the error text. initIntentData supplies the theme name and
 * activity id from the launching activity.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.goodsactive.event.PromotionActiveEvent;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.jh.qgp.goodsactive.model.PromotionActiveListModel;
import com.jh.qgp.goodsactive.task.PromotionActiveDataTask;

import java.util.Iterator;
import java.util.List;

public class PromotionActiveListController extends BaseQGPActivityController<PromotionActiveListModel> 
implements IExtraCommonAction{

    /**
     * Reused for every response, so its fields always hold the outcome of the most recent request.
     */
    private PromotionActiveEvent promotionActiveEvent ;

    public PromotionActiveListController(Context context) {
        super(context);
        promotionActiveEvent = new PromotionActiveEvent();
    }
    
    @Override
    public void reLoadData() {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.RE_LOAD), ActionModeEnum.RE_LOAD);
    }
    
    @Override
    public void getInitInfo() {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.INIT_LOAD), ActionModeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp(Object object) {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.UP_LOAD), ActionModeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown(Object object) {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.DOWN_LOAD), ActionModeEnum.DOWN_LOAD);
    }
    
    /**
     * Both parameters are final because the anonymous callback and the task subclass read them
     * after this method has returned.
     */
    private void getPromotionActiveInfo(final PromotionActiveReqDTO promotionActiveReqDTO,
    		final ActionModeEnum actionMode){
    	addTask(new PromotionActiveDataTask<PromotionActiveReqDTO>(AppSystem.getInstance().getContext(), new IGetDataCallBack<PromotionActiveResDTO>() {
			
			@Override
			public void getDataSuccess(PromotionActiveResDTO result, String flag) {

				List<ActivityContentDTO> contentDTOs = result.getActivelist();

				if (contentDTOs.size() > 0) {

					// On a pull-up, old entries whose id reappears in the new page are removed
					// first. This is skipped when the model has no list yet. The old list is
					// searched from its start for each new item.
					if (actionMode.equals(ActionModeEnum.UP_LOAD)) {
						List<ActivityContentDTO> oldContentDTOs = mModel.getActivieContentlist();
						Iterator<ActivityContentDTO> iterator = contentDTOs.iterator();
						if(oldContentDTOs != null){
							while (iterator.hasNext()) {
								ActivityContentDTO dto = iterator.next();
								Iterator<ActivityContentDTO> iteratoOld = oldContentDTOs.iterator();
								while (iteratoOld.hasNext()) {
									ActivityContentDTO dtoOld = iteratoOld.next();
									// Example: old ids [1, 2, 3] and a new page [2, 4] leave the
									// old list as [1, 3]; the break means each new item removes
									// only its first match.
									if(dto.getId().equals(dtoOld.getId())){
										iteratoOld.remove();
										break;
									}
								}
							}
						}
					}
					
					// Counted on the new page as received: 20 or more entries set AUTO_DATA, while
					// 8 entries, for example, clear the message to null.
					if (contentDTOs.size() >= 20) {
						promotionActiveEvent.setFailedMsg(PromotionActiveEvent.AUTO_DATA);
					} else {
						promotionActiveEvent.setFailedMsg(null);
					}
					
					mModel.setPromotionInfo(result);
					// contentDTOs is the new page itself; pruning changed only the model's old
					// list, not this one.
					mModel.setActivieContentlist(contentDTOs);
				} else {
					// An empty page leaves the model's earlier data in place, but is still posted
					// as a success, carrying NO_DATA.
					promotionActiveEvent.setFailedMsg(PromotionActiveEvent.NO_DATA);
				}
				
				mModel.setMode(actionMode);
				
				promotionActiveEvent.setSuccess(true);
				promotionActiveEvent.setTag(mModel);
				mEventHandler.post(promotionActiveEvent);
				
		}
			
		@Override
		public void getDataFailed(String errmsg, String flag) {

				mModel.setMode(actionMode);
				promotionActiveEvent.setSuccess(false);
				// The error text overwrites any AUTO_DATA or NO_DATA value left on the shared
				// event by an earlier response.
				promotionActiveEvent.setFailedMsg(errmsg);
				promotionActiveEvent.setTag(mModel);
				mEventHandler.post(promotionActiveEvent);
			}
		
	}) {

		@Override
		public PromotionActiveReqDTO initReqDto() {
			// Supplies the request object that was captured when the task was built.
			return promotionActiveReqDTO;
		}
	});
}
    
    public void initIntentData(Activity promotionActiveListActivity) {
    	String themeName = ActiveModuleInterface.getThemeName(promotionActiveListActivity);
    	mModel.setActTheme(themeName);
    	String proActid = ActiveModuleInterface.getProActid(promotionActiveListActivity);
    	mModel.setActId(proActid);
	}
}
