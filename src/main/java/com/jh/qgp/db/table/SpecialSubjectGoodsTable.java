/*
 * Describes the special_subject_goods table to BaseTable. It returns the table name, seven column
 * names, the minimum update version 11 and update mode 0. Each getter only hands back the
 * constants below.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;

/**
 * 专题商品
 */
public class SpecialSubjectGoodsTable extends BaseTable {

    private static final int UPDATE_MODE = 0;
    public static final int MIN_UPDATE_VERSON = 11;

    /**
     * Column names must stay in step with getColumnInfo, which lists all seven in this order; a
     * constant declared here but left out there is not reported as a column.
     */
    public static final String Table_Name = "special_subject_goods";
    public static final String Goods_AppId = "goods_appid";
    public static final String Goods_Id = "goods_id";
    public static final String Goods_Img_url = "goods_img_url";
    public static final String Goods_Describe = "goods_describe";
    public static final String Goods_Price = "goods_price";
    public static final String Active_Id = "active_id";
    public static final String Tags = "tags";

    @Override
    public String getTableName() {
        return Table_Name;
    }

    @Override
    public String[] getColumnInfo() {
        return new String[]{Goods_AppId,Goods_Id,Goods_Img_url,Goods_Describe,Goods_Price,Active_Id,Tags};
    }

    @Override
    public int getMinUpdateVerson() {
        return MIN_UPDATE_VERSON;
    }

    @Override
    public int getUpdateMode() {
        return UPDATE_MODE;
    }
}
