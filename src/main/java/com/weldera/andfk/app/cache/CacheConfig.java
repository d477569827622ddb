/*
 * Maps a class to its cache file: subclasses choose the directory, and the file name is MD5.digest
 * of the class name's bytes (platform default charset), so each class name gets one file.
 */
package com.weldera.andfk.app.cache;

import android.content.Context;

import com.weldera.andfk.core.crypto.digest.MD5;
import com.weldera.andfk.core.util.LogUtils;

import java.io.File;

public abstract class CacheConfig {
	
	public abstract File getCacheDirectory(Context context);
	
	public File getCacheFile(Context context, Class<?> clazz) {
		String key = clazz.getName();
		try {
			byte[] keyBytes = key.getBytes();
			String fileName = MD5.digest(keyBytes);
			File cacheDir = getCacheDirectory(context);
			return new File(cacheDir, fileName);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		// Any failure is logged and gives null, which every CacheManager method treats as no cache
		// entry.
		return null;
	}
}
