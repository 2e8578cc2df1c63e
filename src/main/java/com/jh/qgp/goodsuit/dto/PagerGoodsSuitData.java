package com.jh.qgp.goodsuit.dto;

import com.jh.qgp.goodsactive.dto.PagerSecondKillData;

/**
 * One page of the suit screen: a suit's fragment and its title, as a seckill session's page.
 */
public class PagerGoodsSuitData extends PagerSecondKillData {
}
