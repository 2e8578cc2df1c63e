/*
 * Holds the YJB offer data kept in GoodsDetailInfo.YJBInfo and decides, in isShowYJB, whether the
 * offer is shown.
 */
package com.jh.qgp.goods.dto;

public class YJBInfoDTO {

    private boolean Enabled;
    private double InsteadCashCount;
    private double InsteadCashAmount;
    private int TotalCount;
    private int Rate;

    public boolean isEnabled() {
        return this.Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }

    /**
     * True only when Enabled is set and both InsteadCashCount and InsteadCashAmount are above
     * zero. For example, enabled with count 2 but amount 0 gives false.
     */
    public boolean isShowYJB() {
        if ((isEnabled()) && (getInsteadCashCount() > 0.0D) && (getInsteadCashAmount() > 0.0D)) {
            return true;
        }
        return false;
    }

    public double getInsteadCashCount() {
        return this.InsteadCashCount;
    }

    public void setInsteadCashCount(double InsteadCashCount) {
        this.InsteadCashCount = InsteadCashCount;
    }

    public double getInsteadCashAmount() {
        return this.InsteadCashAmount;
    }

    public void setInsteadCashAmount(double InsteadCashAmount) {
        this.InsteadCashAmount = InsteadCashAmount;
    }
}
