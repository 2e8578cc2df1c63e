package com.jh.qgp.goodsactive.model;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fixed category's screen: the category (id, theme, row), the last page of its activities and
 * why it was loaded.
 */
public class FixedCategoryDetailsModel extends BaseQGPModel {
    public static final int PAGE_SIZE = 10;

    private String categoryId;
    private String actTheme;
    private int rowid;
    private ActionModeEnum mode;
    private List<FixedCategoryResDTO> fixedCategorylist;
    private int pageIndex;

    public void setCategory(String categoryId, String actTheme, int rowid) {
        this.categoryId = categoryId;
        this.actTheme = actTheme;
        this.rowid = rowid;
    }

    public String getActTheme() {
        return actTheme;
    }

    public int getRowid() {
        return rowid;
    }

    public ActionModeEnum getMode() {
        return mode;
    }

    public List<FixedCategoryResDTO> getFixedCategorylist() {
        return fixedCategorylist;
    }

    /** The request for that load: the next page for UP_LOAD, else the first. */
    public Map<String, Object> getRequest(ActionModeEnum mode) {
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("AppId", getHomeShopId() == null ? AppSystem.getInstance().getAppId() : getHomeShopId());
        req.put("CategoryId", categoryId);
        req.put("PageIndex", ActionModeEnum.UP_LOAD.equals(mode) ? pageIndex + 1 : 1);
        req.put("PageSize", PAGE_SIZE);
        return req;
    }

    /** A page that came for that load. */
    public void setPage(ActionModeEnum mode, List<FixedCategoryResDTO> page) {
        this.mode = mode;
        this.fixedCategorylist = page;
        pageIndex = ActionModeEnum.UP_LOAD.equals(mode) ? pageIndex + 1 : 1;
    }

    public void setMode(ActionModeEnum mode) {
        this.mode = mode;
    }
}
