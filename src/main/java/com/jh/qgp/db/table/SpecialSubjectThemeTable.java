/*
 * Defines the special-subject theme cache table; the activity table refers to its rows by theme
 * id.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;

/**
 * 专题主题: one row per special-subject theme (its activities are in special_subject_active).
 */
public class SpecialSubjectThemeTable extends BaseTable {

    /**
     * This is the same recreate mode as the activity table, so both caches are rebuilt together
     * when upgrading from below 11.
     */
    private static final int UPDATE_MODE = 0;
    /**
     * This is the same threshold as the activity table and equal to the helper's DB_VERSION.
     */
    public static final int MIN_UPDATE_VERSON = 11;

    public static final String Table_Name = "special_subject_theme";
    public static final String Id = "id";
    public static final String Theme_Name = "theme_name";
    public static final String Theme_Title = "theme_title";
    public static final String Active_Count = "active_count";

    @Override
    public String getTableName() {
        return Table_Name;
    }

    @Override
    public String[] getColumnInfo() {
        return new String[]{Id, Theme_Name, Theme_Title, Active_Count};
    }

    @Override
    protected String getColumnType(String column) {
        // Active_Count is the only INTEGER column, so it compares and sorts as a number; the other
        // three columns stay TEXT through the base default.
        return Active_Count.equals(column) ? "INTEGER" : super.getColumnType(column);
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
