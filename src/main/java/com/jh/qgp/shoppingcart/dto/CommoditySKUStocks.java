package com.jh.qgp.shoppingcart.dto;

import java.io.Serializable;

/**
 * A stock-keeping unit's activity stock, as the detail service sends it.
 */
public class CommoditySKUStocks implements Serializable {
    private static final long serialVersionUID = 1L;
}
