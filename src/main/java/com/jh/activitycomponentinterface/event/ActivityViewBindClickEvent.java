package com.jh.activitycomponentinterface.event;

import android.content.Context;

/**
 * A home menu item bound to an activity was tapped: the item (a JHMenuItem whose Extended holds the
 * activity), where it was tapped and the home shop.
 */
public class ActivityViewBindClickEvent {
    private final Context context;
    private final Object object;
    private final String shopHomeAppId;

    public ActivityViewBindClickEvent(Context context, Object object, String shopHomeAppId) {
        this.context = context;
        this.object = object;
        this.shopHomeAppId = shopHomeAppId;
    }

    public Context getContext() {
        return context;
    }

    public Object getObject() {
        return object;
    }

    public String getShopHomeAppId() {
        return shopHomeAppId;
    }
}
