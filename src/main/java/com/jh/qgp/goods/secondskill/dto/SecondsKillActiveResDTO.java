package com.jh.qgp.goods.secondskill.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One goods of a seckill session, as the seckill service sends it; settingNotify (a reminder is
 * set) and startTime (when the app next looks at it) are the app's own.
 */
public class SecondsKillActiveResDTO implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String Id;
    private String ComdtyId;
    private String ComdtyName;
    private String AppId;
    private String ComdtyPic;
    private double Price;
    private double SeckillPrice;
    private Date FlashSaleStartTime;
    private Date FlashSaleEndTime;
    private int GoodsNum;
    private boolean IsSaleOut;
    private List<String> Tags;
    private String RankNo;
    private String RowId;
    private transient boolean settingNotify;
    private transient long startTime;

    public String getId() {
        return Id;
    }

    public String getComdtyId() {
        return ComdtyId;
    }

    public String getComdtyName() {
        return ComdtyName;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getComdtyPic() {
        return ComdtyPic;
    }

    public double getPrice() {
        return Price;
    }

    public double getSeckillPrice() {
        return SeckillPrice;
    }

    public Date getFlashSaleStartTime() {
        return FlashSaleStartTime;
    }

    public Date getFlashSaleEndTime() {
        return FlashSaleEndTime;
    }

    public int getGoodsNum() {
        return GoodsNum;
    }

    public boolean isSaleOut() {
        return IsSaleOut;
    }

    public List<String> getTags() {
        return Tags;
    }

    public String getRankNo() {
        return RankNo;
    }

    public String getRowId() {
        return RowId;
    }

    public boolean isSettingNotify() {
        return settingNotify;
    }

    public void setSettingNotify(boolean settingNotify) {
        this.settingNotify = settingNotify;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** A copy of this goods, so that it can stand in a reminder list with another time. */
    public SecondsKillActiveResDTO copy() {
        try {
            return (SecondsKillActiveResDTO) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The same goods of the session: the same Id (a goods without one is only itself). */
    @Override
    public boolean equals(Object o) {
        return o == this || Id != null && o instanceof SecondsKillActiveResDTO
                && Id.equals(((SecondsKillActiveResDTO) o).Id);
    }

    @Override
    public int hashCode() {
        return Id == null ? System.identityHashCode(this) : Id.hashCode();
    }
}
