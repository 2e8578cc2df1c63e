/*
 * Wraps the seckill request data in the one object sent to the seckill service.
 */
package com.jh.qgp.goods.secondskill.dto;

/**
 * The seckill service's request.
 */
public class SecondsKillActiveReqDTO {
    private SecondsKillActiveReqDataDTO reqDataDTO;

    public void setReqDataDTO(SecondsKillActiveReqDataDTO reqDataDTO) {
        this.reqDataDTO = reqDataDTO;
    }
}
