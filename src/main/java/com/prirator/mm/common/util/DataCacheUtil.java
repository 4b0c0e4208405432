/*
 * Keeps string data in a process-wide LRU memory cache keyed by a class plus an int function id,
 * and writes each stored value through FileUtil under the key's text so a later memory miss can be
 * refilled from there. getInstance lazily creates the single instance under the class lock, and
 * the constructor builds the cache, so callers need no setup step. Reads try memory first, then
 * FileUtil.readObj, and put any value found back into memory, while the clear methods act on
 * memory only.
 */
package com.prirator.mm.common.util;

import com.lidroid.xutils.cache.LruMemoryCache;

public class DataCacheUtil {

	public static final int DEFAULT_FUNC_ID = 0;
	/**
	 * Budget in bytes, because sizeOf measures each value's encoded length: 2 * 1024 * 1024 =
	 * 2,097,152 bytes of text before least-recently-used entries are evicted.
	 */
	public static final int MIN_MEMORY_CACHE_SIZE = 2 * 1024 * 1024;

	private static DataCacheUtil mDataCacheUtil;

	private LruMemoryCache<MemoryCacheKey, String> mMemoryCache;

	private DataCacheUtil() {
		initMemoryCache();
	}

	public synchronized static DataCacheUtil getInstance()
	{
		if (mDataCacheUtil == null) {
			mDataCacheUtil = new DataCacheUtil();
		}
		return mDataCacheUtil;
	}

	/**
	 * Calling this again evicts the old entries first, ignoring any error, then replaces the
	 * cache, which also drops any size set through setMemoryCacheSize.
	 */
	public void initMemoryCache() {
		if (mMemoryCache != null) {
			try {
				clearMemoryCache();
			} catch (Throwable e) {
			}
		}
		mMemoryCache = new LruMemoryCache<MemoryCacheKey, String>(MIN_MEMORY_CACHE_SIZE) {

			@Override
			protected int sizeOf(MemoryCacheKey key, String value) {
				// getBytes() uses the default charset, so under UTF-8 each Chinese character
				// counts as 3 bytes toward the budget.
				return value.getBytes().length;
			}
		};
	}

	public void setMemoryCacheSize(int maxSize) {
		if (mMemoryCache != null) {
			mMemoryCache.setMaxSize(maxSize);
		}
	}
	
	public void addOrUpdateDataToMemoryCache(Class targetClass, int funcId, String data) {
		if ((targetClass == null) || (mMemoryCache == null)) {
			return;
		}
		MemoryCacheKey memoryCacheKey = new MemoryCacheKey(targetClass, funcId);
		mMemoryCache.put(memoryCacheKey, data);
		// The key text, the class's full name, an underscore and the id, is the name FileUtil
		// stores under and the name getDataFromMemoryCache later reads by.
		FileUtil.saveObj(data, memoryCacheKey.toString());
	}

	public String getDataFromMemoryCache(Class targetClass, int funcId) {
		if (mMemoryCache != null) {
			MemoryCacheKey memoryCacheKey = new MemoryCacheKey(targetClass, funcId);
			String data = mMemoryCache.get(memoryCacheKey);
			if (data == null) {
				data = (String) FileUtil.readObj(memoryCacheKey.toString());
				if (data != null) {
					mMemoryCache.put(memoryCacheKey, data);
				}
			}
			return data;
		}
		return null;
	}

	public void clearMemoryCache(Class targetClass, int funcId) {
		MemoryCacheKey memoryCacheKey = new MemoryCacheKey(targetClass, funcId);
		if (mMemoryCache != null) {
			// Removal repeats until containsKey reports false.
			while (mMemoryCache.containsKey(memoryCacheKey)) {
				mMemoryCache.remove(memoryCacheKey);
			}
		}
	}

	/**
	 * FileUtil copies stay, so the next getDataFromMemoryCache refills memory from them.
	 */
	public void clearMemoryCache() {
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
		}
	}

	public class MemoryCacheKey {

		Class targetClass;
		private int funcId;

		public MemoryCacheKey(Class targetClass, int funcId) {
			super();
			this.targetClass = targetClass;
			this.funcId = funcId;
		}

		@Override
		public boolean equals(Object o) {
			super.equals(o);
			if (o == null) {
				return false;
			} else if (this == o) {
				return true;
			} else if (o instanceof MemoryCacheKey) {
				MemoryCacheKey other = (MemoryCacheKey) o;
				// Keys match when the classes' hash codes and funcId are equal, and hashCode adds
				// the same two values.
				if ((other.targetClass.hashCode() == this.targetClass.hashCode())
						&& (other.funcId == this.funcId)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			return this.funcId + targetClass.hashCode();
		}

		@Override
		public String toString() {
			return targetClass.getName() + '_' + funcId;
		}
	}
}
