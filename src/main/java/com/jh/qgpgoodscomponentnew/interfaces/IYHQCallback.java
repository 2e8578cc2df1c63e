package com.jh.qgpgoodscomponentnew.interfaces;

import com.jh.qgp.goods.dto.CouponDTO;

/**
 * Told when the user asks to claim a coupon in the coupon pop-up.
 */
public interface IYHQCallback {
    void getYouHuiQuan(CouponDTO coupon);
}
