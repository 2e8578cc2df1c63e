/*
 * Shows one news part as a pull-to-refresh list. The part's content logic lives in an
 * INewsViewControl, picked from the part's order status and created by reflection. Construction
 * inflates the layout and builds that control; reLoad then binds the control to the views and
 * starts a header refresh. Header and footer pulls call getNetData, which stores refreshType and
 * asks RecommendDataControl for data with this view as the callback. success sends the raw result
 * to the control's refresh or loadMore according to that stored type, and fail resets the loading
 * state. A contributor button, shown only for eligible parts, opens the publish screen once the
 * user is logged in.
 */
package com.pelmedor.newsRecommend.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccess;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.pelmedor.PlacerTemplateInterface.Interface.IActivityBottomShow;
import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommend.TitleEvent;
import com.pelmedor.newsRecommend.callback.IResultCallBack;
import com.pelmedor.newsRecommend.control.RecommendDataControl;
import com.pelmedor.newsRecommend.model.EditPartInfo;
import com.pelmedor.newsRecommend.utils.LbsManagerUtils;
import com.pelmedor.newsRecommend.utils.MapControlUtils;
import com.pelmedor.newsRecommend.utils.SharePreferenceUtils;
import com.pelmedor.newsRecommendInterface.INewsGetView;
import com.pelmedor.newsRecommendInterface.INewsRecommendView;
import com.pelmedor.newsRecommendInterface.INewsSetView;
import com.pelmedor.newsRecommendInterface.INewsViewControl;
import com.pelmedor.newsRecommendInterface.constants.NewsArticleType;
import com.pelmedor.publishinterface.interfaces.IStartPublishActivity;

import java.util.List;

