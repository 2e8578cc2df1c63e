package com.jh.integralinterface.dto;

/** The points offered for signing up. */
public class RegisterIntegratRes {
    private boolean IsSuccess;
    private String InterText;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public String getInterText() {
        return InterText;
    }
}
