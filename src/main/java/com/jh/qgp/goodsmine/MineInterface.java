/*
 * Static builders of explicit intents for two Mine screens, which callers start with their own
 * Context.
 */
package com.jh.qgp.goodsmine;

import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsmine.activity.MyCommentActivity;
import com.jh.qgp.goodsmine.activity.MyPresellComdtyActivity;

/**
 * Intents of the Mine component's own screens.
 */
public class MineInterface {
    public static Intent getMyPresellComdtyActivtyIntent(Context context) {
        return new Intent(context, MyPresellComdtyActivity.class);
    }

    /**
     * No extras are needed, because MyCommentActivity loads the comments itself in onCreate.
     */
    public static Intent getMyCommentIntent(Context context) {
        return new Intent(context, MyCommentActivity.class);
    }
}
