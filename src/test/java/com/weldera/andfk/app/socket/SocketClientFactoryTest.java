/*
 * Tests SocketClientFactory against a loopback ServerSocket served by a background thread. LineReq
 * writes one newline-terminated line. LineRes reads bytes until a newline, or until read returns
 * anything other than 1. request wraps asyncRequest as a blocking call and seeds its holder with a
 * non-null LineRes, so a null result can only come from the callback. The second test checks that
 * a reply is not accepted when its request never left, or when the connection is reset mid-line.
 */
package com.weldera.andfk.app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.weldera.andfk.core.net.socket.SocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SocketClientFactoryTest {
    /** A line-based request: the library's caller. */
    public static class LineReq extends AbsSoReq<LineRes> {
        public String line;

        public LineReq(Context context, String line) {
            super(context);
            this.line = line;
        }

        @Override
        public Class<LineRes> getResType() {
            return LineRes.class;
        }

        @Override
        public void write(SocketClient client) throws Exception {
            client.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    public static class LineRes extends AbsSoRes {
        public String line;

        @Override
        public void read(Context context, SocketClient client) throws Exception {
            StringBuilder sb = new StringBuilder();
            byte[] b = new byte[1];
            // Reading one byte at a time consumes nothing past the newline. A short read ends the
            // loop with whatever was read so far.
            while (client.read(b, 0, 1) == 1 && b[0] != '\n') {
                sb.append((char) b[0]);
            }
            line = sb.toString();
        }
    }

    @Test
    public void requestAndReply() throws Exception {
        // Backlog 1, since only one connection is made.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread thread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    OutputStream out = socket.getOutputStream();
                    out.write(("echo:" + in.readLine() + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    // Keeps the server end open until the client disconnects, so isAlive is
                    // checked against a live peer.
                    in.readLine();
                } catch (Exception ignored) {
                }
            });
            thread.start();

            SocketClientFactory factory = new SocketClientFactory();
            factory.setClient("127.0.0.1", server.getLocalPort());
            // connect uses the host and port given to setClient just before.
            factory.connect();
            assertTrue(factory.isAlive());
            assertEquals("echo:hello", request(factory, "hello").line);
            factory.disconnect();
            assertFalse(factory.isAlive());
            // A bounded wait for the server thread, which ends once the client has closed.
            thread.join(5000);
        }
    }

    private static LineRes request(SocketClientFactory factory, String line) throws Exception {
        AtomicReference<LineRes> result = new AtomicReference<>(new LineRes());
        // get() blocks on the future that asyncRequest returns, then idling the main looper runs
        // callbacks posted there before the result is read.
        factory.asyncRequest(new LineReq(RuntimeEnvironment.getApplication(), line), result::set).get();
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    @Test
    public void aRequestNotSentOrAReplyCutOffAnswersNull() throws Exception {
        // Backlog 2, since the client connects twice.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            Thread thread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    in.readLine();
                    // Sends the expected line plus a "stale" line nobody asked for, which stays
                    // buffered for the client's next read.
                    socket.getOutputStream().write("echo:hello\nstale\n".getBytes(StandardCharsets.UTF_8));
                    in.readLine();
                } catch (Exception ignored) {
                }
                try (Socket socket = server.accept()) {
                    new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    // Three bytes with no newline; the client must give null rather than "ech".
                    socket.getOutputStream().write("ech".getBytes(StandardCharsets.UTF_8));
                    socket.setSoLinger(true, 0); // the close resets the connection
                } catch (Exception ignored) {
                }
            });
            thread.start();

            SocketClientFactory factory = new SocketClientFactory();
            factory.setClient("127.0.0.1", server.getLocalPort());
            factory.connect();
            assertEquals("echo:hello", request(factory, "hello").line);
            // the next request can't leave, so the line left over is no answer to it
            factory.getClient().socket.shutdownOutput();
            assertNull(request(factory, "again"));
            factory.disconnect();

            // A new connection, taken by the thread's second accept.
            factory.connect();
            assertNull(request(factory, "hello"));
            factory.disconnect();
            thread.join(5000);
        }
    }
}
