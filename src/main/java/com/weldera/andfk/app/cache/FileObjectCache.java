/*
 * Writes one object to a file with Java serialization, reads it back, and deletes such files.
 * Errors are logged and never thrown. A failed write removes the file it started, and a failed
 * read returns null, so callers only see an object or null.
 */
package com.weldera.andfk.app.cache;

import com.weldera.andfk.app.util.StreamUtils;
import com.weldera.andfk.core.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileObjectCache {
	
	/**
	 * 写入对象到文件
	 * @param file 缓存文件
	 * @param obj 对象
	 */
	public static void writeObject(File file, Serializable obj)  {
		if (obj == null) {
			return;
		}
		FileOutputStream outStream = null;
		ObjectOutputStream objOutStream = null;
		try {
			outStream = new FileOutputStream(file);
			objOutStream = new ObjectOutputStream(outStream);
			objOutStream.writeObject(obj);
		} catch (Exception e) {
			LogUtils.e(e);
			// Removing the half-written file keeps a truncated stream from being read back later
			// as an entry.
			file.delete();
		} finally {
			// The object stream is closed first so its buffered bytes are flushed into the file
			// stream before that one closes.
			StreamUtils.closeStream(objOutStream);
			StreamUtils.closeStream(outStream);
		}
	}
	
	/**
	 * 读取对象
	 * @param file 缓存文件
	 * @return
	 */
	public static Object readObject(File file) {
		if (!file.exists()) {
			return null;
		}
		FileInputStream inStream = null;
		ObjectInputStream objInStream = null;
		// Stays null if opening or deserializing fails, for example on a corrupt file or a class
		// that no longer matches.
		Object obj = null;
		try {
			inStream = new FileInputStream(file);
			objInStream = new ObjectInputStream(inStream);
			obj = objInStream.readObject();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			StreamUtils.closeStream(objInStream);
			StreamUtils.closeStream(inStream);
		}
		return obj;
	}
	
	/**
	 * 删除对象
	 * @param file 缓存文件
	 */
	public static void deleteObject(File file) {
		if (!file.exists()) {
			return;
		}
		file.delete();
	}
	
}
