/*
 * Forwards ViewPager page selection and scroll-state changes to a pluggable IDoTaskOnPageSelected
 * handler and ignores scroll offsets. The handler must be set through setDoTask before the
 * listener is attached, because both forwarding methods call it without a null check.
 */
package com.pelmedor.newsRecommend.lisener;

import android.support.v4.view.ViewPager;

/**
 * Tab切换
 */
public class MainViewPagerLisener implements ViewPager.OnPageChangeListener {

    private IDoTaskOnPageSelected doTask;

    public IDoTaskOnPageSelected getDoTask() {
        return doTask;
    }

    public void setDoTask(IDoTaskOnPageSelected doTask) {
        this.doTask = doTask;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        doTask.doTaskonPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int position) {
        doTask.doTaskOnPageSelected(position);
    }


    public interface IDoTaskOnPageSelected {
        void doTaskOnPageSelected(int position);

        void doTaskonPageScrollStateChanged(int state);
    }
}
