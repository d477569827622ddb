/*
 * Tests Downloader against a local HttpServer on a free port that serves one 120,000-byte body in
 * four ways. These are a plain file that honours a Range start, a reply with no declared length, a
 * connection broken after 1000 bytes, and a redirect to the file. Every download uses the shared
 * listener, which records start, completed and error in events and each progress report in sizes.
 * Completed or error releases the semaphore, which download() waits on for up to 20 seconds. The
 * lists are copy-on-write because the callbacks may run on a thread other than the test's.
 */
package com.weldera.andfk.app.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * 120,000 bytes is just over two 51,200-byte blocks (102,400), so progress shows two full
     * blocks and then a partial last one.
     */
    private final byte[] body = new byte[120_000];

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> sizes = new CopyOnWriteArrayList<>();
    /**
     * Starts with no permits; each completed or error callback adds one, and the test's tryAcquire
     * takes it.
     */
    private final Semaphore done = new Semaphore(0);

    private final Downloader.OnDownloadListener listener = new Downloader.OnDownloadListener() {
        @Override
        public void onDownloadStart() {
            events.add("start");
        }

        @Override
        public void onDownloadSizeChanged(long size, long totalSize) {
            sizes.add(size + "/" + totalSize);
        }

        @Override
        public void onDownloadSpeedChanged(long speed) {
        }

        @Override
        public void onDownloadCompleted() {
            events.add("completed");
            done.release();
        }

        @Override
        public void onDownloadError() {
            events.add("error");
            done.release();
        }
    };

    @Before
    public void startServer() throws Exception {
        // Each byte is i*31 cut to a byte, so the content varies and a misplaced or missing block
        // fails the byte comparison.
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // "Range: bytes=N-" gets the rest from N
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Non-digits are stripped, so "bytes=1000-" gives from = 1000 and a 206 reply of
            // 119,000 bytes. With no Range header the whole body is sent with 200.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        server.createContext("/chunked", exchange -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/cut", exchange -> {
            // the connection drops after 1000 bytes
            exchange.sendResponseHeaders(200, exchange.getRequestURI().getQuery() != null ? 0 : body.length);
            exchange.getResponseBody().write(body, 0, 1000);
            exchange.getResponseBody().flush();
            throw new IOException("cut");
        });
        server.createContext("/latest", exchange -> {
            exchange.getResponseHeaders().add("Location", url("/app.apk"));
            // -1 means the reply has no body; the Location header points at /app.apk on the same
            // server.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void download(String path, File file, boolean resume) throws Exception {
        Downloader downloader = new Downloader(url(path), file);
        downloader.setBreakpointDownload(resume);
        downloader.setOnDownloadListener(listener);
        downloader.startDownload();
        // If no completed or error callback arrives within 20 seconds, the test fails instead of
        // hanging.
        assertTrue(done.tryAcquire(20, TimeUnit.SECONDS));
    }

    @Test
    public void fetchesAFileThroughARedirectWithProgress() throws Exception {
        File file = new File(tmp.getRoot(), "app.apk");
        download("/latest", file, false);

        assertEquals("[start, completed]", events.toString());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // progress in 50 KB blocks, up to the whole file
        assertEquals("[51200/120000, 102400/120000, 120000/120000]", sizes.toString());
    }

    @Test
    public void aMissingFileOrABadUrlIsAnError() throws Exception {
        // No context handles /none.apk, so the server answers 404.
        Downloader downloader = new Downloader(url("/none.apk"), new File(tmp.getRoot(), "none.apk"));
        downloader.setOnDownloadListener(listener);
        downloader.startDownload();
        assertTrue(done.tryAcquire(20, TimeUnit.SECONDS));
        // and again when started once more
        downloader.startDownload();
        assertTrue(done.tryAcquire(20, TimeUnit.SECONDS));
        assertEquals("[start, error, start, error]", events.toString());

        events.clear();
        Downloader bad = new Downloader("not a url", new File(tmp.getRoot(), "x"));
        bad.setOnDownloadListener(listener);
        // There is no wait here: the assertion expects the error to be reported, with no start
        // event, by the time startDownload returns.
        bad.startDownload();
        assertEquals("[error]", events.toString());
    }

    @Test
    public void resumesAfterTheBytesInTheFile() throws Exception {
        File file = new File(tmp.getRoot(), "app.apk");
        // The file already holds the first 1000 bytes, and with resume on only the rest is
        // fetched. Progress counts those bytes: 1000 + 51,200 = 52,200, then 103,400, then
        // 120,000.
        Files.write(file.toPath(), Arrays.copyOf(body, 1000));
        download("/latest", file, true);
        assertEquals("[start, completed]", events.toString());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals("[52200/120000, 103400/120000, 120000/120000]", sizes.toString());
    }

    @Test
    public void aFileOfNoGivenLengthIsWrittenWhole() throws Exception {
        File file = new File(tmp.getRoot(), "app.apk");
        download("/chunked", file, false);
        assertEquals("[start, completed]", events.toString());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDroppedConnectionOrAFullDiskIsAnError() throws Exception {
        download("/cut?chunked", new File(tmp.getRoot(), "a.apk"), false);
        download("/cut", new File(tmp.getRoot(), "b.apk"), false);
        // /dev/full can be opened, but every write to it fails for lack of space, so saving the
        // file ends in an error.
        download("/app.apk", new File("/dev/full"), false);
        assertEquals("[start, error, start, error, start, error]", events.toString());
    }
}
