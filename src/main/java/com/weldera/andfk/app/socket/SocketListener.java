/*
 * Callback for one socket request; the result is null when sending or reading failed.
 */
package com.weldera.andfk.app.socket;

public interface SocketListener<T> {

    void onCompleted(T result);
}
