package com.jh.storeslivecomponent.dto;

import java.util.List;

/** A page of the stores of a region: the page's stores, how many match in all and how many of them are live. */
public class GetLiveMapListResNew {
    private boolean IsSuccess;
    private String Message;
    private List<GetLiveMapListChildResNew> Data;
    private int TotalCount;
    private int SunShineCount;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<GetLiveMapListChildResNew> getData() {
        return Data;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public int getSunShineCount() {
        return SunShineCount;
    }
}
