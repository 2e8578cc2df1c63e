/*
 * Defines the special-subject activity cache table for BaseTable. Its six columns are all TEXT,
 * including the begin and end times, and theme_id links each row to its theme.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;

/**
 * 专题活动: one row per activity of a special-subject theme; times are milliseconds written as
 * decimal strings.
 */
public class SpecialSubjectActiveTable extends BaseTable {

    /**
     * Zero equals BaseTable.UPDATE_MODE_RECREATE, so upgrading a database from below version 11
     * drops this table and builds it again.
     */
    private static final int UPDATE_MODE = 0;
    /**
     * This matches QGPDBHelper's DB_VERSION of 11. A database already at 11 keeps its rows,
     * because upgrade then only runs CREATE TABLE IF NOT EXISTS.
     */
    public static final int MIN_UPDATE_VERSON = 11;

    public static final String Table_Name = "special_subject_active";
    public static final String Active_Id = "active_id";
    public static final String Active_Name = "active_name";
    public static final String Active_Img_url = "active_img_url";
    public static final String Active_Begin_Time = "active_begin_time";
    public static final String Active_End_Time = "active_end_time";
    public static final String Theme_Id = "theme_id";

    @Override
    public String getTableName() {
        return Table_Name;
    }

    @Override
    public String[] getColumnInfo() {
        return new String[]{Active_Id, Active_Name, Active_Img_url, Active_Begin_Time, Active_End_Time, Theme_Id};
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
