/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): a size-bounded LRU cache,
 * handing on to android.util.LruCache.
 */
package com.lidroid.xutils.cache;

import android.util.LruCache;

public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }

    public final boolean containsKey(K key) {
        return snapshot().containsKey(key);
    }

    public void setMaxSize(int maxSize) {
        resize(maxSize);
    }
}
