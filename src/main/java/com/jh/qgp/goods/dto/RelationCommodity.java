package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * A commodity related to the one shown, as the detail service sends it.
 */
public class RelationCommodity implements Serializable {
    private static final long serialVersionUID = 1L;
}
