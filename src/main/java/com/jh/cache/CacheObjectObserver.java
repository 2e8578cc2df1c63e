package com.jh.cache;

/**
 * Told when a cached object changes or is cleared, or cannot be had.
 */
public interface CacheObjectObserver {
    void update(CacheState state);

    void error(String error);
}
