/*
 * Starts the fixed-category details screen with the category id, theme and row id as intent
 * extras; initIntentData then reads them back into the model. Each of the four entry points (first
 * load, reload, pull up, pull down) calls load with its own mode. load queues a web task that
 * sends the model's request for that mode. A non-empty answer is stored in the model under the
 * mode, while an empty answer or a failure only records the mode. In every case a
 * FixedCategoryEvent is posted through the event handler.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.task.GetWebDataTask;
import com.jh.qgp.goodsactive.activiey.FixedCategoryDetailsActivity;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.jh.qgp.goodsactive.event.FixedCategoryEvent;
import com.jh.qgp.goodsactive.model.FixedCategoryDetailsModel;
import com.jh.qgp.utils.HttpUtils;

import java.util.List;
import java.util.Map;

/**
 * Loads a fixed category's activities page by page and posts each outcome as a FixedCategoryEvent.
 */
public class FixedCategoryDetailsController extends BaseQGPActivityController<FixedCategoryDetailsModel>
        implements IExtraCommonAction {
    /**
     * These extra keys are shared by the starter and initIntentData; changing one side only loses
     * the value.
     */
    private static final String CATEGORY_ID = "fixedcategory_id";
    private static final String CATEGORY_THEME = "fixedcategory_theme";
    private static final String CATEGORY_ROWID = "fixedcategory_rowid";

    public FixedCategoryDetailsController(Context context) {
        super(context);
    }

    public static void startFixedCategoryDetailsActivity(Context context, String id, String cateTheme, int rowId) {
        Intent intent = new Intent(context, FixedCategoryDetailsActivity.class);
        intent.putExtra(CATEGORY_ID, id);
        intent.putExtra(CATEGORY_THEME, cateTheme);
        intent.putExtra(CATEGORY_ROWID, rowId);
        context.startActivity(intent);
    }

    public void initIntentData(Activity activity) {
        Intent intent = activity.getIntent();
        // A missing row id extra reads as 0.
        mModel.setCategory(intent.getStringExtra(CATEGORY_ID), intent.getStringExtra(CATEGORY_THEME),
                intent.getIntExtra(CATEGORY_ROWID, 0));
    }

    @Override
    public void getInitInfo() {
        load(ActionModeEnum.INIT_LOAD);
    }

    @Override
    public void reLoadData() {
        load(ActionModeEnum.RE_LOAD);
    }

    @Override
    public void getInfoUp(Object object) {
        load(ActionModeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown(Object object) {
        load(ActionModeEnum.DOWN_LOAD);
    }

    /**
     * mode is final because the anonymous callback reads it when the answer arrives, after this
     * call has returned.
     */
    private void load(final ActionModeEnum mode) {
        // The task posts the model's request for this mode to the fixed-category list URL and
        // parses the answer as FixedCategoryResDTO items.
        addTask(new GetWebDataTask<Map<String, Object>, List<FixedCategoryResDTO>>(AppSystem.getInstance().getContext(),
                new IGetDataCallBack<List<FixedCategoryResDTO>>() {
                    @Override
                    public void getDataSuccess(List<FixedCategoryResDTO> result, String flag) {
                        // The empty page is not stored; only the mode is recorded, and the screen
                        // gets NO_DATA.
                        if (result.isEmpty()) {
                            mModel.setMode(mode);
                            mEventHandler.post(new FixedCategoryEvent(true, FixedCategoryEvent.NO_DATA));
                        } else {
                            mModel.setPage(mode, result);
                            // A page of at least PAGE_SIZE items posts AUTO_DATA so the screen may
                            // ask for more, and a shorter one posts a null message. With a page
                            // size of 10, for example, 10 items give AUTO_DATA and 7 give null.
                            mEventHandler.post(new FixedCategoryEvent(true,
                                    result.size() >= FixedCategoryDetailsModel.PAGE_SIZE ? FixedCategoryEvent.AUTO_DATA : null));
                        }
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        // On failure the mode is still recorded, and the error text becomes the
                        // event's message.
                        mModel.setMode(mode);
                        mEventHandler.post(new FixedCategoryEvent(false, errmsg));
                    }
                }, HttpUtils.getFixedCategoryListUrl(), "获取分类活动失败", FixedCategoryResDTO.class, true, null,
                mModel.getRequest(mode)));
    }
}
