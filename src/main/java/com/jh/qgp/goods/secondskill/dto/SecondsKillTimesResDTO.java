/*
 * Holds the seckill service's answer: whether it succeeded, its message, and the session data
 * carried in Data.
 */
package com.jh.qgp.goods.secondskill.dto;

/**
 * The seckill service's answer.
 */
public class SecondsKillTimesResDTO {
    private boolean IsSuccess;
    private String Message;
    private SecondKillTimesRealResDTO Data;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public SecondKillTimesRealResDTO getData() {
        return Data;
    }
}
