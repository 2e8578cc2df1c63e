/*
 * A page of the promotion list; an item's RowId and RankNo are what a later request sends to page
 * on.
 */
package com.jh.qgp.goodsactive.dto.promotion;

import java.util.List;

/** A page of promotion activities. */
public class PromotionActiveResDTO {
    private List<ActivityContentDTO> Activelist;

    public List<ActivityContentDTO> getActivelist() {
        return Activelist;
    }

    public void setActivelist(List<ActivityContentDTO> activelist) {
        Activelist = activelist;
    }
}
