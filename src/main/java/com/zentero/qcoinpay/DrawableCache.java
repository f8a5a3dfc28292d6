package com.zentero.qcoinpay;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * The drawables DrawableLoader made, by name, up to the configured number of bytes.
 */
public final class DrawableCache {
    public static DrawableCache instance;
    public LruCache memoryCache;

    public DrawableCache(CacheConfig config) {
        // cacheSize is read only here, so later changes to the config have no effect.
        memoryCache = new LruCache(config.cacheSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                // 4 bytes a pixel
                Drawable drawable = (Drawable) value;
                // LruCache throws if this is negative for any entry. For example, 24 by 24 counts
                // 24*24*4 = 2304.
                return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4;
            }
        };
    }
}
