/*
 * Shows a pre-sale home block made of a title, an extra title line and two goods pictures, filled
 * in from a network request. Each constructor first builds the controller and model in initMVC and
 * then inflates the layout in initView. Attaching the view to a window registers it on the shared
 * event controller and asks the controller to load; detaching unregisters it. The controller posts
 * a SecondsKillEvent tagged with this view's model, and onEventMainThread uses that tag to skip
 * other instances' events before showing either the loaded pictures or the bundled drawables.
 */
package com.jh.qgp.goodsactive.presale;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.pelmedor.commonlib.R;

public class PreSaleView extends LinearLayout {

    private Context mContext;
    private PreSaleViewContoller controller;
    private View view;
    private PreSaleViewModel model;
    private IViewCallBack callBack;
    private RelativeLayout view_collage_ll;
    private TextView extraTitleTV;
    private ImageView leftGoodsPicIV;
    private ImageView rightGoodsPicIV;
    private TextView title;
    /**
     * Menu item bound as the click action of the whole block; it stays null when the view is
     * inflated from XML, because only the two menu constructors set it.
     */
    private JHMenuItem business;
    private String componentName;

    public PreSaleView(Context context,AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.mContext = context;
        // No shop id is available when inflating from XML, so the model's home shop id is null
        // here.
        initMVC(context, null);
        initView(context);
    }

    public PreSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initMVC(context, null);
        initView(context);
    }

    /**
     * Fields used by initView must be set first: business is bound as the click target and
     * componentName becomes the title.
     */
    public PreSaleView(Context context, JHMenuItem business, String componentName, IViewCallBack callBack, String homeShopId) {
        // The fields must be assigned before initView runs, because initView binds business as the
        // click target and shows componentName as the title.
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, homeShopId);
        initView(context);
    }

    public PreSaleView(Context context, JHMenuItem business, String componentName, IViewCallBack callBack, String homeShopId,int height,int bottomheight) {
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, homeShopId);
        initView(context);
    }

    /**
     * The controller's getInitInfo builds its request from this model and stores the response in
     * it, so this wiring must happen before any load is started.
     */
    private void initMVC(Context context, String homeShopId) {
        controller = new PreSaleViewContoller(context);
        controller.setEventHandler(CoreApi.getInstance().getEventControler());
        model = new PreSaleViewModel();
        model.setHomeShopId(homeShopId);
        controller.setmIBaseModel(model);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout as a child of this LinearLayout and
        // returns this view itself, so the later setLayoutParams applies to the PreSaleView.
        view = LayoutInflater.from(context).inflate(R.layout.qgp_view_home_collage, this, true);

        title = (TextView) view.findViewById(R.id.collage_title_tv);
        view_collage_ll = (RelativeLayout) view.findViewById(R.id.view_collage_ll);
        MenuBinder.getInstance(mContext).setClickListener(view_collage_ll, business);
        extraTitleTV = (TextView) view.findViewById(R.id.extra_title_tv);
        leftGoodsPicIV = (ImageView) view.findViewById(R.id.collage_goods_first_iv);
        rightGoodsPicIV = (ImageView) view.findViewById(R.id.collage_goods_second_iv);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);

        setTitle();
    }

    private void setTitle() {
        // A null or empty name leaves whatever title text the layout already has.
        if (!TextUtils.isEmpty(componentName)) {
            title.setText(componentName);
        }
    }

    private void getDataByNet() {
        controller.getInitInfo();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // For down, up and move events the parent is allowed to keep intercepting; the return
        // value is whatever LinearLayout decides.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if(ev.getAction()==MotionEvent.ACTION_UP){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if(ev.getAction()==MotionEvent.ACTION_MOVE){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before the load means the view is already listening when the controller
        // posts its result event.
        CoreApi.getInstance().getEventControler().register(this);
        // Each attach starts a new request, so a reattached view loads again.
        getDataByNet();
    }

    @Override
    protected void onDetachedFromWindow() {
        CoreApi.getInstance().getEventControler().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(SecondsKillEvent event) {
        // Every SecondsKillEvent reaches every registered receiver; only an event whose tag equals
        // this view's model is handled, so several blocks can share the same event controller.
        if (event.getTag() != null && event.getTag().equals(model)) {
            if (event.isSuccess()) {
                showSuccessView();
            } else {
                showFailedView();
            }
        }
    }


    private void showFailedView() {
        // On any failure the extra title is still set, and it falls back to the model's fixed
        // default text when no data is stored.
        extraTitleTV.setText(model.getExtraTitle());
        // 设置图片
        leftGoodsPicIV.setImageResource(R.drawable.qgp_view_presale_pic1);
        rightGoodsPicIV.setImageResource(R.drawable.qgp_view_presale_pic2);
    }

    private void showSuccessView() {
        extraTitleTV.setText(model.getExtraTitle());
        // getLeftPicUrl returns null for an empty picture list and getRightPicUrl for fewer than
        // two entries; those nulls are passed to ImageLoader as they are, together with the
        // bundled picture.
        ImageLoader.load(mContext, leftGoodsPicIV, model.getLeftPicUrl(), R.drawable.qgp_view_presale_pic1);
        ImageLoader.load(mContext, rightGoodsPicIV, model.getRightPicUrl(), R.drawable.qgp_view_presale_pic2);
    }
}
