package com.jh.ssquare.utils;

/** The square component's view of an activity it binds to. */
public class SquareBindAct {
    /** An activity's extension JSON: how many goods it holds, and whether the user joined it. */
    public static class ActDomain {
        private int actCommodityCount;
        private boolean join;

        public boolean isJoin() {
            return join;
        }

        public void setJoin(boolean join) {
            this.join = join;
        }
    }
}
