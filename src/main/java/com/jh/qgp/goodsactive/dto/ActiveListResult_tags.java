package com.jh.qgp.goodsactive.dto;

import java.io.Serializable;

/**
 * A tag of an activity (one tab of its goods list). Serializable because it is a fragment
 * argument.
 */
public class ActiveListResult_tags implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Id;
    private String Name;

    public ActiveListResult_tags() {
    }

    public ActiveListResult_tags(String id, String name) {
        Id = id;
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
