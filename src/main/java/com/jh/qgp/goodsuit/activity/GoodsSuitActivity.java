/*
 * Shows a list of discount bundles, read from the launching intent, as a horizontal strip of
 * numbered tabs above a ViewPager that holds one GoodsSuitFragment per bundle. setViews and
 * setListeners use the views that getViews finds, so getViews must run first. A tab click updates
 * the tab highlight and then moves the pager. A swipe updates only the tab highlight. Both paths
 * go through updateRecylerView, which takes the selected flag off the entry at curPostion and puts
 * it on the new index, so curPostion must be reassigned after every such move.
 */
package com.jh.qgp.goodsuit.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.goodsuit.adapter.GoodsSuitRecyclerViewAdapter;
import com.jh.qgp.goodsuit.adapter.PagerGoodsSuitAdapter;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.goodsuit.dto.PagerGoodsSuitData;
import com.jh.qgp.goodsuit.fragment.GoodsSuitFragment;
import com.jh.qgp.goodsuit.impl.GoodsSuitImpl;
import com.jh.qgp.utils.DataUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套装activity
 */
public class GoodsSuitActivity extends BaseQGPFragmentActivity implements IExtraCommonAction, View.OnClickListener {
    protected Button back;              // titleBar 返回键
    private TextView title_name;        // titleBar 标题
    protected View titlebar;            // 自定义的标题栏

    private List<GoodsSuitResDTO> goodsSuitInfo;                           // 优惠套装数据
    private RecyclerView recyclerView;                                     // 套装标签
    private GoodsSuitRecyclerViewAdapter suitTabAdapter;     // 加载套装标签的adapter
    private ViewPager goodsSuitVP;                                       // 显示商品

    /**
     * Index of the selected bundle, replaced by the intent value in initData. updateRecylerView
     * clears the selected flag at this index, so it has to match the entry currently marked
     * selected.
     */
    private int curPostion = 0;                // 默认选中第一个

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_goods_suit);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    @Override
    public void getViews() {
        // 套装标签
        recyclerView = (RecyclerView) findViewById(R.id.goods_suit_recyclerview);
        // A horizontal layout manager turns the RecyclerView into a scrolling tab strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // titleBar
        titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
        // The back button and the title are looked up inside the included title bar, not from the
        // activity root.
        back = (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
        title_name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);

        // 显示商品
        goodsSuitVP = (ViewPager) findViewById(R.id.goods_suit_vp);

    }

    @Override
    public void setViews() {
        // 初始化数据
        initData();
        title_name.setText("优惠套装");

        // 优惠套装信息
        if(!DataUtils.isListEmpty(goodsSuitInfo)){
            // Tabs and pages are built only when the intent carried at least one bundle. With
            // none, only the title bar is filled in.
            showGoodsSuitView();
        }
    }

    // 显示优惠套装信息
    private void showGoodsSuitView(){
        // Both views are built from the same goodsSuitInfo list, so tab i and page i always refer
        // to the same bundle.
        showRecyclerView();
        showViewPager();
    }

    // 初始化数据
    private void initData() {
        // 优惠套装信息
        goodsSuitInfo = GoodsSuitImpl.getIntentGoodsSuitInfo(this);
        // The bounds check below only guards the flag. A position of 3 with 3 bundles marks
        // nothing selected, but curPostion still keeps the value 3.
        curPostion = GoodsSuitImpl.getIntentGoodsSuitPosition(this);
        if (!DataUtils.isListEmpty(goodsSuitInfo) && curPostion < goodsSuitInfo.size()) {
            goodsSuitInfo.get(curPostion).setSelected(true);
        }
    }

    // 展示套装标签
    private void showRecyclerView() {

        // The adapter copies the list references into its own ArrayList, so it shares the same DTO
        // objects. setSelected calls made here show up in the tabs after notifyDataSetChanged.
        suitTabAdapter = new GoodsSuitRecyclerViewAdapter(this, goodsSuitInfo);
        suitTabAdapter.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the bound position, which the tab adapter sets in onBindViewHolder.
                int postion = (Integer) v.getTag();
                updateViewByClick(postion);
            }
        });

        recyclerView.setAdapter(suitTabAdapter);
        // Scrolls toward two tabs past the selected one so the following tabs come into view. For
        // example, curPostion 1 with 6 bundles targets index 3. When curPostion + 2 reaches the
        // size, the target becomes the list size.
        recyclerView.smoothScrollToPosition((curPostion + 2) >= goodsSuitInfo.size() ? goodsSuitInfo.size() : curPostion + 2);
    }

    // 更新标题和ViewPager
    private void updateViewByClick(int postion) {
        // updateRecylerView reads the old curPostion to clear its flag, so curPostion is assigned
        // only after both updates.
        updateRecylerView(postion);
        updateViewPager(postion);
        curPostion = postion;
    }


    // 更新显示商品
    private void updateViewPager(int postion) {
        if (goodsSuitInfo == null || postion >= goodsSuitInfo.size()) {
            return;
        }
        // Passing false switches off the page animation. When the page changes, onPageSelected
        // also fires and repeats the same flag update. At that point curPostion still holds the
        // old index, so the repeat ends with the same flags.
        goodsSuitVP.setCurrentItem(postion, false);
    }
    /**
     * 更新标题
     */
    private void updateRecylerView(int postion) {
        // curPostion and postion must both be valid indexes, or get throws
        // IndexOutOfBoundsException.
        goodsSuitInfo.get(curPostion).setSelected(false);
        goodsSuitInfo.get(postion).setSelected(true);

        recyclerView.smoothScrollToPosition((postion + 2) >= goodsSuitInfo.size() ? goodsSuitInfo.size() : postion + 2);
        // A full refresh rebinds every tab, so both the previously selected tab and the new one
        // are recolored.
        suitTabAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListeners() {
        back.setOnClickListener(this);

        // 改变监听
        goodsSuitVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager is already on this page, so only the tab highlight needs to follow the
                // swipe.
                updateRecylerView(position);
                curPostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public IBaseModel getIBaseModel() {
        return null;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        return null;
    }

    @Override
    public void getInitInfo() {

    }

    @Override
    public void getInfoUp(Object object) {

    }

    @Override
    public void getInfoDown(Object object) {

    }

    @Override
    public void reLoadData() {

    }

    /**
     * 隐藏所有的列表
     */
    private void hideFragment() {
        // Every fragment already attached to the support FragmentManager is hidden, each in its
        // own transaction. commitAllowingStateLoss lets the commit go through even after the
        // activity state has been saved.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment f : list) {
                if (f != null) {

                    getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
                }
            }
        }
    }


    /**
     * 展示每个fragment主页
     */
    private void showViewPager() {
        // 隐藏列表
        hideFragment();

        // view pager的viewData
        List<PagerGoodsSuitData> datas = new ArrayList<>();

        // Creates one fragment per bundle. The pager title is just the index string ("0", "1", …),
        // because the visible tab labels come from the tab adapter.
        for (int i = 0; i < goodsSuitInfo.size(); i++) {
            PagerGoodsSuitData data = new PagerGoodsSuitData();
            GoodsSuitFragment fragment = new GoodsSuitFragment(goodsSuitInfo.get(i));
            data.setPager(fragment);
            data.setPagerTitle(i + "");
            datas.add(data);
        }
        PagerGoodsSuitAdapter adapter = new PagerGoodsSuitAdapter(getSupportFragmentManager(), datas);
        goodsSuitVP.setAdapter(adapter);
        // Opens on the bundle chosen in the intent, without animation.
        goodsSuitVP.setCurrentItem(curPostion, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.include_nav_save_button_return){
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }
}
