package com.jh.activitycomponent.configure;

/** What a load of the activity list does, sent as its pageOpt. */
public enum ListOptEnum {
    /** The first load: the first page. */
    OPT_FAMAL(0),
    /** Pulled to refresh: the first page again. */
    OPT_REFRESH(1),
    /** The page after the last row held. */
    OPT_LOADMORE(2);

    private final int opt;

    ListOptEnum(int opt) {
        this.opt = opt;
    }

    public int getOpt() {
        return opt;
    }
}
