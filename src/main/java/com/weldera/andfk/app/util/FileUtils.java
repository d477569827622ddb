/*
 * Filesystem helpers that recurse over folders, split names out of paths or URLs, read and write
 * whole files as byte arrays, and expand gzip and zip archives. The one-argument archive methods
 * derive their target from getFileMainName, and copying goes through StreamUtils; gzip output is
 * written with writeBytesToFile. Checked I/O errors are caught and logged through LogUtils rather
 * than thrown, so callers get null or partial results instead of exceptions.
 */
package com.weldera.andfk.app.util;

import com.weldera.andfk.core.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Empties the folder but keeps it, and subfolders go through deleteFolder. listFiles returns
     * null on an I/O error, in which case nothing is removed.
     */
    public static void clearFolder(File folder) {

        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        FileUtils.deleteFolder(file);
                    }
                }
            }
        }
    }

    public static void createFile(File file) {

        if (file.exists()) {
            return;
        }

        // Missing ancestors are created first, because createNewFile fails when the parent
        // directory is absent.
        File parentFile = file.getParentFile();
        parentFile.mkdirs();

        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    public static void createFolder(File folder) {

        folder.mkdirs();
    }

    /**
     * Children are removed depth-first, because File.delete removes a directory only once it is
     * empty.
     */
    public static void deleteFolder(File folder) {

        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        FileUtils.deleteFolder(file);
                    }
                }
            }

            folder.delete();
        }
    }

    public static String getFileExtName(String path) {

        String name = getFileName(path);
        // Only the last dot of the bare name counts: "dir/a.tar.gz" gives "gz", "README" gives "",
        // and "dir.v2/file" also gives "".
        int pos = name.lastIndexOf(".");

        if (pos < 0) {
            return "";
        }

        return name.substring(pos + 1, name.length());
    }


    public static String getFileMainName(String path) {

        String name = getFileName(path);
        int pos = name.lastIndexOf(".");

        // With no dot the whole name is kept: "dir/a.tar.gz" gives "a.tar", and "README" gives
        // "README".
        if (pos < 0) {
            pos = name.length();
        }

        return name.substring(0, pos);
    }


    public static String getFileName(String path) {


        // Everything from the first "?" is dropped, so a URL query is not read as part of the
        // name.
        int queryPos = path.indexOf("?");
        if (queryPos > -1) {
            path = path.substring(0, queryPos);
        }


        int slashPos = path.lastIndexOf("/");
        int backslashPos = path.lastIndexOf("\\");
        // Taking the later of '/' and '\' handles both separator styles: a\b/c.png?v=2 gives
        // "c.png", and a path that ends in a separator gives "".
        int pos = Math.max(slashPos, backslashPos);

        if (pos > -1) {
            return path.substring(pos + 1);
        } else {
            return path;
        }
    }


    public static long getFileOrFolderSize(File file) {

        // A missing file counts as zero. Folders sum all their descendants recursively, and an
        // unreadable folder (null from listFiles) adds nothing.
        if (!file.exists()) {

            return 0;
        }

        long size = 0;

        if (file.isFile()) {
            size += file.length();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null) {
                for (File child : files) {
                    size += FileUtils.getFileOrFolderSize(child);
                }
            }
        }

        return size;
    }


    public static byte[] readFileToBytes(File file) {

        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] bytes = null;

        try {
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();
            StreamUtils.readStream(inputStream, outputStream);
            bytes = outputStream.toByteArray();
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            StreamUtils.closeStream(inputStream);
            StreamUtils.closeStream(outputStream);
        }

        // Stays null when the file cannot be opened or read.
        return bytes;
    }


    public static void ungzipFile(File src) {

        // The target is the source name minus its last extension, in the same folder:
        // /x/data.json.gz expands to /x/data.json.
        String dstName = getFileMainName(src.getAbsolutePath());
        File dstFile = new File(src.getParentFile(), dstName);
        ungzipFile(src, dstFile);
    }


    public static void ungzipFile(File src, File dst) {

        FileInputStream fileInputStream = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            fileInputStream = new FileInputStream(src);
            gzipInputStream = new GZIPInputStream(fileInputStream);
            // The whole decompressed content is held in memory before writeBytesToFile replaces
            // dst.
            byteArrayOutputStream = new ByteArrayOutputStream();
            StreamUtils.readStream(gzipInputStream, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            FileUtils.writeBytesToFile(dst, bytes);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            StreamUtils.closeStream(gzipInputStream);
            StreamUtils.closeStream(fileInputStream);
            StreamUtils.closeStream(byteArrayOutputStream);
        }
    }


    public static void unzipFile(File src) {

        String dstName = getFileMainName(src.getAbsolutePath());
        File dstFile = new File(src.getParentFile(), dstName);
        unzipFile(src, dstFile);
    }


    public static void unzipFile(File src, File dst) {

        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;

        try {
            fileInputStream = new FileInputStream(src);
            zipInputStream = new ZipInputStream(fileInputStream);
            ZipEntry zipEntry = null;
            // The trailing separator keeps a sibling such as /out2 from passing the prefix test
            // for /out. It also rejects an entry that resolves to dst itself.
            String dstRoot = dst.getCanonicalPath() + File.separator;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                File zipChildFile = new File(dst, fileName);

                // Skip entries that would resolve outside the target folder
                if (!zipChildFile.getCanonicalPath().startsWith(dstRoot)) {
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    zipChildFile.mkdirs();
                } else {
                    // An archive need not list the folders of its files, nor need dst exist.
                    zipChildFile.getParentFile().mkdirs();
                    zipChildFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(zipChildFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                    try {
                        // ZipInputStream signals end of stream at the end of each entry, so this
                        // copies only the current entry.
                        StreamUtils.readStream(zipInputStream, bufferedOutputStream);
                    } finally {
                        outputStream.close();
                        bufferedOutputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            StreamUtils.closeStream(zipInputStream);
            StreamUtils.closeStream(fileInputStream);
        }
    }


    public static void writeBytesToFile(File file, byte[] bytes) {

        writeBytesToFile(file, bytes, 0, bytes.length);
    }


    public static void writeBytesToFile(File file, byte[] bytes, int offset, int count) {

        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            // FileOutputStream without append truncates an existing file. An out-of-range offset
            // or count makes write throw, which is only logged and leaves the file empty.
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes, offset, count);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            StreamUtils.closeStream(bufferedOutputStream);
            StreamUtils.closeStream(fileOutputStream);
        }
    }
}
