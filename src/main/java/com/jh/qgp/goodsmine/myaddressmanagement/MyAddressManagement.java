package com.jh.qgp.goodsmine.myaddressmanagement;

import android.app.Activity;
import android.content.Intent;

/**
 * The user's delivery addresses.
 */
public class MyAddressManagement {
    /** Opens the address list over the activity. */
    public void getAddress(Activity activity) {
        activity.startActivity(new Intent(activity, MyAddressActivity.class));
    }
}
