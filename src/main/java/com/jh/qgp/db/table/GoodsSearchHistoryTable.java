/*
 * Describes the goods_search_history table to the BaseTable machinery. It returns the table name,
 * two columns for the keyword text and its time, the minimum update version 10 and update mode 0,
 * each taken from the constants below.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;

public class GoodsSearchHistoryTable extends BaseTable {
    private static final int UPDATE_MODE = 0;
    public static final int MIN_UPDATE_VERSON = 10;

    public static final String Table_Name = "goods_search_history";
    public static final String Keyword_Text = "keyword_text";
    public static final String Keyword_Time = "keyword_time";

    @Override
    public String getTableName() {
        return Table_Name;
    }

    @Override
    public String[] getColumnInfo() {
        return new String[]{Keyword_Text, Keyword_Time};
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
