/*
 * Serializable holder for one video file's name, path and byte size.
 */
package com.weldera.andfk.app.provider;

import java.io.Serializable;

/**
 * 视频
 *
 */
public class VideoBean implements Serializable {
    public String fileName;
    public String filePath;
    public long fileSize;
}
