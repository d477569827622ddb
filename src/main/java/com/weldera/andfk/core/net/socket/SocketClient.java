/*
 * Wraps one TCP Socket with buffered input and output streams. If init is called, it must come
 * before connect, because connect applies the configuration's options and timeouts to a new
 * socket. Reads and writes need a prior connect, and written bytes stay in the buffer until
 * flushWrite is called or the buffer fills. disconnect closes the socket and drops it, after which
 * connect may be called again.
 */
package com.weldera.andfk.core.net.socket;

import com.weldera.andfk.core.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP Socket 客户端：带缓冲的读写
 */
public class SocketClient {
    public String host;
    public int port;
    public SocketConfiguration configuration = SocketConfiguration.getDefault();
    public Socket socket;
    public InputStream in;
    public OutputStream out;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void init(SocketConfiguration configuration) {
        this.configuration = configuration;
    }

    public void connect() throws IOException {
        socket = new Socket();
        socket.setKeepAlive(configuration.keepAlive);
        socket.setTcpNoDelay(configuration.tcpNoDelay);
        // After this, a read that waits longer than readTimeout throws SocketTimeoutException; a
        // value of 0 waits indefinitely.
        socket.setSoTimeout(configuration.readTimeout);
        socket.connect(new InetSocketAddress(host, port), configuration.connectTimeout);
        in = new BufferedInputStream(socket.getInputStream());
        out = new BufferedOutputStream(socket.getOutputStream());
    }

    public void disconnect() {
        if (socket == null) {
            return;
        }
        try {
            // Closing the socket also closes its streams; in and out keep pointing to those closed
            // streams until the next connect.
            socket.close();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        socket = null;
    }

    public boolean isConnected() {
        // Socket.isConnected stays true after the socket is closed, hence the extra isClosed
        // check.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * 不阻塞即可读取的字节数
     */
    public int getReadAvailable() throws IOException {
        return in.available();
    }

    /**
     * 读取最多 len 个字节，返回读到的字节数，流结束时为 -1
     */
    public int read(byte[] bytes, int offset, int len) throws IOException {
        return in.read(bytes, offset, len);
    }

    public void write(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    public void flushWrite() throws IOException {
        out.flush();
    }
}
