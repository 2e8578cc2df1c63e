package com.jh.newsinterface.interfaces;

/**
 * The code of the city the news are shown for.
 */
public interface IGetLbsCode {
    String getCode();
}
