package com.jh.goodslisttemplate.interfaces;

/**
 * A list that shows its goods one to a row (single) or two to a row.
 */
public interface ISingleMulChange {
    void changeItemLayout(boolean isSingle);
}
