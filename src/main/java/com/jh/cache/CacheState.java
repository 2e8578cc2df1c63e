package com.jh.cache;

/**
 * What happened to a cached object: it changed, or it was cleared.
 */
public enum CacheState {
    CHANGEED, CLEAR
}
