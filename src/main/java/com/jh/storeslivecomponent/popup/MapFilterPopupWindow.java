/*
 * Builds a full-screen map filter popup from settings that ConfigAnalysis parses into the
 * MapFilterXML singleton, and reports load and filter events to an IOnMapFilterListener. Calls
 * must come in this order: construct, call setOnMapFilterClickListener, call initPopup, then show;
 * refreshData can run later to reload. A grid picks one first-level entry, and a list shows the
 * notes of its second-level groups. frame_tag acts as a sticky header for the group of the first
 * visible note, and tapping it toggles that whole group. getSearchFilter turns the singleton's
 * first-level filter codes into a query string.
 */
package com.jh.storeslivecomponent.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.storeslivecomponent.adapter.MapFilterSecondLevelAdapter;
import com.jh.storeslivecomponent.adapter.MapFilterSecondLevelItemAdapter;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.xml.ConfigAnalysis;
import com.jh.storeslivecomponent.xml.MapFilterFirstXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.pelmedor.commonlib.R;

import java.util.Iterator;
import java.util.List;

/**
 * 地图全局搜索标签过滤
 */
public class MapFilterPopupWindow extends PopupWindow {
    /**
     * Receives the load and filter callbacks; every call site checks it for null, so leaving it
     * unset only silences events.
     */
    private IOnMapFilterListener mClick;
    /**
     * The window that is actually shown and dismissed; the show and dismiss overrides forward to
     * it, and it stays null until initPopup runs.
     */
    private PopupWindow mPopup;
    /**
     * Created only in setOnMapFilterClickListener, and dismiss posts through it.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * Feeds the grid with the first-level entries returned by MapFilterXML.getFirsts().
     */
    private MapFilterSecondLevelAdapter mSecondAdapter;
    /**
     * Feeds the list with the notes of the selected first-level entry's second-level groups.
     */
    private MapFilterSecondLevelItemAdapter mSecondItemAdapter;

    private TextView tv_frame_tag_filter_name;
    private GridViewShowAll gvsa_map_filter;
    private ListView lv_map_filter;
    /**
     * Sticky group header; its tag holds the group-title note that its click handler toggles.
     */
    private LinearLayout frame_tag;
    private CheckBox ck_frame_tag_selected;
    private View v_line1;
    private RelativeLayout rl_popup_root;

    /**
     * Besides storing the listener, this creates the Handler that dismiss needs, so it must be
     * called before the popup is dismissed.
     */
    public void setOnMapFilterClickListener(IOnMapFilterListener click) {
        this.mClick = click;
        mHandler = new Handler();
    }

    public MapFilterPopupWindow(Context context) {
        mContext = context;
    }

    /**
     * Joins the first-level filter codes as "l<code>m<code>" separated by "||", so codes "3" and
     * "5" give "l3m3||l5m5". A null collection gives "", and an empty one falls back to "l1m1".
     */
    public String getSearchFilter() {
        if (MapFilterXML.getInstance().getmFirstFilters() == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder("");
            for (Iterator<String> it = MapFilterXML.getInstance().getmFirstFilters().iterator(); it.hasNext(); ) {
                String l1 = it.next();
                sb.append("l").append(l1).append("m").append(l1);
                if (it.hasNext()) {
                    sb.append("||");
                }
            }

            if (sb.length() == 0) {
                sb.append("l1m1");
            }
            return sb.toString();
        }
    }

    /**
     * This has no effect until initPopup has built the view and its adapters, because
     * mSecondAdapter is assigned only in initSecondFilterView (never for an empty first list).
     */
    public void refreshData() {
        if (mSecondAdapter != null) {
            Log.d("fk", "MFPW:refreshData");
            // The cache is reset before refreshView reads getFirsts and getSelectedFirst again.
            MapFilterXML.getInstance().resetCache();
            refreshView();
        }
    }

    private void refreshView() {
        // If the reloaded config has no first-level list, the views keep their old data and the
        // listener gets onLoadConfigError.
        if (MapFilterXML.getInstance().getFirsts() != null) {
            Log.d("fk", "MFPW:refreshView");
            mSecondAdapter.refreshData(MapFilterXML.getInstance().getFirsts());
            mSecondAdapter.notifyDataSetChanged();

            MapFilterFirstXML selectedFirst = MapFilterXML.getInstance().getSelectedFirst();
            // With no selected first-level entry, the list adapter is refreshed with null.
            mSecondItemAdapter.refreshData(selectedFirst == null ? null : selectedFirst.getSeconds());
            mSecondItemAdapter.notifyDataSetChanged();
        } else {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
        }
    }

