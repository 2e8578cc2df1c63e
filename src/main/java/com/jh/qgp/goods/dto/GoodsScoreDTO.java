/*
 * Carries one comment on a commodity as read-only data: the commenter's name, the score, the text
 * and the time it was sent.
 */
package com.jh.qgp.goods.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * One comment on a commodity.
 */
public class GoodsScoreDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String UserName;
    private int Score;
    private String Content;
    private Date SubTime;

    public String getUserName() {
        return UserName;
    }

    public int getScore() {
        return Score;
    }

    public String getContent() {
        return Content;
    }

    public Date getSubTime() {
        return SubTime;
    }
}
