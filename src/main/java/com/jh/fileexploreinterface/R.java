package com.jh.fileexploreinterface;

/**
 * 自动生成
 */
public final class R {
    /**
     * The style resource IDs.
     */

    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }

    /**
     * The string resource IDs.
     */
    public static final class string {

        public static final int action_settings = 0x7f080002;
        public static final int app_name = 0x7f080000;
        public static final int hello_world = 0x7f080001;

    }

    /**
     * The menu resource IDs.
     */
    public static final class menu {

        public static final int main = 0x7f0f0007;

    }

    /**
     * The id resource IDs.
     */
    public static final class id {

        public static final int action_settings = 0x7f071051;

    }

    /**
     * The dimen resource IDs.
     */
    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f0a0000;
        public static final int activity_vertical_margin = 0x7f0a0001;

    }
}
