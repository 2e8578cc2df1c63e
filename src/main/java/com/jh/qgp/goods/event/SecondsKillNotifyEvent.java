package com.jh.qgp.goods.event;

import com.jh.qgp.base.BaseQGPEvent;

/**
 * A seckill goods whose time (its start or end) has come, for the screen whose model is the tag.
 */
public class SecondsKillNotifyEvent<T> extends BaseQGPEvent {
    private T currentNotify;

    public T getCurrentNotify() {
        return currentNotify;
    }

    public void setCurrentNotify(T currentNotify) {
        this.currentNotify = currentNotify;
    }
}
