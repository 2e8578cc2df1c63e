package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * A commodity's group-buy promotion, as the detail service sends it.
 */
public class DiyGroupPromotion implements Serializable {
    private static final long serialVersionUID = 1L;
}
