/*
 * Stream helpers: copy an InputStream into an OutputStream, read one fully into a byte array, and
 * close quietly.
 */
package com.weldera.andfk.app.util;

import com.weldera.andfk.core.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具类
 */
public class StreamUtils {
    /**
     * 关闭流，忽略 null 与关闭异常
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            // Only IOException is swallowed; runtime exceptions from close still propagate.
            LogUtils.e(e);
        }
    }

    /**
     * 将输入流读完并写入输出流
     */
    public static void readStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        // Loops until read returns -1 at end of stream.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Neither stream is closed here; the caller owns both.
        out.flush();
    }

    public static byte[] streamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        readStream(in, out);
        // The whole stream is held in memory, so this suits bounded inputs only.
        return out.toByteArray();
    }
}
