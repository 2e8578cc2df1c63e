/*
 * Holds one note filter item from the config: its code, display data, shown and selected state,
 * and the id of the group it belongs to. Setting its selection pushes the change into
 * MapFilterXML's working filter sets, unless the item is a group title.
 */
package com.jh.storeslivecomponent.xml;

import android.text.TextUtils;

public class MapFilterSecondNoteXML {
    private String code;
    private String name;
    private String imageurl;
    private String trans;
    private boolean isshow=false;
    private String detail;
    private String datatype;
    private String parenttype;
    /**
     * Starts true, so every parsed note counts as selected; the field initializer does not call
     * changeFilterCache.
     */
    private boolean mIsSelected = true;
    private boolean mIsTitle=false;
    
    //保存当前分组的id
    private String mGroupType;

    //所属分组的标题项
    private MapFilterSecondNoteXML mGroupTitle;

    public String getCode() {
        return code;
    }
    /**
     * Non-empty codes are upper-cased and trimmed only at both ends, so " ab, cd" becomes "AB,
     * CD", and callers still trim each comma part.
     */
    public void setCode(String code) {
        if (TextUtils.isEmpty(code)) {
            this.code = code;
        }
        else {
            this.code = code.toUpperCase().trim();
        }
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
  
    public String getImageurl() {
        return imageurl;
    }
    public String getTrans() {
        return trans;
    }
    public void setTrans(String trans) {
        this.trans = trans;
    }
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
    public boolean isIsshow() {
        return isshow;
    }
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }
    public String getDetail() {
        return detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
    public String getDatatype() {
        return datatype;
    }
    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }
    public String getParenttype() {
        return parenttype;
    }
    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }
    
    public boolean ismIsSelected() {
        return mIsSelected;
    }
    
    public void setmIsSelected(boolean mIsSelected) {
        // The field is set before changeFilterCache runs because that method reads ismIsSelected
        // to decide between adding and removing; mGroupType must already be set by then.
        this.mIsSelected = mIsSelected;
        if(!mIsTitle){
            MapFilterXML.getInstance().changeFilterCache(this);
        }        
    }
    
    public boolean ismIsTitle() {
        return mIsTitle;
    }
    
    public void setmIsTitle(boolean mIsTitle) {
        this.mIsTitle = mIsTitle;
    }
    
    public String getmGroupType() {
        return mGroupType;
    }
    
    public void setmGroupType(String mGroupType) {
        this.mGroupType = mGroupType;
    }
    
    public MapFilterSecondNoteXML getmGroupTitle() {
        return mGroupTitle;
    }
    
    public void setmGroupTitle(MapFilterSecondNoteXML mGroupTitle) {
        this.mGroupTitle = mGroupTitle;
    }

}
