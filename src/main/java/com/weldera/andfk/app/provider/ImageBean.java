/*
 * Serializable holder for one image's name, path, byte size and rotation.
 */
package com.weldera.andfk.app.provider;

import java.io.Serializable;

/**
 * 图片
 *
 */
public class ImageBean implements Serializable {
    public String fileName;
    public String filePath;
    public long fileSize;
    public int degree;
}
