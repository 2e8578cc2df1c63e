/*
 * Builds a filter popup that drops down from an anchor view and lets the user set a price range,
 * an in-stock toggle and one of three shop types, then reports the choice through
 * IChooseConditionViewCallback. getPopupWindow opens or closes it. initPopuptWindow inflates,
 * sizes and shows the window, and initViewListeners then finds the controls, adds five
 * ExtraSearchView rows and seeds the controls from the DTO returned by templateAction. The
 * popupWindow field is shared by every dismissal path and is set to null on each dismissal, so its
 * nullness tells whether a popup is open. Call setExtraHeight and setHeight before opening,
 * because both values are read when the window is built and shown.
 */
package com.jh.goodslisttemplate.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.goodslisttemplate.common.interfaces.IChooseConditionViewCallback;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

public class ChooseConditionYJView implements View.OnClickListener {
    private Button choose_clear;
    private Button choose_submit;
    ITemplateAction templateAction;

    private String Appid;
    private EditText choose_price_min;
    private EditText choose_price_max;
    private CheckBox isCheck;
    private RelativeLayout choose_main;
    public PopupWindow popupWindow;
    private View parentView;
    private Context mContext;
    private View popupWindow_view;
    private IChooseConditionViewCallback callback;
    private String appId;
    private String appName;
    private String maxPrice;
    private String minPrice;
    private boolean onlyInStock;
    /**
     * Height in pixels above the popup. When it is positive, the popup is raised by this amount
     * and the activity window is dimmed. When it is zero, backgroudView is shown as an overlay
     * instead.
     */
    private int extraHeight = 0;
    /**
     * Zero means no height was given, so the popup uses MATCH_PARENT. setHeight fills it in.
     */
    private int popWindowHeight;
    private int sp_position;

    protected ProgressBar loadingDialog;
    private View backgroudView;
    public static String SHOP = "shop";
    public static String CATEGORY = "category";
    private LinearLayout shopTypeRL;
    /**
     * Shop-type code: 0 selects the "all" text view, 2 the ZiYing one and 1 the third one, as
     * mapped in showShopTypeView.
     */
    private int MallAppType = 0;
    private TextView chooseShoptypeAllTV;
    private TextView chooseShoptypeThirdTV;
    private TextView chooseShoptypeZiYingTV;

    public ChooseConditionYJView(Context mContext, View parentView, View backgroudView, ITemplateAction templateAction) {
        this.mContext = mContext;
        this.parentView = parentView;
        this.backgroudView = backgroudView;
        this.templateAction = templateAction;
    }

    public IChooseConditionViewCallback getCallback() {
        return callback;
    }

    public void setCallback(IChooseConditionViewCallback callback) {
        this.callback = callback;
    }

    public void setData() {
    }

    /**
     * Sends all current filter fields in one call. With no callback set, the choice is silently
     * dropped.
     */
    private void callBack() {
        if (callback != null)
            callback.chooseConditionMessage(appId, appName, maxPrice, minPrice, onlyInStock, sp_position, MallAppType);
    }

