package com.dranefen.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import mall.core.app.http.BaseReq;
import mallapi.MallApiServer;

import com.dranefen.mall.activity.PrivacyActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The stub mall API server for a test, and waiting for the app's background work.
 */
public class StubApi {

    /** Starts the stub server on a free port of 127.0.0.1 and points the app's API host at it. */
    public static MallApiServer start() throws Exception {
        MallApiServer server = new MallApiServer(0).start();
        BaseReq.host = server.baseUrl();
        return server;
    }

    /** The user agrees to the privacy terms on the privacy page (no request goes out before). */
    public static void agreePrivacy() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
    }

    public static void stop(MallApiServer server) {
        BaseReq.host = null;
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Waits until the requests sent so far have been answered (HttpUtils runs them as AsyncTasks on
     * the serial executor, in order), then delivers the answers on the main looper.
     */
    public static void waitHttp() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("requests not answered in 20 s");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For work on threads the app does not hand out (Glide, the APK downloader): runs the main
     * looper until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        java.time.Instant deadline = java.time.Instant.now().plusSeconds(20);
        while (!condition.getAsBoolean()) {
            if (java.time.Instant.now().isAfter(deadline)) {
                throw new AssertionError("condition not met in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