public class NewsRecommendView extends LinearLayout implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        IResultCallBack,
        INewsRecommendView
{

    private Context context;
    /**
     * This is passed to every data request. The value FollowRecommend also makes publishing use
     * the promo app id.
     */
    private String business;
    private ListView lv_news_data;
    private PullToRefreshView refresh_view;
    private LinearLayout InLoading_ll;
    private TextView tv_news_nosupport;
    private TextView tv_noSupport;
    /**
     * This stays null when there is no part, no mapped class name, or reflection fails. Most
     * methods check it before they touch the control.
     */
    private INewsViewControl mINewsViewControl;
    /**
     * This may be null when no publish implementation is registered; in that case the contributor
     * button stays hidden and publishing does nothing.
     */
    private IStartPublishActivity mStartPublishActivity;
    private Button contributor;// 投稿按钮标识
    private LinearLayout ll_news_nodata;// 没有数据标识
    private EditPartInfo partInfo;
    private LinearLayout ll_recommend_content;
    private RelativeLayout.LayoutParams params;
    /**
     * forum_addshareview 顶栏
     */
    private LinearLayout forum_addshareview;
    
    /**
     * 0 初始化数据加载或下拉刷新 2 上拉加载，底部刷新
     */
    private int refreshType = 0;

    /**
     * The first three constructors leave partInfo null, so initView always shows the not-supported
     * text for them and creates no control.
     */
    public NewsRecommendView(Context context)
    {
        super(context);
        initView(context);
    }

    public NewsRecommendView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public NewsRecommendView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * partInfo and business must be assigned before initView, because initView reads both to
     * choose and set up the control.
     */
    public NewsRecommendView(Context context, EditPartInfo partInfo, String business)
    {
        super(context);
        this.partInfo = partInfo;
        this.business = business;
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        View.inflate(context, R.layout.item_news_recommend, this);
        refresh_view = (PullToRefreshView) findViewById(R.id.home_main_pull_refresh_view);
        lv_news_data = (ListView) findViewById(R.id.lv_news_data);
        // The publish screen launcher is looked up by component and interface name; the lookup
        // result may be null.
        mStartPublishActivity = (IStartPublishActivity) ImplerControl.getInstance()
                .getImpl("publish", "IStartPublishActivity", null);
        ll_recommend_content = (LinearLayout) findViewById(R.id.ll_recommend_content);
        ll_news_nodata = (LinearLayout) findViewById(R.id.ll_news_nodata);
        InLoading_ll = (LinearLayout) findViewById(R.id.InLoading_ll);
        forum_addshareview = (LinearLayout) findViewById(R.id.forum_addshareview);
        tv_news_nosupport = (TextView) findViewById(R.id.tv_news_nosupport);
        tv_noSupport = (TextView) findViewById(R.id.tv_noSupport);
        contributor = (Button) findViewById(R.id.contributor);
        // Maps the order status to an INewsViewControl class name. An empty result, or no part
        // (the context-only and layout constructors), means this article form has no implementation yet.
        String clazz = partInfo == null ? null : MapControlUtils.getNewsRecommendViewControl().get(
                partInfo.getOrderStatus());
        // Example: a part whose order status maps to no class name takes this branch, and the
        // reflection and listener setup below is skipped.
        if (TextUtils.isEmpty(clazz))
        {// 暂时未实现该资讯形式
            tv_news_nosupport.setVisibility(View.VISIBLE);
        }
        else
        {
            try
            {
                // The class must have an accessible no-argument constructor, because newInstance
                // calls exactly that.
                Class<INewsViewControl> clz = (Class<INewsViewControl>) Class
                        .forName(clazz);
                mINewsViewControl = clz.newInstance();
                // The loading view is shown before setPartId, so the spinner is already visible
                // when the control starts its work.
                loading_ing(InLoading_ll);
                mINewsViewControl.setPartId(business, partInfo.getPartId(),
                        partInfo.getPartName(), partInfo.getParentId(),
                        partInfo.getOrderStatus(), this);

            }
            catch (ClassNotFoundException e)
            {
                // On any reflection failure the stack trace is printed and mINewsViewControl stays
                // null. The button check below then hides the contributor, and reLoad later
                // reports the part as not supported.
                e.printStackTrace();
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            // partInfo is non-null here because a class name was found for it. Commercial article
            // types never get the button, even when contributing is allowed.
            boolean isShow = partInfo.isContributor()
                    && mStartPublishActivity != null
                    && partInfo.getOrderStatus() != NewsArticleType.NEWSARTICLETYPE_COMMERCIA
                    && mINewsViewControl != null;
            contributor.setVisibility(isShow ? VISIBLE : GONE);
            if (isShow)
            {
                params = (RelativeLayout.LayoutParams) contributor
                        .getLayoutParams();
                if (context instanceof IActivityBottomShow)
                {
                    int height = ((IActivityBottomShow) context).getBottomHeight();
                    // The button's bottom margin is reduced by the host activity's bottom bar
                    // height. Example: a margin of 20 with a bar height of 50 becomes -30.
                    params.bottomMargin -= height;
                }
                contributor.setLayoutParams(params);
            }
            // Tapping the empty-state panel reloads from scratch with type 0, the same path as a
            // header pull.
            ll_news_nodata.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    loading_ing(InLoading_ll);
                    getNetData(0);
                }
            });
            contributor.setOnClickListener(contributorListener);
        }

    }

    /**
     * This request code is passed to the login screen so that the login result can be matched to
     * this publish attempt.
     */
    private static final int START_PUBLISH_ACTIVITY = 1000;
    View.OnClickListener contributorListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // A user who is not logged in is sent to login first. The success callback then runs
            // the same publish step that a logged-in user reaches directly.
            if (!ILoginService.getIntance().isUserLogin())
            {// 未登录时跳去登录
                LoginActivity.startLoginForResult(context,
                        START_PUBLISH_ACTIVITY, new ILoginSuccess()
                        {

                            @Override
                            public void success()
                            {
                                startPublishActivity();
                            }
                        });
            }
            else
            {
                startPublishActivity();
            }
        }
    };

    private void startPublishActivity()
    {
        String id = "00000000-0000-0000-0000-000000000000";
        int type = 0;
        String name = "";
        String pid = "";
        // Without a part, the default id, type, name and parent id set above are passed through
        // unchanged.
        if (partInfo != null)
        {
            id = partInfo.getPartId();
            type = partInfo.getOrderStatus();
            name = partInfo.getPartName();
            pid = partInfo.getParentId();
        }
        if (mStartPublishActivity != null)
        {
            // A data-collection event is recorded with the part id before the publish screen
            // opens.
            DataCollectManager.collectData("0x0004", "0x0011", id);
            String appId;
            // The app id comes from the promo preference only for the FollowRecommend business;
            // every other business uses the running app's id.
            if ("FollowRecommend".equals(this.business))
            {
                appId = SharePreferenceUtils.getInstance().getPromoAppId();
            }
            else
            {
                appId = AppSystem.getInstance().getAppId();
            }
            mStartPublishActivity.startPublishActivityNew(context, appId, pid,
                    id, type, "", name);
        }
    }

    /**
     * refresh and loadMore are no-ops while no control exists; success routes results into them.
     */
    public void refresh(String result)
    {
        if (mINewsViewControl != null)
        {
            mINewsViewControl.refresh(result);
        }
    }

    public void loadMore(String result)
    {
        if (mINewsViewControl != null)
        {
            mINewsViewControl.loadMore(result);
        }
    }

    /**
     * A header pull always means a fresh load, so type 0 is passed.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        getNetData(0);
    }

    /**
     * A footer pull asks for the next page, so type 2 is passed.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        getNetData(2);
    }

    /**
     * 
     * @param type
     *            0 初始化数据加载或下拉刷新 2 上拉加载，底部刷新
     */
    private void getNetData(int type)
    {
        // The type is stored before the request is made, because success reads refreshType later
        // to decide where the result goes.
        refreshType = type;
        if (mINewsViewControl != null)
        {
            // A control exists only when partInfo was non-null, so partInfo is safe to read here.
            // Order status -1 uses the app-wide query, paged by the control's last part id. Every
            // other status queries this part, using the control's last and modify times.
            if (partInfo.getOrderStatus() == -1)
            {
                RecommendDataControl
                        .getInstance()
                        .getNetDataByAppid(business, refreshType,
                                mINewsViewControl.getLastPartId(),
                                LbsManagerUtils.getCode(),
                                NewsRecommendView.this);
            }
            else
            {
                RecommendDataControl
                        .getInstance()
                        .getNetNewsData(
                                business,
                                partInfo.getPartId(),
                                refreshType == 2 ? 1 : refreshType,
                                partInfo.getOrderStatus(),
                                mINewsViewControl.getLasttime(),
                                mINewsViewControl.getModifytime(),
                                LbsManagerUtils.getCode(),
                                NewsRecommendView.this);
            }
        }
    }

    @Override
    public void success(List<EditPartInfo> list, String result)
    {
        // For each returned part that matches this view's part id, contributor visibility is
        // recomputed from the fresh data. This uses the same rules as initView, without the
        // control check.
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                EditPartInfo part = list.get(i);
                if (contributor != null
                        && part.getPartId().equals(partInfo.getPartId()))
                {
                    contributor
                            .setVisibility(part.isContributor()
                                    && mStartPublishActivity != null
                                    && part.getOrderStatus() != NewsArticleType.NEWSARTICLETYPE_COMMERCIA ? View.VISIBLE
                                    : View.GONE);
                }
            }
        }
        // 发布事件
        TitleEvent event = new TitleEvent();
        // The title event is posted even when list is null, so subscribers must handle a null
        // list.
        event.setBusiness(business);
        event.setList(list);
        EventControler.getDefault().post(event);
        // Routing uses the refreshType stored by the latest getNetData call. If a newer request
        // starts before an older response arrives, the older result is routed by the newer type.
        // Any value other than 0 or 2 drops the result.
        switch (refreshType)
        {
            case 0:
                refresh(result);
                break;
            case 2:
                loadMore(result);
                break;

            default:
                break;
        }
    }

    @Override
    public void fail()
    {
        InLoading_ll.setVisibility(View.GONE);
        // Both header and footer completion are called, because fail does not know which pull
        // started the request.
        refresh_view.onHeaderRefreshComplete();
        refresh_view.onFooterRefreshComplete();
        BaseToast.getInstance(getContext(), "请求失败").show();
    }

    /**
     * reLoad must run after construction; it is what binds the control to the views and starts the
     * first header refresh.
     */
    public void reLoad()
    {
        if (mINewsViewControl == null)
        {
            BaseToast.getInstance(getContext(), "不支持").show();
            tv_noSupport.setVisibility(View.VISIBLE);
        }
        else
        {
            // A control can implement both interfaces, so both checks run independently.
            // INewsSetView only receives the top bar.
            if (mINewsViewControl instanceof INewsSetView)
            {
                INewsSetView mINewsSetView = (INewsSetView) mINewsViewControl;
                mINewsSetView.setView(forum_addshareview);
            }
            // An INewsGetView control supplies its own content and its own PullToRefreshView,
            // which replaces the inflated one. Any other control is given the inflated refresh
            // view and list.
            if (mINewsViewControl instanceof INewsGetView)
            {
                INewsGetView mINewsGetView = (INewsGetView) mINewsViewControl;
                ll_recommend_content.removeAllViews();
                View view = mINewsGetView.getView(context);
                ll_recommend_content.addView(view);
                refresh_view = (PullToRefreshView)mINewsGetView.getPullToRefreshView();
            }
            else
            {
                mINewsViewControl
                        .setView(refresh_view, lv_news_data);
            }
            // The listeners are attached after refresh_view may have been replaced, so they land
            // on the view actually on screen.
            refresh_view.setOnHeaderRefreshListener(this);
            refresh_view.setOnFooterRefreshListener(this);
            refresh_view.headerRefreshing();
            
        }
    }

    @Override
    public void loadComplete(boolean isLoadMore)
    {
        // When isLoadMore is false, further footer loading is disabled, and the footer completion
        // receives the other of the two codes.
        refresh_view.setNoAddMore(!isLoadMore);
        refresh_view
                .onFooterRefreshComplete(isLoadMore ? -10
                        : -12);
    }

    @Override
    public void initViewComplete(boolean isHaveLocalData)
    {
        // The loader animation and visibility are skipped when context is null, but the
        // empty-state panel is still updated.
        if (context != null)
        {
            Animation loadAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.loading_anim);
            View image = InLoading_ll
                    .findViewById(R.id.custom_content_loading_image);
            image.startAnimation(loadAnimation);
            InLoading_ll.setVisibility(isHaveLocalData ? View.GONE
                    : View.VISIBLE);
        }
        // Having no local data shows both the loader and the empty-state panel until
        // refreshComplete settles them.
        ll_news_nodata.setVisibility(isHaveLocalData ? View.GONE
                : View.VISIBLE);
    }

    @Override
    public void refreshComplete(boolean isHaveData, boolean isLoadMore)
    {
        // The loader is always hidden. The empty-state panel shows only when no data came back,
        // and the header timestamp comes from the control's modify time.
        InLoading_ll.setVisibility(View.GONE);
        ll_news_nodata.setVisibility(isHaveData ? View.GONE : View.VISIBLE);
        refresh_view.setNoAddMore(!isLoadMore);
        refresh_view.onHeaderRefreshComplete(mINewsViewControl
                .getModifytime());
    }

    /**
     * The given view must contain custom_content_loading_image, because that child is animated
     * without a null check.
     */
    public void loading_ing(View view)
    {
        if (context != null)
        {
            Animation loadAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.loading_anim);
            View image = view
                    .findViewById(R.id.custom_content_loading_image);
            image.startAnimation(loadAnimation);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This does nothing until a refresh view exists.
     */
    @Override
    public void refreshView()
    {
        if (refresh_view != null)
        {
            refresh_view.headerRefreshing();
        }
    }
}
