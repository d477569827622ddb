/*
 * Serializable holder for one audio file's name, path and byte size.
 */
package com.weldera.andfk.app.provider;

import java.io.Serializable;

/**
 * 音频
 *
 */
public class AudioBean implements Serializable {
    public String fileName;
    public String filePath;
    public long fileSize;
}
