package com.jh.qgp.callback;

/**
 * The orders of a goods list: its own order, by sales, by price, and by the filter's choice.
 */
public interface IOrderByGoodsListAction {
    void NorSort(Object object);

    void salesSort();

    void priceSort();

    void moreChooseSort();
}
