/*
 * Builds map-marker views by inflating one of two layouts and filling in a normal icon, a
 * selected-state icon and, optionally, a name label. Every build records its arguments in instance
 * fields, so the "Again" methods can rebuild the same marker later with only the selection, alpha
 * or name visibility changed. The most recently inflated selected-state image is also kept, so
 * each new build replaces the previous reference.
 */
package com.jh.storeslivecomponent.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

public class MarkerImgView extends View {
    /**
     * Static, so it is shared by all instances: the first constructed instance fills it from
     * DisplayUtils and later instances see a value of zero or more and skip the lookup.
     */
    private static int mWidth = -1;
    private IOnImageLoaded mImageLoaded;
    /**
     * These fields hold the arguments of the last getMarkerView or getAlphaMarkerView call and are
     * replayed by the "Again" methods.
     */
    private int mIconRes, mIconSelectedRes;
    private String mName, mStoreId, mIconUrl;
    private boolean mIsStoreIcon, mIsShowName;
    private boolean mIsCallbacked = false;
    private ImageView iv_marker_selected;
    /**
     * Set only by the full getMarkerView overload; getAlphaMarkerView reads it without setting it,
     * so an alpha marker keeps the selection of the previous normal build.
     */
    private boolean isSelect = false;

    public MarkerImgView(Context context) {
        super(context);
        initWidth();
    }

    public MarkerImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidth();
    }

    public MarkerImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidth();
    }

    private void initWidth() {
        if (mWidth < 0) {
            mWidth = DisplayUtils.getWidthByDPI();
        }
    }

    public void setOnImageLoaded(IOnImageLoaded callback) {
        this.mImageLoaded = callback;
    }

    /**
     * Rebuilds from the stored arguments; until a builder has run, the ints are 0 and the strings
     * null.
     */
    public View getMarkerViewAgain(Activity context, boolean isSelected) {
        return getMarkerView(context, mIconRes, mIconSelectedRes, mName, mStoreId, mIconUrl, mIsStoreIcon, mIsShowName, isSelected);
    }

    public View getAlphaMarkerViewAgain(Activity context, float alpha) {
        return getAlphaMarkerView(context, mIconRes, mIconSelectedRes, mName, mStoreId, mIconUrl, mIsStoreIcon, mIsShowName, alpha);
    }
    /**
     * Clears the stored name flag before rebuilding, so the name layout is not used; the
     * eight-argument overload also passes isSelected as false.
     */
    public View getUnSelectMarkerViewAgain(Activity context) {
        mIsShowName=false;
        return getMarkerView(context, mIconRes, mIconSelectedRes, mName, mStoreId, mIconUrl, mIsStoreIcon, mIsShowName);
    }

    public View getMarkerView(Activity context, int iconRes, int iconSelectedRes) {
        return getMarkerView(context, iconRes, iconSelectedRes, "", "", "", false, false,false);
    }
    public View getMarkerView(Activity context, int iconRes, int iconSelectedRes,boolean isSelected) {
        return getMarkerView(context, iconRes, iconSelectedRes, "", "", "", false, false,isSelected);
    }

    public View getMarkerView(Activity context, int iconRes, int iconSelectedRes, String name, String storeId, String iconUrl, boolean isStoreIcon, boolean isShowName) {
        return getMarkerView(context, iconRes, iconSelectedRes, name, storeId, iconUrl, isStoreIcon, isShowName,false);
    }

    /**
     * A new view is inflated on every call, so callers must use the returned view rather than an
     * earlier one.
     */
    public View getMarkerView(Activity context, int iconRes, int iconSelectedRes, String name, String storeId, String iconUrl, boolean isStoreIcon, boolean isShowName,boolean isSelected) {
        mIconRes = iconRes;
        mIconSelectedRes = iconSelectedRes;
        mName = name;
        mStoreId = storeId;
        mIconUrl = iconUrl;
        mIsStoreIcon = isStoreIcon;
        mIsShowName = isShowName;
        isSelect=isSelected;
        View v;
        int layoutId;
        // The name layout is used only when all three hold: the marker is a store icon, the name
        // is neither null nor empty, and showing the name is requested.
        if (isStoreIcon && !TextUtils.isEmpty(name) && isShowName) {
            layoutId = R.layout.view_marker_show_name;
        } else {
            layoutId = R.layout.view_marker;
        }
        v = context.getLayoutInflater().inflate(layoutId, null);
        ImageView iv_marker = (ImageView) v.findViewById(R.id.iv_marker);
        iv_marker_selected = (ImageView) v.findViewById(R.id.iv_marker_selected);
        iv_marker.setImageResource(iconRes);
        iv_marker_selected.setImageResource(iconSelectedRes);
        if (layoutId == R.layout.view_marker_show_name) {
            ((TextView) v.findViewById(R.id.tv_marker_name)).setText(name);
        }
        // The selected image is only ever made visible here, never hidden, so a non-selected
        // marker keeps whatever visibility the layout gives it.
        if (isSelect) {
            iv_marker_selected.setVisibility(View.VISIBLE);
        }
        LogUtil.println("getMarkerView--"+!TextUtils.isEmpty(name)+"---"+isShowName);
        return v;
    }

    /**
     * Follows the same inflate-and-fill steps as getMarkerView, but it does not change the stored
     * selection, and it applies alpha only to the normal icon, not to the selected one.
     */
    public View getAlphaMarkerView(Activity context, int iconRes, int iconSelectedRes, String name, String storeId, String iconUrl, boolean isStoreIcon, boolean isShowName,float alpha) {
        mIconRes = iconRes;
        mIconSelectedRes = iconSelectedRes;
        mName = name;
        mStoreId = storeId;
        mIconUrl = iconUrl;
        mIsStoreIcon = isStoreIcon;
        mIsShowName = isShowName;
        View v;
        int layoutId;
        if (isStoreIcon && !TextUtils.isEmpty(name) && isShowName) {
            layoutId = R.layout.view_marker_show_name;
        } else {
            layoutId = R.layout.view_marker;
        }

        v = context.getLayoutInflater().inflate(layoutId, null);
        ImageView iv_marker = (ImageView) v.findViewById(R.id.iv_marker);
        iv_marker_selected = (ImageView) v.findViewById(R.id.iv_marker_selected);
        iv_marker.setImageResource(iconRes);
        iv_marker_selected.setImageResource(iconSelectedRes);
        if (layoutId == R.layout.view_marker_show_name) {
            ((TextView) v.findViewById(R.id.tv_marker_name)).setText(name);
        }
        if (isSelect) {
            iv_marker_selected.setVisibility(View.VISIBLE);
        }
        iv_marker.setAlpha(alpha);
        return v;
    }
    /**
     * Callback type for the listener stored by setOnImageLoaded; it receives the marker view and
     * an image URL.
     */
    public interface IOnImageLoaded {
        void OnImageLoaded(MarkerImgView view, String url);
    }

}
