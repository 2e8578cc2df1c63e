package com.jh.goodslisttemplate.common.interfaces;

import com.jh.goodslisttemplate.dto.GoodsTagDTO;

/**
 * A goods tag was selected or deselected.
 */
public interface ISelectCallback {
    void goodsTagSelectedChanged(GoodsTagDTO dto);
}
