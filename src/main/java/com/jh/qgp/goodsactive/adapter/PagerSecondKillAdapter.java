/*
 * Feeds a ViewPager one fragment and tab title per PagerSecondKillData entry.
 */
package com.jh.qgp.goodsactive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jh.qgp.goodsactive.dto.PagerSecondKillData;

import java.util.List;

public class PagerSecondKillAdapter extends FragmentPagerAdapter {

	private List<PagerSecondKillData> mDatas;

	public PagerSecondKillAdapter(FragmentManager fm) {
		super(fm);
	}

	public PagerSecondKillAdapter(FragmentManager fm,
			List<PagerSecondKillData> datas) {
		super(fm);
		// The list is kept by reference, so the caller's edits change the pages.
		this.mDatas = datas;
	}

	@Override
	public Fragment getItem(int position) {
		return mDatas.get(position).getPager();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mDatas.get(position).getPagerTitle();
	}

}
