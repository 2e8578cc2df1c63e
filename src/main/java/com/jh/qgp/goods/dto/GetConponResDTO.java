package com.jh.qgp.goods.dto;

/**
 * The answer to binding a coupon: whether it was bound, and the server's word.
 */
public class GetConponResDTO {
    private boolean IsSuccess;
    private String Info;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getInfo() {
        return Info;
    }
}
