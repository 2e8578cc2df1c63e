package com.jh.qgp.goodsactive.dto;

import android.support.v4.app.Fragment;

/**
 * One page of the seckill screen: a session's fragment and its title.
 */
public class PagerSecondKillData {
    private Fragment pager;
    private String pagerTitle;

    public Fragment getPager() {
        return pager;
    }

    public void setPager(Fragment pager) {
        this.pager = pager;
    }

    public String getPagerTitle() {
        return pagerTitle;
    }

    public void setPagerTitle(String pagerTitle) {
        this.pagerTitle = pagerTitle;
    }
}
