package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * The evaluation summary of a commodity's comments.
 */
public class GoodsEvaluationDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
