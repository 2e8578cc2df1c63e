/*
 * Carries a commodity's suit list and the index of the suit to open at from the caller to
 * GoodsSuitActivity as intent extras, and reads both back there. The launcher marks the matching
 * suit as selected before sending the list. The two getters read under the same key constants the
 * launcher writes.
 */
package com.jh.qgp.goodsuit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsuit.activity.GoodsSuitActivity;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the suit screen (优惠套装) with a commodity's suits and the one to show first, and reads
 * them back there.
 */
public class GoodsSuitImpl {
    private static final String GOODS_SUIT_INFO = "goodsSuitInfo";
    private static final String GOODS_SUIT_POSITION = "goodsSuitPosition";

    /**
     * Sets the selected flag on the caller's own suit objects: only index position is true, and a
     * position outside the list leaves every suit unselected.
     */
    public static void gotoGoodsSuitActivity(Context context, List<GoodsSuitResDTO> suits, int position) {
        for (int i = 0; i < suits.size(); i++) {
            suits.get(i).setSelected(i == position);
        }
        Intent intent = new Intent(context, GoodsSuitActivity.class);
        // Copying into an ArrayList gives putExtra a Serializable list, which the List interface
        // alone is not.
        intent.putExtra(GOODS_SUIT_INFO, new ArrayList<>(suits));
        intent.putExtra(GOODS_SUIT_POSITION, position);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    public static List<GoodsSuitResDTO> getIntentGoodsSuitInfo(Activity activity) {
        // Null when the screen was started without this extra.
        return (List<GoodsSuitResDTO>) activity.getIntent().getSerializableExtra(GOODS_SUIT_INFO);
    }

    public static int getIntentGoodsSuitPosition(Activity activity) {
        // Falls back to 0, the first suit, when the extra is absent.
        return activity.getIntent().getIntExtra(GOODS_SUIT_POSITION, 0);
    }
}
