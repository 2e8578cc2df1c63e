/*
 * Request body for a column news query, which callers serialize to JSON and post to the server. It
 * holds the column and app ids, the page size, the paging timestamps, the new-or-old direction
 * flag and the sort order. Client and login flags are set after construction. toString renders a
 * readable summary for logging.
 */
package com.pelmedor.newsRecommend.model;

import com.jh.common.utils.DateUtils;

import java.util.Date;

public class QueryPart {
    private String partId;

    private String appId;//应用Id

    /**
     * Number of items requested; HomeNewsPart passes 20.
     */
    private int count;

    /**
     * toString reads 0 as a list layout and any other value as a card or gallery layout.
     */
    private int type = 0;
    /**
     * Time of the boundary item used for paging. It may be null, which toString reports as no
     * data.
     */
    private Date datetime;//时间戳

    private int newold;   // 0：获取新数据   其他：获取旧数据

    private java.util.Date modifytime;//时间戳修改

    private int orderType;// 排序类型    0：发布时间   1：评论时间
    /**
     * HomeNewsPart sets this to 2.
     */
    private int clientType ;
    private String parentId;

    private String lbsCode;

    private int top =3;

    /**
     * True when no user is logged in, as HomeNewsPart sets it from the login service.
     */
    private boolean isAnonymousUser;

    public boolean isAnonymousUser() {
        return isAnonymousUser;
    }

    public void setAnonymousUser(boolean isAnonymousUser) {
        this.isAnonymousUser = isAnonymousUser;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    // orderType 参数写入 type 字段
    public QueryPart(String partid, int Count, Date Datetime, int newold, java.util.Date Modifytime, String appId, String parentId, int orderType, String lbsCode) {

        // Assigns the fields directly. The orderType field is not set here, so it keeps its
        // default of 0.
        this.count = Count;
        this.appId = appId;
        this.partId = partid;
        this.datetime=Datetime;
        this.modifytime=Modifytime;
        this.newold=newold;
        this.parentId=parentId;
        this.type=orderType;
        this.lbsCode=lbsCode;

    }
    /**
     * Unlike the nine-argument form, this sets the layout type and the sort order from separate
     * arguments.
     */
    public QueryPart(String partid, int Count, Date Datetime, int newold, Date Modifytime, String appId, String parentId, int type, int orderType, String lbsCode) {

        this.count = Count;
        this.appId = appId;
        this.partId = partid;
        this.datetime=Datetime;
        this.modifytime=Modifytime;
        this.newold=newold;
        this.parentId=parentId;
        this.type=type;
        this.orderType=orderType;
        this.lbsCode=lbsCode;
    }

    public String getLbsCode() {
        return lbsCode;
    }

    public void setLbsCode(String lbsCode) {
        this.lbsCode = lbsCode;
    }

    public int getTop() {
        return 3;
    }

    public void setTop(int top) {
        this.top = 3;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public int getNewold() {
        return newold;
    }

    public void setNewold(int newold) {
        this.newold = newold;
    }

    public java.util.Date getModifytime() {
        return modifytime;
    }

    public void setModifytime(java.util.Date modifytime) {
        this.modifytime = modifytime;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Builds a one-line log summary in a fixed order: layout, parent, column, app, direction,
     * count, last refresh, item time and sort. Example: type 0, count 20 and newold 0 give list
     * layout, fetch new data, 20 items.
     */
    @Override
    public String toString() {
        String s1;
        if(type==0){
            s1="栏目类型：列表";
        }else{
            s1 = "栏目类型：卡片或者图集";
        }
        String s8="parentID:"+parentId+" ";
        String s7="栏目ID:"+partId+" ";
        String s2="获取数据"+count+"条 ";
        String s3="无数据  ";
        String s4;
        String s5;

        if(datetime!=null){
            s3="传递条目时间为："+DateUtils.dealDate2String(datetime, "yyyy-MM-dd HH:mm:ss:SSS")+" ";
        }
        // Any nonzero newold is reported as fetching older data.
        if(newold==0) {
            s4 = "是获取新数据";
        }else{
            s4="是获取旧数据";
        }

        s5="上次刷新modifytime时间"+DateUtils.dealDate2String(modifytime,"yyyy-MM-dd HH:mm:ss:SSS  毫秒数")+modifytime.getTime()+" ";

        String s6="appId:"+appId+" ";

        String sorder = null;
        if(orderType == 0){
            sorder = "排序类型：发布时间   ";
        }else if(orderType == 1){
            sorder = "排序类型：评论时间   ";
        }

        return s1+s8+s7+s6+s4+s2+s5+s3+sorder;
    }
}
