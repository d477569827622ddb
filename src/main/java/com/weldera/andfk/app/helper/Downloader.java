/*
 * Downloads a URL into a file with three threads. A reader streams the HTTP body into blocks of
 * about 50 KB on a shared queue, a writer drains the queue into the file and reports progress, and
 * a speed thread reports bytes per second at a fixed interval. All three share the downloading
 * flag, and clearing it through stopDownload, an error or an end block makes each loop exit.
 * blocksLock guards the writer's wait on an empty queue, and the reader notifies on it after each
 * block and after a failure. In resume mode the request asks for the bytes after the current file
 * length and the writer appends.
 */
package com.weldera.andfk.app.helper;

import com.weldera.andfk.app.util.StreamUtils;
import com.weldera.andfk.core.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载器<br>
 * 1、支持断点续传<br>
 */
public class Downloader {

    /**
     * Null when the constructor string cannot be parsed; startDownload then reports an error and
     * starts nothing.
     */
    public URL url;
    public File file;
    public OnDownloadListener listener;
    /**
     * Milliseconds between speed reports and also the divisor in the speed formula, so it must be
     * above zero.
     */
    public long speedChangeInterval = 1000;
    /**
     * Shared run flag: startDownload ignores calls while it is set, and every thread loop stops
     * once it is cleared.
     */
    public AtomicBoolean downloading = new AtomicBoolean(false);
    /**
     * FIFO queue from the reader to the writer; Vector synchronizes each add and remove.
     */
    public Vector<DataBlock> blocks = new Vector<DataBlock>(5);
    public Object blocksLock = new Object();
    /**
     * 文件断点续传
     */
    public boolean breakpointDownload;
    /**
     * Bytes read since the last speed report; the reader adds to it and the speed thread resets
     * it.
     */
    public long bytesSinceSpeedUpdate;

    public Downloader(String url, String filePath) {
        this(url, new File(filePath));
    }

