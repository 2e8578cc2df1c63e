package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * One of a commodity's pictures, as the detail service sends it.
 */
public class MyPictures implements Serializable {
    private static final long serialVersionUID = 1L;
}
