package com.jh.searchinterface.dto;

/** The head of a search answer: how many were found. */
public class ResultHeadDTO {
    private int Total;

    public int getTotal() {
        return Total;
    }
}
