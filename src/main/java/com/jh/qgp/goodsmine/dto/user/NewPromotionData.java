/*
 * Holds one recommended goods with read-only fields; being Serializable, a list of it can travel
 * in an Intent extra, as with the "infoLists" extra QGPYiJieDianDiActivity reads.
 */
package com.jh.qgp.goodsmine.dto.user;

import java.io.Serializable;

/**
 * A recommended goods: its id, name, picture and price.
 */
public class NewPromotionData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String pic;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
