/*
 * Holds the views of one goods cell, filled once and kept so a cell's views need not be looked up
 * again when it is reused.
 */
package com.jh.goodslisttemplate.viewhodler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one goods cell.
 */
public class CommonListViewHodler {
    public ImageView image;
    public TextView name;
    public TextView discountPrice;
    public TextView price;
    public TextView goodslist_message;
    public ImageView shoppingCart;
    public View view;
    public boolean isSingle;
}
