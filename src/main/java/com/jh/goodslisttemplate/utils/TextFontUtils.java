package com.jh.goodslisttemplate.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * The shop's theme colour on a goods cell's price and cart icon.
 */
public class TextFontUtils {
    public static void getThemeId(Context context, TextView price, ImageView cart) {
        int color = context.getResources().getColor(R.color.goods_e4393c);
        price.setTextColor(color);
        cart.setColorFilter(color);
    }
}
