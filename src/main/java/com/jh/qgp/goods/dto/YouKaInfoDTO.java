package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * A commodity's card payment terms, as the detail service sends it.
 */
public class YouKaInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
