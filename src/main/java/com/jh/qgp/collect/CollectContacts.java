/*
 * These are fixed strings passed as the action and the page to CoreApi.collectData: two actions
 * and four list pages.
 */
package com.jh.qgp.collect;

/**
 * Page-view analytics: the action and the page.
 */
public class CollectContacts {
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String GOODS_LIST = "goods_list";
    public static final String SECOND_LIST = "second_list";
    public static final String APPOINT_LIST = "appoint_list";
    public static final String ACTIVE_LIST = "active_list";
}