    public Downloader(String url, File file) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            LogUtils.e(e);
            if (listener != null) {
                listener.onDownloadError();
            }
        }
        this.file = file;
    }

    /**
     * 获取文件长度
     *
     * @return 文件长度
     */
    private long getFileLength() {
        // Zero when there is no file, so a resume without a file asks for bytes from 0.
        if (file != null && file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 设定为文件断点续传
     *
     * @param value true 开启断点续传; false 不开启断点续传
     */
    public void setBreakpointDownload(boolean value) {
        breakpointDownload = value;
    }

    /**
     * 设置下载回调接口
     */
    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 设置速度变化间隔
     */
    public void setSpeedChangeInterval(long interval) {
        speedChangeInterval = interval;
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        if (downloading.get()) {
            return;
        }

        if (url == null) {
            LogUtils.e("download url is invalid");
            if (listener != null) {
                listener.onDownloadError();
            }
            return;
        }

        // Set before the threads start, so that their loops are entered.
        downloading.set(true);

        new ReadThread().start();
        new SpeedThread().start();
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        // Only clears the flag; the threads stop at their next check, and the partial file is left
        // on disk for a later resume.
        downloading.set(false);
    }

    /**
     * 添加数据块
     */
    private void addBlock(byte[] data, boolean isEnd) {
        DataBlock block = new DataBlock();
        block.data = data;
        block.isEnd = isEnd;

        synchronized (blocksLock) {
            blocks.add(block);
            // Wakes the writer that waits while the queue is empty.
            blocksLock.notifyAll();
        }
    }

    /**
     * 下载回调接口
     */
    public interface OnDownloadListener {

        void onDownloadStart();

        void onDownloadSizeChanged(long size, long totalSize);

        void onDownloadSpeedChanged(long speed);

        void onDownloadCompleted();

        void onDownloadError();
    }

    public class SpeedThread extends Thread {

        @Override
        public void run() {
            while (downloading.get()) {
                // Scales the bytes of one interval to bytes per second, for example 51200 bytes
                // over a 500 ms interval gives 51200 * 1000 / 500 = 102400.
                long downloadSpeed = bytesSinceSpeedUpdate * 1000 / speedChangeInterval;
                bytesSinceSpeedUpdate = 0;
                if (listener != null) {
                    listener.onDownloadSpeedChanged(downloadSpeed);
                }
                try {
                    Thread.sleep(speedChangeInterval);
                } catch (InterruptedException e) {
                    LogUtils.e(e);
                }
            }
        }
    }

    /**
     * 数据块<br>
     * isEnd为true认为是最后一个数据块（data可为空）<br>
     */
    public class DataBlock {

        public byte[] data;

        public boolean isEnd;
    }

    public class ReadThread extends Thread {

        public ReadThread() {
        }

        @Override
        public void run() {
            // Listener callbacks here and in the other threads run off the main thread, on the
            // reader, writer or speed thread.
            if (listener != null) {
                listener.onDownloadStart();
            }
            InputStream inputStream = null;
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // Automatic redirects are off, so the loop below handles 301 and 302 itself.
                urlConnection.setInstanceFollowRedirects(false);
                // Asks for an unencoded body, so the reported length counts the bytes that end up
                // in the file.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                // In resume mode only the bytes after those in the file are asked for; the header is
                // set before getResponseCode() connects, on each redirected connection too.
                String range = breakpointDownload ? "bytes=" + getFileLength() + "-" : null;
                if (range != null) {
                    urlConnection.setRequestProperty("Range", range);
                }
                int responseCode = urlConnection.getResponseCode();
                // Only 301 and 302 are followed; any other status except 200 and 206 fails at the
                // check below.
                while (responseCode == 301 || responseCode == 302) {
                    String redirUrl = urlConnection.getHeaderField("Location");
                    urlConnection = (HttpURLConnection) new URL(redirUrl).openConnection();
                    if (range != null) {
                        urlConnection.setRequestProperty("Range", range);
                    }
                    responseCode = urlConnection.getResponseCode();
                }

                // 206 brings the rest of the file asked for by a resume.
                if (responseCode != 200 && responseCode != 206) {
                    downloading.set(false);
                    if (listener != null) {
                        listener.onDownloadError();
                    }
                    return;
                }
                // Returns -1 when the server sends no length; then only the end of the stream ends
                // the file. For a 206 it is the length of the rest.
                int totalSize = urlConnection.getContentLength();
                if (breakpointDownload && responseCode == 200) {
                    // The server sent the whole file, so it replaces what the file held.
                    file.delete();
                }
                inputStream = urlConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The read buffer and the block threshold are both 50 KB, so a block can be larger
                // than 50 KB, for example reads of 40 KB and then 20 KB form one 60 KB block.
                byte[] bytes = new byte[50 * 1024];
                int bytesRead;

                // The writer counts the bytes already in the file, so its total is the whole file.
                WriteThread writeThread = new WriteThread(responseCode == 206 ? getFileLength() + totalSize : totalSize);
                // Started after the delete above, so the writer opens the file only once it holds
                // what should be kept.
                writeThread.start();

                try {
                    int bufferedRead = 0;
                    int totalRead = 0;
                    // The flag is checked before each read, so a stop ends the loop after at most
                    // one more read.
                    while (downloading.get() && (bytesRead = inputStream.read(bytes)) != -1) {
                        baos.write(bytes, 0, bytesRead);
                        bufferedRead += bytesRead;
                        totalRead += bytesRead;
                        // 累计满50k时创建数据块
                        bytesSinceSpeedUpdate += bytesRead;
                        if (bufferedRead >= 50 * 1024) {
                            // A block gets the end flag once a known length is reached, for
                            // example when totalSize and totalRead are both 102400.
                            addBlock(baos.toByteArray(), totalSize >= 0 && totalRead >= totalSize);
                            baos = new ByteArrayOutputStream();
                            bufferedRead = 0;
                        }
                    }

                    // A stream that ends short of its length was cut off.
                    if (downloading.get() && totalRead < totalSize) {
                        throw new EOFException(totalRead + " of " + totalSize + " bytes read");
                    }
                    // 最后一个数据块; with no length, the end of the stream is the end of the file
                    boolean isEnd = totalSize < 0 || totalRead >= totalSize;
                    // An empty block is added only when it has to carry the end flag.
                    if (bufferedRead > 0 || isEnd) {
                        addBlock(baos.toByteArray(), isEnd);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    // A failed read ends the download with an error, below.
                    throw e;
                }
            } catch (Exception e) {
                LogUtils.e(e);
                downloading.set(false);

                // Wakes a writer that waits on an empty queue, so it sees the cleared flag and
                // exits.
                synchronized (blocksLock) {
                    blocksLock.notifyAll();
                }

                if (listener != null) {
                    listener.onDownloadError();
                }
            } finally {
                StreamUtils.closeStream(inputStream);
            }
        }
    }

    public class WriteThread extends Thread {

        /**
         * Expected final file size passed to onDownloadSizeChanged; it is -1 for a 200 reply that
         * has no length.
         */
        public long totalLength;

        public WriteThread(long totalLength) {
            this.totalLength = totalLength;
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            try {
                // Appends in resume mode; otherwise the open truncates any existing file.
                fos = new FileOutputStream(file, breakpointDownload);
            } catch (FileNotFoundException e) {
                LogUtils.e(e);
                downloading.set(false);
                if (listener != null) {
                    listener.onDownloadError();
                }
            }
            // Starts from the bytes already in the file, so the reported sizes cover the whole
            // file; after a truncating open this is 0.
            long currentSize = getFileLength();
            while (downloading.get()) {
                if (fos == null)
                    return;

                synchronized (blocksLock) {
                    try {
                        // Waits only while nothing is queued, so blocks added before this point
                        // are written without another notify.
                        while (blocks.isEmpty() && downloading.get()) {
                            blocksLock.wait();
                        }
                    } catch (InterruptedException e) {
                        LogUtils.e(e);
                    }
                }

                // Writes out every queued block before waiting again, and stops as soon as an end
                // block or an error clears the flag.
                while (downloading.get()) {
                    if (blocks.isEmpty()) {
                        break;
                    }
                    DataBlock block = blocks.remove(0);
                    if (block == null) {
                        continue;
                    }

                    try {
                        if (block.data != null && block.data.length > 0) {
                            fos.write(block.data);
                            // Counts only the bytes actually written, so the next size report
                            // includes this block.
                            currentSize += block.data.length;
                            if (listener != null) {
                                listener.onDownloadSizeChanged(currentSize, totalLength);
                            }
                        }
                        // An end flag ends the download, also on the empty last block of a stream
                        // without a length.
                        if (block.isEnd) {
                            // Clearing the flag also stops the speed thread and the reader loop.
                            downloading.set(false);
                            if (listener != null) {
                                listener.onDownloadCompleted();
                            }
                            break;
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                        // A block that cannot be written (e.g. a full disk) ends the download.
                        downloading.set(false);
                        if (listener != null) {
                            listener.onDownloadError();
                        }
                    }
                }
            }
            // Reached after any exit of the loop, whether by end, stop or error; when the open
            // failed, fos was null and the method returned earlier.
            StreamUtils.closeStream(fos);
        }
    }
}
