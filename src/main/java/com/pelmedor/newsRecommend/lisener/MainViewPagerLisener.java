package com.pelmedor.newsRecommend.lisener;

import android.support.v4.view.ViewPager;

/**
 * Tab切换
 */
public class MainViewPagerLisener implements ViewPager.OnPageChangeListener {

    /**
     * Must be set before the pager delivers events. The state-change and selection callbacks call
     * it without a null check.
     */
    private IDoTaskOnPageSelected doTask;

    public IDoTaskOnPageSelected getDoTask() {
        return doTask;
    }

    public void setDoTask(IDoTaskOnPageSelected doTask) {
        this.doTask = doTask;
    }



    /**
     * Scroll offsets are ignored. Only selection and scroll-state changes are forwarded.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        doTask.doTaskonPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageSelected(int arg0) {
        doTask.doTaskOnPageSelected(arg0);
    }


    public interface IDoTaskOnPageSelected {
        void doTaskOnPageSelected(int position);

        /**
         * Receives the scroll-state value from onPageScrollStateChanged, not a page index.
         */
        void doTaskonPageScrollStateChanged(int position);
    }
}
