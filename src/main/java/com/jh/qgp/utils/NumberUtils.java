package com.jh.qgp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Prices as the goods screens show them.
 */
public class NumberUtils {
    public static String getMoneySymbol() {
        return "¥";
    }

    /** Two decimals: 12.50. */
    public static String getShowPrice(double price) {
        return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Without trailing zeros: 12.5, 12. */
    public static String getShowPriceRemoveZero(double price) {
        BigDecimal shown = new BigDecimal(getShowPrice(price)).stripTrailingZeros();
        return shown.scale() < 0 ? shown.setScale(0).toPlainString() : shown.toPlainString();
    }

    public static double strToDoulbe(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The price after a discount given in tenths ("8" is 80%); no discount given is the full price. */
    public static double getRealPriceForSale(String price, String intensity) {
        double tenths = intensity == null || intensity.trim().isEmpty() ? 10 : strToDoulbe(intensity);
        return strToDoulbe(price) * tenths / 10;
    }

    /** The coupon's amount with its money symbol in a smaller size. */
    public static CharSequence setTextYHQGoodsDetailSize(String price) {
        return symbolSmaller(price);
    }

    /** A coupon center's amount, given with its symbol: the symbol in a smaller size. */
    public static CharSequence setTextYHQSize(String price) {
        return symbolSmaller(price);
    }

    /** A seckill price, given without the symbol: the symbol in a smaller size before it. */
    public static CharSequence setTextSizeGoodsSecondKillYiJie(String price) {
        return symbolSmaller(getMoneySymbol() + price);
    }

    /** A goods list price, given without the symbol: the symbol in a smaller size before it. */
    public static CharSequence setTextSizeGoodsListSingleYiJie(String price) {
        return symbolSmaller(getMoneySymbol() + price);
    }

    /** A goods cell's price, given with its symbol: the symbol in a smaller size. */
    public static CharSequence setTextSize(String price) {
        return symbolSmaller(price);
    }

    /** A price given with its symbol: the symbol in a smaller size. */
    public static CharSequence setTextSizeNotSymbolYiJieNew(String price) {
        return symbolSmaller(price);
    }

    /** A price without a symbol: its decimals in a smaller size. */
    public static CharSequence setTextSizeNotSymbol(String price) {
        SpannableString text = new SpannableString(price);
        int point = price.indexOf('.');
        if (point >= 0) {
            text.setSpan(new RelativeSizeSpan(0.7f), point, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Prices are shown in bold. */
    public static void setRMBShow(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private static CharSequence symbolSmaller(String price) {
        SpannableString text = new SpannableString(price);
        if (price.startsWith(getMoneySymbol())) {
            text.setSpan(new RelativeSizeSpan(0.6f), 0, getMoneySymbol().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
