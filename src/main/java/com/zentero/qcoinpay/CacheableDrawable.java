package com.zentero.qcoinpay;

/**
 * A drawable that is told when the drawable cache holds it.
 */
public interface CacheableDrawable {
    /**
     * The flag given is whether the cache holds this drawable now.
     */
    void setCached(boolean cached);
}
