package com.jh.activitycomponent.configure;

/** Kinds of rows in the activity list that the block itself handles. */
public enum ActTypeEnum {
    /** An ad: its page opens in the web view. */
    ACTYPTE_AD(2);

    private final int actType;

    ActTypeEnum(int actType) {
        this.actType = actType;
    }

    public int getActType() {
        return actType;
    }
}
