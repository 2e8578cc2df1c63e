package com.jh.qgp.goodsactive.dto;

import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;

import java.util.List;

/**
 * A page of an activity's goods and the channels they come from.
 */
public class ComdtyListResultCDTO {
    private List<GoodListResDTO> ComdtyList;
    private List<AppNameResNewDTO> AppInfoList;

    public List<GoodListResDTO> getComdtyList() {
        return ComdtyList;
    }

    public List<AppNameResNewDTO> getAppInfoList() {
        return AppInfoList;
    }
}
