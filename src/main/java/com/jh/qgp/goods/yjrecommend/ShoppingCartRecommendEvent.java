package com.jh.qgp.goods.yjrecommend;

import com.jh.qgp.base.BaseQGPEvent;
import com.jh.qgp.contacts.ActionModeEnum;

/**
 * A recommended goods load finished; tagged with the model it filled.
 */
public class ShoppingCartRecommendEvent extends BaseQGPEvent {
    private final ActionModeEnum mode;
    private final boolean success;

    public ShoppingCartRecommendEvent(ActionModeEnum mode, boolean success) {
        this.mode = mode;
        this.success = success;
    }

    public ActionModeEnum getMode() {
        return mode;
    }

    public boolean isSuccess() {
        return success;
    }
}
