package com.jh.qgp.goodsuit.adapter;

import android.support.v4.app.FragmentManager;

import com.jh.qgp.goodsactive.adapter.PagerSecondKillAdapter;
import com.jh.qgp.goodsactive.dto.PagerSecondKillData;
import com.jh.qgp.goodsuit.dto.PagerGoodsSuitData;

import java.util.ArrayList;
import java.util.List;

/**
 * The suit screen's pages: one per PagerGoodsSuitData entry, as the seckill screen's.
 */
public class PagerGoodsSuitAdapter extends PagerSecondKillAdapter {
    public PagerGoodsSuitAdapter(FragmentManager fm, List<PagerGoodsSuitData> datas) {
        super(fm, new ArrayList<PagerSecondKillData>(datas));
    }
}
