package com.jh.qgp.goods.dto.turnview;

/** A shop banner's business JSON: its id, name and address, or the goods it shows (ItemId). */
public class QGPGoodsTurnViewBizDTO {
    private String Id;
    private String Name;
    private String RecommendUrl;
    private String ItemId;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getRecommendUrl() {
        return RecommendUrl;
    }

    public String getItemId() {
        return ItemId;
    }
}
