/*
 * Shows a home-page group-buy block with a title, an extra title and two goods pictures. The block
 * is filled from the network each time it is attached to a window. Each instance creates its own
 * CollageViewContoller and CollageViewModel and links them. Attaching registers the view with the
 * shared event controller from CoreApi and starts the controller's request, whose result comes
 * back as a SecondsKillEvent tagged with the model. Only events whose tag equals this instance's
 * model change the view, and detaching unregisters it. Taps on the inner layout are routed by
 * MenuBinder using the menu item passed in.
 */
package com.jh.qgp.goodsactive.collage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.common.image.ImageLoader;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.pelmedor.commonlib.R;

public class CollageView extends LinearLayout {
    private Context mContext;
    private CollageViewContoller controller;
    private CollageViewModel model;
    private View view;
    private TextView title;
    private TextView extraTitleTV;
    private SimpleDraweeView leftGoodsPicIV;
    private SimpleDraweeView rightGoodsPicIV;
    private JHMenuItem business;
    private String componentName;
    private IViewCallBack callBack;
    private RelativeLayout view_collage_ll;

    public CollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The layout-inflation constructors have no shop id, business item or component name. The
        // model therefore gets a null shop id, and the title keeps its layout text.
        initMVC(context, null);
        initView(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initMVC(context, null);
        initView(context);
    }

    public CollageView(Context context, JHMenuItem business,
                       String componentName, IViewCallBack callBack, String shopId) {
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, shopId);
        initView(context);
    }

    public CollageView(Context context,
                       JHMenuItem business, String componentName, IViewCallBack callBack,
                       String homeShopId, int extratopHeight, int extarBottomHeight) {
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, homeShopId);
        initView(context);
    }

    /**
     * Every constructor runs this before the view can be attached, because the controller builds
     * its request from the model linked here.
     */
    private void initMVC(Context context, String shopId) {
        controller = new CollageViewContoller(context);
        controller.setEventHandler(CoreApi.getInstance().getEventControler());
        model = new CollageViewModel();
        model.setHomeShopId(shopId);
        controller.setmIBaseModel(model);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate adds the layout as a child of this view and returns this
        // view itself. So view, and the layout params set below, refer to the CollageView.
        view = LayoutInflater.from(context).inflate(
                R.layout.qgp_view_home_collage, this, true);
        title = (TextView) view.findViewById(R.id.collage_title_tv);
        extraTitleTV = (TextView) view.findViewById(R.id.extra_title_tv);
        leftGoodsPicIV = (SimpleDraweeView) view
                .findViewById(R.id.collage_goods_first_iv);
        rightGoodsPicIV = (SimpleDraweeView) view
                .findViewById(R.id.collage_goods_second_iv);
        view_collage_ll= (RelativeLayout) view.findViewById(R.id.view_collage_ll);
        //点击跳转
        MenuBinder.getInstance(mContext).setClickListener(view_collage_ll,business);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        setTitle();
    }

    /**
     * Leaves the layout's own title text when componentName is null or empty.
     */
    private void setTitle() {
        if (!TextUtils.isEmpty(componentName)) {
            title.setText(componentName);
        }
    }

    private void getDataByNet() {
        controller.getInitInfo();
    }

    /**
     * 按下、抬起、移动时都允许父控件拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Other actions, such as ACTION_CANCEL, leave the parent's flag unchanged. Whether this
        // view intercepts is still decided by LinearLayout.
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration comes before the request starts, so the result event has a receiver when it
        // is posted.
        CoreApi.getInstance().getEventControler().register(this);
        // A new request is made on every attach, so the block refreshes each time it enters a
        // window again.
        getDataByNet();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering keeps a detached view from receiving result events.
        CoreApi.getInstance().getEventControler().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(SecondsKillEvent event) {
        // The tag check ties each result to the instance whose model equals the tag, so several
        // CollageViews on one screen do not update each other.
        if (event.getTag() != null && event.getTag().equals(model)) {
            if (event.isSuccess()) {
                showSuccessView();
            } else {
                showFailedView();
            }
        }
    }

    private void showFailedView() {
        // The model falls back to its default extra title when no data has been stored.
        extraTitleTV.setText(model.getExtraTitle());
        leftGoodsPicIV.setImageResource(R.drawable.qgp_view_collage_pic1);
        rightGoodsPicIV.setImageResource(R.drawable.qgp_view_collage_pic2);
    }

    private void showSuccessView() {
        extraTitleTV.setText(model.getExtraTitle());
        // The model returns null for missing picture URLs. The same drawables that showFailedView
        // sets are handed to ImageLoader here as the fallback.
        ImageLoader.load(mContext, leftGoodsPicIV, model.getLeftPicUrl(),
                R.drawable.qgp_view_collage_pic1);
        ImageLoader.load(mContext, rightGoodsPicIV, model.getRightPicUrl(),
                R.drawable.qgp_view_collage_pic2);
    }

}
