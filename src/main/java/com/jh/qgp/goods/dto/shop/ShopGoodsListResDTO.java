package com.jh.qgp.goods.dto.shop;

import java.util.List;

/**
 * A page of a shop's goods.
 */
public class ShopGoodsListResDTO {
    private List<CommodityListDTO> ComdtyList;

    public List<CommodityListDTO> getComdtyList() {
        return ComdtyList;
    }
}
