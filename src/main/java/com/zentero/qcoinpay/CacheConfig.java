package com.zentero.qcoinpay;

/**
 * Settings of the drawable cache.
 */
public final class CacheConfig {
    /** The memory cache's size in bytes. */
    public int cacheSize;
}
