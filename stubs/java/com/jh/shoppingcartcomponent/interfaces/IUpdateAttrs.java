// Stand-in for the shopping-cart component's interface (not in this repository).
package com.jh.shoppingcartcomponent.interfaces;

/**
 * Told the stock (规格) chosen for a goods item: its id, its attributes, its price and suit (real)
 * price, and its place in the goods' stock list.
 */
public interface IUpdateAttrs {
    void updateItemAttr(String commodityStockId, String setSizeAndColorId, double price, double realPrice, int spec);
}
