package com.jh.qgp.goodsinterface.constants;

public class GoodsContants {
    /** The goods component's name in the component registry. */
    public static final String QGPGOODSCOMPONENTNAME = "qgpgoods";
}
