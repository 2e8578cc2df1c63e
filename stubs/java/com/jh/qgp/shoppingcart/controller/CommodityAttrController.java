// Stand-in for the shopping-cart component (not in this repository).
package com.jh.qgp.shoppingcart.controller;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.SpecificationsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shopping-cart component's add-to-cart controller (not in this repository):
 * the cart is kept on the device for this process; adding a goods item puts one more of it in the
 * cart (or says it is out of stock) and tells the user with a toast.
 */
public class CommodityAttrController {
    private static final List<ShoppingCartLocalDataDTO> CART = new ArrayList<ShoppingCartLocalDataDTO>();

    private ShoppingCartLocalDataDTO itemData;

    /** The goods item the next addCart adds. */
    public void setItemData(ShoppingCartLocalDataDTO itemData) {
        this.itemData = itemData;
    }

    /** Adds the item set by setItemData, with no specifications. */
    public void addCart(Activity activity, int comAttrType, String commodityId, String userId, View view) {
        addCart(activity, comAttrType, commodityId, userId, view, null);
    }

    /**
     * Adds one of the item set by setItemData, with its specifications, to the cart: a goods item already there gets one
     * more, up to its stock. The user is told the outcome with a toast.
     */
    public void addCart(Activity activity, int comAttrType, String commodityId, String userId, View view,
                        List<SpecificationsDTO> specifications) {
        String message;
        synchronized (CART) {
            ShoppingCartLocalDataDTO line = null;
            for (ShoppingCartLocalDataDTO dto : CART) {
                if (dto.getCommodityId() != null && dto.getCommodityId().equals(commodityId)) {
                    line = dto;
                    break;
                }
            }
            int stock = itemData != null ? itemData.getStock() : 0;
            int inCart = line != null ? line.getNumber() : 0;
            if (itemData == null || stock <= inCart) {
                message = "库存不足";
            } else {
                if (line == null) {
                    line = itemData;
                    line.setCommodityId(commodityId);
                    line.setSpecifications(specifications);
                    CART.add(line);
                }
                line.setNumber(inCart + 1);
                message = "已加入购物车";
            }
        }
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
