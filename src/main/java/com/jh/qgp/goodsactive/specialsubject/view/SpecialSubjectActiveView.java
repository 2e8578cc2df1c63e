/*
 * Shows a list of special-subject themes in a RecyclerView, backed by a local database cache. Each
 * constructor links a controller to a new model and the shared event bus, registers the view on
 * the bus, inflates the layout, fills the list from the database and then asks for fresh themes
 * for the current app id. The reply comes back as a SpecialSubjectThemeEvent. When it carries this
 * view's model as its tag and succeeded, the theme, active and goods tables are cleared, the new
 * themes stored and the list redrawn from the database.
 */
package com.jh.qgp.goodsactive.specialsubject.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.adapter.SpecialSubjectActiveAdapter;
import com.jh.qgp.goodsactive.control.SpecialSubjectThemeController;
import com.jh.qgp.goodsactive.event.SpecialSubjectThemeEvent;
import com.jh.qgp.goodsactive.model.SpecialSubjectThemeModel;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectTheme;
import com.jh.qgp.goodsactive.specialsubject.db.SpecialSubjectActiveDBHelper;
import com.jh.qgp.goodsactive.specialsubject.db.SpecialSubjectGoodsDBHelper;
import com.jh.qgp.goodsactive.specialsubject.db.SpecialSubjectThemeDBHelper;
import com.jh.qgp.utils.DataUtils;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.util.LogUtil;
import com.jh.view.IListView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * <br>功能名称：专题页活动主题组件
 */

public class SpecialSubjectActiveView extends LinearLayout implements IListView {

    /**
     * Created on the first fitDataBySqlite call; later calls pass the new rows to this same
     * adapter instead of making a new one.
     */
    private SpecialSubjectActiveAdapter specialSubjectActiveAdapter;

    private Context mContext;
    private String business;
    private String componentName;
    /**
     * Set only by the five-argument constructor and null in the two layout constructors, so every
     * use checks it.
     */
    private IViewCallBack callBack;

    private RecyclerView rv_specialSubjectActivie;

    private SpecialSubjectThemeController themeController;
    /**
     * Each view has its own model, and the event handler compares this object with each event's
     * tag, so replies meant for other instances are ignored.
     */
    private SpecialSubjectThemeModel themeModel;
    private TextView title;

    private static String tag = "SpecialSubjectActiveView";

    /**
     * The model must be set on the controller and the view registered before initView, because
     * initView already sends the request whose reply must find both.
     */
    public SpecialSubjectActiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        themeModel = new SpecialSubjectThemeModel();
        themeController = new SpecialSubjectThemeController(mContext);
        themeController.setEventHandler(CoreApi.getInstance().getEventControler());
        themeController.setmIBaseModel(themeModel);
        CoreApi.getInstance().getEventControler().register(this);
        initView(context);
    }

    public SpecialSubjectActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        themeModel = new SpecialSubjectThemeModel();
        themeController = new SpecialSubjectThemeController(mContext);
        themeController.setEventHandler(CoreApi.getInstance().getEventControler());
        themeController.setmIBaseModel(themeModel);
        CoreApi.getInstance().getEventControler().register(this);
        initView(context);
    }

    /**
     * business, componentName and callBack are kept; shopId is accepted but not stored.
     */
    public SpecialSubjectActiveView(Context context, String business, String componentName,
                                    IViewCallBack callBack, String shopId) {
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        themeModel = new SpecialSubjectThemeModel();
        themeController = new SpecialSubjectThemeController(mContext);
        themeController.setEventHandler(CoreApi.getInstance().getEventControler());
        themeController.setmIBaseModel(themeModel);
        CoreApi.getInstance().getEventControler().register(this);
        initView(context);
    }

    /**
     * The cached rows are shown first, so the list has content before the network reply arrives;
     * RefreshThemeData then requests new data.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.qgp_view_home_specialsubject, this, true);
        rv_specialSubjectActivie = (RecyclerView) view.findViewById(R.id.rv_specialSubjectActivie);

        rv_specialSubjectActivie.setLayoutManager(new LinearLayoutManager(context));
        rv_specialSubjectActivie.setNestedScrollingEnabled(false);
        rv_specialSubjectActivie.setHasFixedSize(true);
        fitDataBySqlite();
        RefreshThemeData();
    }

    @Override
    public void refreshList(int type) {
        RefreshThemeData();
    }

    @Override
    public void setListView(String location) {

    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void setItemClick() {

    }

    /**
     * The result is not returned here; it arrives later through onEventMainThread.
     */
    private void RefreshThemeData() {
        String appid = AppSystem.getInstance().getAppId();
        themeController.getMyThemeLists(appid);
    }

    @Override
    public void unregister() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach subscribes again.
        if (!CoreApi.getInstance().getEventControler().isRegistered(this)) {
            CoreApi.getInstance().getEventControler().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Balances the register of the constructor, so a removed view is not kept by the bus.
        CoreApi.getInstance().getEventControler().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void changeData(String Business) {

    }

    //主题列表返回
    public void onEventMainThread(SpecialSubjectThemeEvent themeEvent) {
        // The tag is compared by equals with this view's model, so only the reply to this view's
        // own request passes.
        if (themeEvent.getTag() != null && themeEvent.getTag().equals(themeModel)) {
            if (themeEvent.isSuccess()) {
                // All three tables are emptied on every successful reply, even an empty one, so an
                // empty reply leaves no cached themes for the next start.
                SpecialSubjectThemeDBHelper.getInstance().deleteAll();
                SpecialSubjectActiveDBHelper.getInstance().deleteAll();
                SpecialSubjectGoodsDBHelper.getInstance().deleteAll();
                List<SpecialSubjectTheme> themeLists = themeModel.getmThemeLists();
                if (!DataUtils.isListEmpty(themeLists)) {
                    SpecialSubjectThemeDBHelper.getInstance().insert(themeLists);
                    // The list is redrawn only from the database, never straight from the
                    // response, so screen and cache stay the same.
                    // callBack is null when built from XML, so the host is told only when one was given.
                    if (callBack != null) {
                        callBack.setVisible();
                    }
                    fitDataBySqlite();
                } else if (callBack != null) {
                    callBack.setGone();
                }
            } else {
                // On failure the cache and the list stay as they were; appending "" turns a null
                // message into the text "null".
                LogUtil.newInstance(mContext).info(tag, themeEvent.getFailedMsg() + "");
            }
        }
    }

    //数据数据匹配
    private void fitDataBySqlite() {
        // Reads whatever is stored; on a first start with no cache this may be empty, and the
        // adapter is still created with it.
        List<SpecialSubjectTheme> mLists = SpecialSubjectThemeDBHelper.getInstance().
                getThemeLists();
        if (specialSubjectActiveAdapter == null) {
            specialSubjectActiveAdapter = new SpecialSubjectActiveAdapter
                    (mContext, mLists);
            rv_specialSubjectActivie.setAdapter(specialSubjectActiveAdapter);
        } else {
            specialSubjectActiveAdapter.setRefresh(mLists);
        }
    }
}
