package com.pelmedor.newsRecommend.model;

import java.io.Serializable;

/**
 * A news part (a tab): its id, name and parent, its order status (which controller shows it) and
 * whether users may contribute to it. The field names are the server's JSON keys.
 */
public class EditPartInfo implements Serializable {
    private String PartId;
    private String PartName;
    private String ParentId;
    private int OrderStatus;
    private boolean IsContributor;

    public String getPartId() {
        return PartId;
    }

    public void setPartId(String partId) {
        PartId = partId;
    }

    public String getPartName() {
        return PartName;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public String getParentId() {
        return ParentId;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public boolean isContributor() {
        return IsContributor;
    }
}
