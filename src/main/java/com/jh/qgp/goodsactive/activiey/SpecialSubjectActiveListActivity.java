/*
 * Shows a special-subject activity as a banner image in a collapsing app bar above a tab strip and
 * a ViewPager with one list fragment per tag. The activity object arrives as an intent extra and
 * supplies the banner, the title and the id. setViews asks SubjectActiveListTagControl for the
 * tags, and the tag list comes back through onEventMainThread, which builds the fragments and
 * refreshes the pager. App bar offset changes are posted as AppBarLayoutOpenStatus values, and
 * selecting a page tells that page's fragment to request its data.
 */
package com.jh.qgp.goodsactive.activiey;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.goodsactive.control.SubjectActiveListTagControl;
import com.jh.qgp.goodsactive.dto.ActiveListResult_tags;
import com.jh.qgp.goodsactive.model.SubjectActiveListModel;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectActive;
import com.jh.qgp.goodsactive.specialsubject.view.SubjectActiveListFragment;
import com.jh.qgp.view.PagerSlidingTabStrip;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectActiveListActivity extends BaseQGPFragmentActivity {

    private AppBarLayout abl_qgp_specialsubject_activelist;
    private ImageView iv_special_subject_activelist_pic;//活动图片

    private PagerSlidingTabStrip pst_specialsubjcet_activelist;//tab标题
    private ViewPager vp_specialsubjcet_activelist;//商品分类页

    private MyPagerAdapter mAdapter;
    private SubjectActiveListTagControl mControl;

    /**
     * Tab titles and page count come from tagLists and pages from mFragments, so the two must keep
     * the same length and order for MyPagerAdapter.
     */
    private List<ActiveListResult_tags> tagLists=new ArrayList<>();
    private List<SubjectActiveListFragment> mFragments=new ArrayList<>();

    /** 活动ID*/
    String activevId;
    /** 活动对象*/
    private SpecialSubjectActive active;



    @Override
    public void onCreate(Bundle savedInstanceState){
        // The theme is set before super.onCreate and setContentView, and active is read first too;
        // getViews, initTitle and setViews all dereference it, so the extra must be present.
        this.setTheme(R.style.Base_Theme_AppCompat_Light);
        active = (SpecialSubjectActive) getIntent().getSerializableExtra("active");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_subject_active_list);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//拦截标题touch事件
        // Height of the sub-category title region, 74.28 dp converted to pixels.
        int title_height = DensityUtil.dip2px(this, 74.28f); //子分类title高度
        // Only ACTION_DOWN is tested. A down whose y lies below the title height and within the
        // banner's bottom edge returns false without dispatching, so no view gets that touch. With
        // a 148-pixel title and a banner ending at 600, a down at y = 300 is swallowed, while one
        // at y = 100 passes on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] img_loc = new int[2];
            iv_special_subject_activelist_pic.getLocationInWindow(img_loc);
            int top = img_loc[1];
            int bottom = top + iv_special_subject_activelist_pic.getMeasuredHeight();

            float y = ev.getY(); //获取点击部分y轴坐标

            if (y > title_height && y <= bottom) {//判断Y轴坐标位置，如果是在子分类title和商品图区域直接return false 不再向下传递Touch事件
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void getViews() {
        abl_qgp_specialsubject_activelist = (AppBarLayout) findViewById(R.id.abl_qgp_specialsubject_activelist);
        iv_special_subject_activelist_pic = (ImageView) findViewById(R.id.iv_special_subject_activelist_pic);
        pst_specialsubjcet_activelist = (PagerSlidingTabStrip) findViewById(R.id.pst_specialsubjcet_activelist);
        vp_specialsubjcet_activelist = (ViewPager) findViewById(R.id.vp_specialsubjcet_activelist);

        ImageLoader.load(this, iv_special_subject_activelist_pic, active.getPropagatePic(), R.drawable.qgp_load_img_fail_active);

        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created.
        vp_specialsubjcet_activelist.setOffscreenPageLimit(0);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_specialsubjcet_activelist.setAdapter(mAdapter);
        pst_specialsubjcet_activelist.setViewPager(vp_specialsubjcet_activelist);
        // The tab strip stays hidden until a non-empty tag list arrives.
        pst_specialsubjcet_activelist.setVisibility(View.GONE);

        vp_specialsubjcet_activelist.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // getItem returns the stored fragment from mFragments instead of creating one, so the
            // request goes to the page just selected; the page shown first gets no such call from
            // this listener.
            @Override
            public void onPageSelected(int position) {
                //加载当前fragment数据
                ((SubjectActiveListFragment) mAdapter.getItem(position)).sendRequestData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 初始化标题栏
    private void initTitle() {
        Button returnButton = (Button) findViewById(R.id.include_nav_save_button_return);
        // The button itself is made unclickable so taps go to its surrounding frame, which
        // finishes the activity.
        returnButton.setClickable(false);
        RelativeLayout returnButtonFrame = (RelativeLayout) findViewById(R.id.include_nav_save_button_return_fl);
        returnButton.setVisibility(View.VISIBLE);
        returnButtonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView include_nav_textview_title = (TextView) findViewById(R.id.include_nav_textview_title);
        include_nav_textview_title.setText(active.getTheme());
        ImageButton jhTopSaveButton = (ImageButton) findViewById(R.id.include_nav_save_button_save);
        jhTopSaveButton.setVisibility(View.GONE);

    }

    /**
     * 获取viewpager当前页的索引
     *
     * @return
     */
    public int getCurrentViewPagerIndex() {
        return vp_specialsubjcet_activelist.getCurrentItem();
    }

    @Override
    public void setViews() {
        initTitle();
        activevId = active.getId();
        // activevId is set before the request because the fragments built when the tags arrive
        // take it from this field.
        mControl.getActiveTags(activevId);//获取标签集合
    }

    @Override
    public void setListeners() {
        abl_qgp_specialsubject_activelist.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully open, and an offset whose size equals the banner height
                // means fully closed; for a 300-pixel banner, -300 posts wholeClose and -120 posts
                // other.
                if (Math.abs(verticalOffset) == 0) {
                    EventControler.getDefault().post(AppBarLayoutOpenStatus.wholeOpen);
                } else if (Math.abs(verticalOffset) == iv_special_subject_activelist_pic.getHeight()) {
                    EventControler.getDefault().post(AppBarLayoutOpenStatus.wholeClose);
                } else {
                    EventControler.getDefault().post(AppBarLayoutOpenStatus.other);
                }
            }
        });
    }

    public void onEventMainThread(List<ActiveListResult_tags> resp){
        if (resp != null) {
            if (resp.size() > 0) {
                // A non-empty list shows the strip and builds one fragment per tag, giving it its
                // index and, in its arguments, the activity id and that tag.
                pst_specialsubjcet_activelist.setVisibility(View.VISIBLE);
                tagLists.clear();
                tagLists.addAll(resp);
                for (int i = 0; i < tagLists.size(); i++) {
                    SubjectActiveListFragment fragment = new SubjectActiveListFragment();
                    fragment.setTabPos(i);
                    Bundle b=new Bundle();
                    b.putString("ACTIVEID",activevId);
                    b.putSerializable("TAG", tagLists.get(i));
                    fragment.setArguments(b);
                    mFragments.add(fragment);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                ((RelativeLayout) pst_specialsubjcet_activelist.getParent()).setVisibility(View.GONE);//没有标签就隐藏父控件（RelativeLayout）
                tagLists.clear();
                ActiveListResult_tags tag = new ActiveListResult_tags("", "全部");
                tagLists.add(tag);
                SubjectActiveListFragment fragment = new SubjectActiveListFragment();
                fragment.setTabPos(0);
                Bundle b = new Bundle();
                b.putString("ACTIVEID", activevId);
                b.putSerializable("TAG", tag);
                fragment.setArguments(b);
                mFragments.add(fragment);
                mAdapter.notifyDataSetChanged();
            }
        }else{
            // A null result only hides the strip; no pages are created, so the pager stays empty.
            pst_specialsubjcet_activelist.setVisibility(View.GONE);
        }
    }

    @Override
    public IBaseModel getIBaseModel() {
        return new SubjectActiveListModel();
    }

    @Override
    public IBaseActivityController getIBaseController() {
        mControl = new SubjectActiveListTagControl(this);
        return mControl;
    }

    /**
     * Serves titles and count from tagLists and pages from mFragments, so both must be filled
     * before notifyDataSetChanged.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tagLists.get(position).getName();
        }

        @Override
        public int getCount() {
            return tagLists.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Left empty, so fragments are never detached when their page leaves the retained range;
         * once created they stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面中的fragment
        }
    }


    /**
     * Posted on each app bar offset change, with other covering every position between fully open
     * and fully closed.
     */
    public enum AppBarLayoutOpenStatus {
        wholeOpen, wholeClose, other
    }
}
