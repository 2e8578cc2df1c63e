package com.jh.qgp.goodsactive.specialsubject.bean;

import java.util.List;

/**
 * The theme service's reply: whether it succeeded, its message and the themes with their
 * activities and goods.
 */
public class SpecialSubjectThemeJson {
    private boolean IsSuccess;
    private String Message;
    private List<SpecialSubjectTheme> Data;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<SpecialSubjectTheme> getData() {
        return Data;
    }

    public void setData(List<SpecialSubjectTheme> data) {
        Data = data;
    }
}
