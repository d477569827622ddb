/*
 * Holds one SocketClient and turns its IOExceptions into the library's net exceptions. A client is
 * set first, through either setClient overload, and connect, send, read and isAlive then act on
 * it. asyncRequest hands a request to a SocketTask, which calls send and then reads a response
 * from getClient on a background thread. Every task started from one factory therefore uses that
 * factory's single client.
 */
package com.weldera.andfk.app.socket;

import com.weldera.andfk.app.task.SimpleTask;
import com.weldera.andfk.core.net.exception.NetArgumentException;
import com.weldera.andfk.core.net.exception.NetRequestException;
import com.weldera.andfk.core.net.exception.NetResponseException;
import com.weldera.andfk.core.net.socket.SocketClient;
import com.weldera.andfk.core.net.socket.SocketConfiguration;
import com.weldera.andfk.core.util.LogUtils;

import java.io.IOException;

public class SocketClientFactory {

    public SocketClient client;

    /**
     * Starts the task at once and returns it so the caller can cancel it. The listener gets the
     * parsed response, or null when sending or reading fails.
     */
    public <T extends AbsSoRes> SimpleTask<?, ?> asyncRequest(AbsSoReq<T> request, SocketListener<T> listener) {
        SocketTask task = new SocketTask(this, request, listener);
        task.execute();
        return task;
    }

    public void connect() throws NetRequestException {
        try {
            client.connect();
        } catch (IOException e) {
            throw new NetRequestException(e);
        }
    }

    public void disconnect() {
        client.disconnect();
    }

    public SocketClient getClient() {
        return client;
    }

    public boolean isAlive() {
        return client.isConnected();
    }

    public byte[] read() throws NetResponseException {
        try {
            // The buffer is sized from what the client reports as available, so a report of 0
            // yields an empty array.
            int len = client.getReadAvailable();
            byte[] bytes = new byte[len];
            client.read(bytes, 0, bytes.length);
            return bytes;
        } catch (IOException e) {
            throw new NetResponseException(e);
        }
    }

    /**
     * A failure while writing or flushing the request is rethrown, so the caller can tell the data
     * never left.
     */
    public void send(AbsSoReq request) throws NetArgumentException {
        try {
            request.write(client);
        } catch (Exception e) {
            throw new NetArgumentException(e);
        }
        try {
            client.flushWrite();
        } catch (Exception e) {
            LogUtils.e(e);
            throw new NetArgumentException(e);
        }
    }

    public void setClient(SocketClient client) {
        this.client = client;
    }

    public void setClient(String host, int port) {
        this.client = new SocketClient(host, port);
        // A client built from host and port gets the default configuration, while one passed to
        // the other overload is used as given.
        this.client.init(SocketConfiguration.getDefault());
    }
}