    /**
     * Parses the config, inflates the layout and wires its views, then wraps them in a full-screen
     * focusable PopupWindow. The window is built even after a load error is reported, so show
     * calls still work, but the grid and list stay empty and unwired.
     */
    public void initPopup() {
        loadConfig();
        if (MapFilterXML.getInstance().getFirsts() == null) {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
            return;
        } else {
            // A missing selection is reported as a load error but does not stop the build.
            // Together with loadConfig, the listener can get onLoadConfigError more than once
            // during one initPopup.
            MapFilterFirstXML selectedFirstDto = MapFilterXML.getInstance().getSelectedFirst();
            if (selectedFirstDto == null) {
                if (mClick != null) {
                    mClick.onLoadConfigError();
                }
            }
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_map_filter_second, null);
        v_line1 = view.findViewById(R.id.v_line1);
        frame_tag = (LinearLayout) view.findViewById(R.id.frame_tag);
        tv_frame_tag_filter_name = (TextView) view.findViewById(R.id.tv_frame_tag_filter_name);
        ck_frame_tag_selected = (CheckBox) view.findViewById(R.id.ck_frame_tag_selected);
        gvsa_map_filter = (GridViewShowAll) view.findViewById(R.id.gvsa_map_filter);
        lv_map_filter = (ListView) view.findViewById(R.id.lv_map_filter);

        // This must run on the inflated root before it goes into the PopupWindow, so content
        // starts below the status bar even though the window is full screen.
        initPaddingTop(view);

        rl_popup_root = (RelativeLayout) view.findViewById(R.id.rl_popup_root);
        // A click that no child consumes lands on the root and dismisses the popup with the exit
        // animation.
        rl_popup_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initView();

        // MATCH_PARENT for both sizes makes the root cover the whole screen, which is why an
        // outside tap hits rl_popup_root.
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopup.setFocusable(true);
        mPopup.setTouchable(true);
        // Returning false lets every touch go on to the popup's views as normal.
        mPopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The window gets a ColorDrawable from a fixed ARGB string as its background.
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    /**
     * ConfigAnalysis.parse fills the MapFilterXML singleton; success or failure is judged only by
     * whether getFirsts() is non-null afterwards.
     */
    private void loadConfig() {

        ConfigAnalysis analysis = new ConfigAnalysis();
        analysis.parse(mContext);
        if (MapFilterXML.getInstance().getFirsts() == null) {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
            return;
        } else {
            if (mClick != null) {
                mClick.onLoadConfigSuccess();
            }
        }
    }

    private void initView() {
        // A null or empty first-level list skips initSecondFilterView, so mSecondAdapter stays
        // null and refreshData does nothing.
        if (MapFilterXML.getInstance().getFirsts() == null || MapFilterXML.getInstance().getFirsts().size() <= 0) {
            if (mClick != null) {
                mClick.onLoadConfigError();
            }
            return;
        }
        initSecondFilterView();

    }

    /**
     * Every view slides in from the left; frame_tag is animated only while visible so a hidden
     * header is not touched.
     */
    private void animIn() {
        v_line1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));
        gvsa_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));
        lv_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));
        if (frame_tag.getVisibility() == View.VISIBLE) {
            frame_tag.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_lefttoright));
        }
    }

    private void animOut() {
        v_line1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));
        gvsa_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));
        lv_map_filter.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));
        if (frame_tag.getVisibility() == View.VISIBLE) {
            frame_tag.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_righttoleft));
        }
    }

    /**
     * Both adapters are created before any listener that uses them is attached, so the scroll and
     * click handlers never see a null adapter.
     */
    private void initSecondFilterView() {
        mSecondAdapter = new MapFilterSecondLevelAdapter(mContext);
        mSecondItemAdapter = new MapFilterSecondLevelItemAdapter(mContext);

        // This listener keeps frame_tag in step with the group of the first visible row.
        lv_map_filter.setOnScrollListener(new LvScrollEvent());

        frame_tag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the group-title note set by the grid click or the scroll listener.
                MapFilterSecondNoteXML group = (MapFilterSecondNoteXML) v.getTag();
                mSecondItemAdapter.clickTitleFrameTag(group.getCode());
                // The checkbox is flipped by hand to match the group toggle, not read back from
                // the adapter.
                ck_frame_tag_selected.setChecked(!ck_frame_tag_selected.isChecked());
                mSecondItemAdapter.notifyDataSetChanged();
                if (mClick != null) {
                    mClick.onFilterClick();
                }
            }
        });

        gvsa_map_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapFilterSecondLevelAdapter secondAdapter = (MapFilterSecondLevelAdapter) parent.getAdapter();
                MapFilterFirstXML dto = secondAdapter.getItem(position);
                // Tapping the entry that is already selected does nothing, so its current note
                // choices are kept.
                if (!dto.ismIsSelecte()) {
                    secondAdapter.setSelected(position);
                    secondAdapter.notifyDataSetChanged();
                    MapFilterXML.getInstance().resetCache();
                    // Switching entries marks every note in every group of the new entry as
                    // selected.
                    for (MapFilterSecondXML second : dto.getSeconds()) {
                        second.setAllNoteSelected();
                    }
                    mSecondItemAdapter.refreshData(dto.getSeconds());
                    mSecondItemAdapter.notifyDataSetChanged();
                    if (dto.getSeconds() != null && dto.getSeconds().size() > 0) {
                        MapFilterSecondXML firstTip = dto.getSeconds().get(0);
                        if (firstTip.isIsshowtitle() && firstTip.getNotes() != null && firstTip.getNotes().size() > 0) {
                            // A synthetic title note is built for the first group, and it is its
                            // own group title so the header and checkTitleSelected can look it up
                            // by the group's id.
                            MapFilterSecondNoteXML group = new MapFilterSecondNoteXML();
                            group.setCode(firstTip.getId());
                            group.setName(firstTip.getName());
                            group.setmIsTitle(true);
                            group.setmGroupTitle(group);

                            frame_tag.setVisibility(View.VISIBLE);
                            frame_tag.setTag(group);

                            tv_frame_tag_filter_name.setText(group.getName());
                            // The checkbox shows whether the adapter counts this group as
                            // selected.
                            ck_frame_tag_selected.setChecked(mSecondItemAdapter.checkTitleSelected(group.getmGroupTitle().getCode()));
                        } else {
                            frame_tag.setVisibility(View.GONE);
                        }
                    }
                    if (mClick != null) {
                        mClick.onFilterClick();
                    }
                }
            }
        });
        setColumnWidth(gvsa_map_filter);
        gvsa_map_filter.setAdapter(mSecondAdapter);
        // The grid is filled with the first-level entries; column width is set first so the
        // two-column layout is fixed before items are drawn.
        mSecondAdapter.refreshData(MapFilterXML.getInstance().getFirsts());

        lv_map_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapFilterSecondLevelItemAdapter secondAdapter = (MapFilterSecondLevelItemAdapter) parent.getAdapter();
                MapFilterSecondNoteXML note = secondAdapter.getItem(position);
                // The new state, the opposite of the current one, goes to clickTitle before the
                // title note itself is flipped on the next line, so the group and its title end up
                // in the same state.
                if (note.ismIsTitle()) {
                    secondAdapter.clickTitle(note.getCode(), !note.ismIsSelected());
                }
                note.setmIsSelected(!note.ismIsSelected());
                secondAdapter.notifyDataSetChanged();
                if (mClick != null) {
                    mClick.onFilterClick();
                }
            }
        });

        lv_map_filter.setAdapter(mSecondItemAdapter);
        // Initial list data comes from the selected first-level entry; the header shows only when
        // that entry is set to show titles.
        List<MapFilterSecondXML> seconds = MapFilterXML.getInstance().getSelectedFirstSeconds();
        if (seconds != null) {
            if (MapFilterXML.getInstance().isSelectedFirstShowTitle()) {
                frame_tag.setVisibility(View.VISIBLE);
            } else {
                frame_tag.setVisibility(View.GONE);
            }
            mSecondItemAdapter.refreshData(seconds);
        }

    }

    /**
     * The system status_bar_height dimen is looked up by name; getIdentifier returns 0 when it is
     * absent, and the -1 start then leaves the padding unchanged. With 72 px and a top padding of
     * 0, the new top padding is 72.
     */
    private void initPaddingTop(View view) {

        int statusBarHeight = -1;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private void setColumnWidth(GridViewShowAll gvsa) {
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        // Two columns share the width left after 200 dp; at 1080 px wide, if dip2px gives 600,
        // each column is (1080 - 600) / 2 = 240 px.
        gvsa.setColumnWidth((screenWidth - DisplayUtils.dip2px(mContext, 200)) / 2);
    }

    private class LvScrollEvent implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The bounds check keeps getItem within the adapter, so an empty list (count 0) leaves
            // the header as it was.
            if (firstVisibleItem >= 0 && firstVisibleItem < mSecondItemAdapter.getCount()) {
                MapFilterSecondNoteXML note = mSecondItemAdapter.getItem(firstVisibleItem);
                if (note != null && note.getmGroupTitle() != null) {
                    frame_tag.setVisibility(View.VISIBLE);
                    frame_tag.setTag(note.getmGroupTitle());

                    tv_frame_tag_filter_name.setText(note.getmGroupTitle().getName());
                    ck_frame_tag_selected.setChecked(mSecondItemAdapter.checkTitleSelected(note.getmGroupTitle().getCode()));
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

    }

    @Override
    public void dismiss() {
        // Only a showing window runs the exit animation, so repeated dismiss calls do nothing.
        if (mPopup != null && mPopup.isShowing()) {
            animOut();
            // The real dismiss waits 300 ms, which is the time given to the out_righttoleft
            // animation.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPopup.dismiss();
                }
            }, 300); // 延时,动画运行结束后dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Showing an already visible window, or one never built by initPopup, does nothing, so
        // animIn never restarts while the popup is visible.
        if (mPopup != null && !mPopup.isShowing()) {
            mPopup.showAsDropDown(anchor);
            animIn();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (mPopup != null && !mPopup.isShowing()) {
            mPopup.showAsDropDown(anchor, xoff, yoff);
            animIn();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (mPopup != null && !mPopup.isShowing()) {
            mPopup.showAsDropDown(anchor, xoff, yoff, gravity);
            animIn();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopup != null && !mPopup.isShowing()) {
            mPopup.showAtLocation(parent, gravity, x, y);
            animIn();
        }
    }

    /**
     * Callbacks for config parsing results and for every change to the filter selection.
     */
    public interface IOnMapFilterListener {
        public void onLoadConfigSuccess();

        public void onLoadConfigError();

        public void onFilterClick();
    }
}
