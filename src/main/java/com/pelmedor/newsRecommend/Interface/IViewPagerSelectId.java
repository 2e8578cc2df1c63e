package com.pelmedor.newsRecommend.Interface;

/**
 * The pager page that is selected now.
 */
public interface IViewPagerSelectId {
    int getCurrentId();
}
