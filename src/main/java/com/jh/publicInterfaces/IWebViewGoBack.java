package com.jh.publicInterfaces;

/** A screen part that takes a back press first: true when it did. */
public interface IWebViewGoBack {
    boolean isWebViewGoBack();
}