    /**
     * Acts as a toggle. A non-null popupWindow is treated as open, so this call only dismisses it.
     * Every dismissal sets the field to null, so the next call builds a new popup.
     */
    public void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Builds a new popup on every call. Callers must first make sure popupWindow is null, as
     * getPopupWindow does, or the old window loses its reference while still showing.
     */
    protected void initPopuptWindow() {
        // 获取自定义布局文件的视图
        popupWindow_view = LayoutInflater.from(mContext).inflate(
                R.layout.template_view_yj_choosecondition, null, false);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Width is the screen width less 55 dp. For example, a 1080 px screen at density 3 gives
        // 1080 - 165 = 915 px.
        int width = wm.getDefaultDisplay().getWidth();
        int extrawidth = DensityUtil.dip2px(mContext, 55);
        // A height from setHeight takes priority. Otherwise the popup stretches to MATCH_PARENT.
        if (popWindowHeight != 0) {
            popupWindow = new PopupWindow(popupWindow_view, width - extrawidth,
                    popWindowHeight, false);

        } else {
            popupWindow = new PopupWindow(popupWindow_view, width - extrawidth,
                    LinearLayout.LayoutParams.MATCH_PARENT, false);
        }


        popupWindow.setFocusable(true);// 让popupWindow中控件获取焦点
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // A background drawable is set so the focusable popup can be closed by touches outside it
        // and by the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 点击弹窗内容区域时关闭弹窗
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the root view closes the popup. Returning false leaves
                // the event to the view's normal handling.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes whichever effect the show step applied: it restores full opacity when
                // extraHeight is positive, or hides the overlay otherwise.
                popupWindow = null;
                if (extraHeight > 0) {
                    setBackgroundAlpha(1f);
                } else {
                    backgroudView.setVisibility(View.GONE);
                }
            }
        });
        // Placed 150 px to the right of the anchor's bottom-left corner and shifted up by
        // extraHeight px.
        popupWindow.showAsDropDown(parentView,
                150, -extraHeight);
        // The Handler binds to the calling thread's Looper, so this must run on the UI thread. The
        // dim or overlay appears 500 ms after showing, if the popup still shows.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Skips the effect if the popup was closed or replaced within the 500 ms delay, so
                // no dim or overlay is left behind.
                if (null == popupWindow || !popupWindow.isShowing()) {
                    return;
                }
                if (extraHeight > 0) {
                    setBackgroundAlpha(0.5f);
                } else {
                    backgroudView.setVisibility(View.VISIBLE);
                }

            }
        }, 500);
        // Must run after popupWindow_view is inflated, because every lookup in initViewListeners
        // reads from it.
        initViewListeners();
    }


    private void initViewListeners() {
        choose_submit = (Button) popupWindow_view
                .findViewById(R.id.choose_submit);
        choose_clear = (Button) popupWindow_view.findViewById(R.id.choose_clear);
        choose_main = (RelativeLayout) popupWindow_view.findViewById(R.id.choose_main);

        isCheck = (CheckBox) popupWindow_view.findViewById(R.id.choose_toggle);
        choose_price_min = (EditText) popupWindow_view.findViewById(R.id.choose_price_min);
        choose_price_max = (EditText) popupWindow_view.findViewById(R.id.choose_price_max);
        //商品类型
        shopTypeRL = (LinearLayout) popupWindow_view.findViewById(R.id.choose_shop_type_rl);
        chooseShoptypeAllTV = (TextView) popupWindow_view.findViewById(R.id.choose_choptype_all_check_tv);
        chooseShoptypeZiYingTV = (TextView) popupWindow_view.findViewById(R.id.choose_shoptype_ziying_check_tv);
        chooseShoptypeThirdTV = (TextView) popupWindow_view.findViewById(R.id.choose_choptype_third_check_tv);

        chooseShoptypeAllTV.setOnClickListener(this);
        chooseShoptypeZiYingTV.setOnClickListener(this);
        chooseShoptypeThirdTV.setOnClickListener(this);

        // 提交
        choose_submit.setOnClickListener(this);

        //清除
        choose_clear.setOnClickListener(this);

        //最小值
        choose_price_min.setOnClickListener(this);


        // Five identical ExtraSearchView rows are stacked here. Each row builds its own tag grid
        // and keeps its own selection.
        LinearLayout extraSearchLL = (LinearLayout) popupWindow_view.findViewById(R.id.extra_search_ll);
        ExtraSearchView extraSearchView = new ExtraSearchView(mContext);
        extraSearchLL.addView(extraSearchView);

         extraSearchView = new ExtraSearchView(mContext);
        extraSearchLL.addView(extraSearchView);

        extraSearchView = new ExtraSearchView(mContext);
        extraSearchLL.addView(extraSearchView);

        extraSearchView = new ExtraSearchView(mContext);
        extraSearchLL.addView(extraSearchView);

        extraSearchView = new ExtraSearchView(mContext);
        extraSearchLL.addView(extraSearchView);

        // Must come after the lookups above, because setViews writes into those controls.
        setViews();

        // Makes the root layout focusable in touch mode so it can receive the back key when
        // neither price field has focus.
        choose_main.setFocusableInTouchMode(true);
        setOnKeyListener(choose_main);
        setOnKeyListener(choose_price_max);
        setOnKeyListener(choose_price_min);
    }

    /**
     * 初始化Popupwindow中各控件的状态
     */
    private void setViews() {

        // Copies onlyInStock and MallAppType from the DTO into fields, so onClick can later detect
        // whether the user changed them.
        TemplateBusinessDTO dto = templateAction.getBusniessDTO();

        String max = dto.getMaxPrice();
        String min = dto.getMinPrice();
        dto.getAppName();
        boolean isCheck_sp = dto.isOnlyInStock();
        dto.getAppNamePosition();

        choose_price_max.setText(max);
        choose_price_min.setText(min);

        isCheck.setChecked(isCheck_sp);
        onlyInStock = isCheck_sp;
        MallAppType = dto.getMallAppType();
        shopTypeRL.setVisibility(View.VISIBLE);
        showShopTypeView();
    }

    //选择商品类型
    private void showShopTypeView() {
        // Any value other than 0, 1 or 2 leaves all three selection states unchanged.
        if (MallAppType == 0) {//全部的商品类型
            chooseShoptypeAllTV.setSelected(true);
            chooseShoptypeZiYingTV.setSelected(false);
            chooseShoptypeThirdTV.setSelected(false);
        } else if (MallAppType == 2) {//自营的商品类型
            chooseShoptypeAllTV.setSelected(false);
            chooseShoptypeZiYingTV.setSelected(true);
            chooseShoptypeThirdTV.setSelected(false);
        } else if (MallAppType == 1) {//第三方的商品类型
            chooseShoptypeAllTV.setSelected(false);
            chooseShoptypeZiYingTV.setSelected(false);
            chooseShoptypeThirdTV.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {


        if (v == choose_clear) {// 清除
            ClearDataSet();
        } else if (v == choose_submit) {// 提交
            // The popup closes before the values are read. The EditText views stay reachable
            // through their fields, so reading their text still works.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            String min = choose_price_min.getText().toString();
            String max = choose_price_max.getText().toString();
            String appname = "全部";
            // Empty input becomes null, so an untouched price field is reported as "no limit"
            // rather than an empty string.
            if (TextUtils.isEmpty(min)) {
                min = null;
            }
            if (TextUtils.isEmpty(max)) {
                max = null;
            }
            appId = Appid;
            appName = appname;
            maxPrice = max;
            minPrice = min;

            TemplateBusinessDTO dto = templateAction.getBusniessDTO();

            // The callback fires only when something is set or changed: a non-null appId, a
            // flipped stock toggle, any price text, or a shop type different from the DTO. For
            // example, with DTO type 0 and the user picking type 1 with no prices, 1 != 0, so
            // callBack runs with MallAppType 1.
            if (appId != null || onlyInStock != isCheck.isChecked() || !TextUtils.isEmpty(maxPrice) || !TextUtils.isEmpty(minPrice) ||
                    dto.getMallAppType() != MallAppType) {
                // Updated before callBack so the callback receives the toggle's new state.
                onlyInStock = isCheck.isChecked();
                callBack();
            }
        } else if (v == chooseShoptypeAllTV) {//商品全部的类型
            if (MallAppType != 0) {
                MallAppType = 0;
                showShopTypeView();
            }
        } else if (v == chooseShoptypeZiYingTV) {//商品自营的类型
            if (MallAppType != 2) {
                MallAppType = 2;
                showShopTypeView();
            }
        } else if (v == chooseShoptypeThirdTV) {//商品第三方的类型
            if (MallAppType != 1) {
                MallAppType = 1;
                showShopTypeView();
            }
        }

    }

    /**
     * Resets the controls and fields to their defaults (no prices, stock off, type 0) while
     * leaving the popup open. It notifies only if these defaults differ from the DTO. The Strings
     * are compared with != and !=, so a DTO price or appId counts as unchanged only when it is
     * null.
     */
    private void ClearDataSet() {
        choose_price_max.setText(null);
        choose_price_min.setText(null);
        isCheck.setChecked(false);

        appId = null;
        appName = "全部";
        onlyInStock = false;
        maxPrice = null;
        minPrice = null;
        MallAppType = 0;

        TemplateBusinessDTO dto = templateAction.getBusniessDTO();
        String max = dto.getMaxPrice();
        String min = dto.getMinPrice();
        String appIdOld = dto.getAppId();
        boolean isCheck_sp = dto.isOnlyInStock();
        int mallshoptype = dto.getMallAppType();

        if (max != maxPrice || min != minPrice || appIdOld != appId || onlyInStock != isCheck_sp || MallAppType != mallshoptype) {
            callBack();
        }
    }


    private void setOnKeyListener(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true only when the back key actually closed the popup, so other keys and
                // later back presses pass through.
                boolean isback = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 返回键关闭弹窗
                        if (null != popupWindow && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                            isback = true;
                        }
                    }
                }
                return isback;
            }
        });
    }

    /**
     * Adds the current extraHeight, so call setExtraHeight first. For example, extra 120 and
     * height 800 give a popup 920 px tall.
     */
    public void setHeight(int height) {
        this.popWindowHeight = extraHeight + height;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Casts mContext to Activity, so it must be an Activity context. Any alpha below 1 dims
        // the whole activity window, not just the backdrop.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setExtraHeight(int titleHeight) {
        this.extraHeight = titleHeight;
    }

}
