/*
 * Carries one search answer. getHead gives the head with its total, objCollection can be read and
 * written, and objA_Price and paragraph have setters only in this class.
 */
package com.jh.searchinterface.dto;

/** A search answer: its head and its texts as the search service sends them. */
public class SearchResultDTO {
    private ResultHeadDTO head;
    private String objA_Price;
    private String objCollection;
    private String paragraph;

    public ResultHeadDTO getHead() {
        return head;
    }

    public void setHead(ResultHeadDTO head) {
        this.head = head;
    }

    public void setObjA_Price(String objA_Price) {
        this.objA_Price = objA_Price;
    }

    public String getObjCollection() {
        return objCollection;
    }

    public void setObjCollection(String objCollection) {
        this.objCollection = objCollection;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }
}
