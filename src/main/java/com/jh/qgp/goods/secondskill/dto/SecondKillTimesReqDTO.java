package com.jh.qgp.goods.secondskill.dto;

/**
 * A request for one session of a shop's seckill.
 */
public class SecondKillTimesReqDTO {
    private String appId;
    private String play;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlay(String play) {
        this.play = play;
    }
}
