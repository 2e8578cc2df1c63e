/*
 * Response of the coupon center query: a total count plus one page of coupon records.
 * GoodsCouponCenterController checks the page for emptiness to choose between a list update and a
 * no-more-data failure.
 */
package com.jh.qgp.goodsactive.coupon.dto;

import java.util.List;

public class CouponCenterResDTO {
    
    private int TotalCount; // 总数据量
    private List<GoodsCouponCenterResDTO> RecordCollection;// 数据集合
    public int getTotalCount() {
        return TotalCount;
    }
    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
    public List<GoodsCouponCenterResDTO> getRecordCollection() {
        return RecordCollection;
    }
    public void setRecordCollection(
            List<GoodsCouponCenterResDTO> recordCollection) {
        RecordCollection = recordCollection;
    }

}
