/*
 * Keeps at most one serialized object per class, in files placed by a CacheConfig, and hands the
 * file I/O to FileObjectCache. Entries are keyed by runtime class, so putCache and removeCache
 * with a subclass instance use the subclass's file, not the declared type's. An object is stored
 * and looked up through the same getCacheFile call, so a getCache for the same class finds what
 * putCache wrote.
 */
package com.weldera.andfk.app.cache;

import android.content.Context;

import com.weldera.andfk.app.util.FileUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 缓存管理器
 * 
 */
public class CacheManager {

	/**
	 * Set by init; every method dereferences it, so any call before init throws
	 * NullPointerException.
	 */
	public CacheConfig config;
	
	public CacheManager() {
	}
	
	public static CacheManager instance;
	
	/**
	 * Creates the shared instance lazily under a class lock; the constructor stays public, so
	 * separate instances can also be made.
	 */
	public static CacheManager getInstance() {
		synchronized (CacheManager.class) {
			if (instance == null) {
				instance = new CacheManager();
			}
		}
		return instance;
	}
	
	/**
	 * 使用前需要初始化缓存管理器
	 * @param config 缓存配置
	 */
	public void init(CacheConfig config) {
		this.config = config;
	}
	
	/**
	 * 添加缓存
	 * @param context
	 * @param obj 必须是可序列化的
	 */
	public void putCache(Context context, Serializable obj) {
		File file = config.getCacheFile(context, obj.getClass());
		if (file == null) {
			return;
		}
		FileObjectCache.writeObject(file, obj);
	}
	
	/**
	 * 获取缓存
	 * @param context
	 * @param clazz 类型
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getCache(Context context, Class<T> clazz) {
		File file = config.getCacheFile(context, clazz);
		if (file == null) {
			return null;
		}
		// Null when the file is absent or cannot be read; the cast is unchecked, so a stored
		// object of another type shows up as a ClassCastException in the caller.
		return (T) FileObjectCache.readObject(file);
	}
	
	/**
	 * 获取缓存时间
	 * @param context
	 * @param clazz 类型
	 * @return
	 */
	public long getCacheTime(Context context, Class<?> clazz) {
		File file = config.getCacheFile(context, clazz);
		if (file == null) {
			return 0;
		}
		long cacheTime = 0;
		if (file.exists()) {
			cacheTime = file.lastModified();
		}
		return cacheTime;
	}
	
	/**
	 * 删除缓存
	 * @param context
	 * @param obj
	 */
	public void removeCache(Context context, Serializable obj) {
		File file = config.getCacheFile(context, obj.getClass());
		if (file == null) {
			return;
		}
		FileObjectCache.deleteObject(file);
	}
	
	/**
	 * 清空缓存
	 */
	public void clearCache(Context context) {
		FileUtils.clearFolder(config.getCacheDirectory(context));
	}

}
