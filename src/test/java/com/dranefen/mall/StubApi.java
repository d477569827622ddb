package com.dranefen.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.dranefen.mall.activity.PrivacyActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.LoginRes;
import com.umeng.socialize.UMShareAPI;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mall.core.app.http.BaseReq;
import mallapi.MallApiServer;
import support.app.mall.account.UserManager;

/**
 * What the app's tests against the stub mall API share: the server on a free port of 127.0.0.1,
 * the privacy terms agreed on the privacy page, screens started as Android starts them and closed
 * after the test, the login, and waiting for the app's background work.
 */
public class StubApi {
    public App app;
    public MallApiServer server;
    public final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startStubApi() throws Exception {
        // The server starts before privacy is agreed, so the host is set before any request can go
        // out.
        app = (App) RuntimeEnvironment.getApplication();
        server = startServer();
        agreePrivacy();
    }

    @After
    public void stopStubApi() {
        // closed screens leave the event bus and drop their pending frames
        for (ActivityController<?> screen : screens) {
            // Screens the test already closed are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Runs what the closing screens posted.
        shadowOf(Looper.getMainLooper()).idle();
        // A static, so it is reset before the next test.
        UMShareAPI.nextAuthResult = null;
        forgetFileProviderRoots();
        // The login lives in a singleton and would leak into the next test.
        UserManager.getInstance().clearUserInfo();
        // The server stops last, after the screens have stopped sending.
        stopServer(server);
    }

    /** Starts the stub server on a free port of 127.0.0.1 and points the app's API host at it. */
    public static MallApiServer startServer() throws Exception {
        // Port 0 lets the system pick a free port. baseUrl carries the real one.
        MallApiServer server = new MallApiServer(0).start();
        BaseReq.host = server.baseUrl();
        return server;
    }

    public static void stopServer(MallApiServer server) {
        // Statics: cleared so the next test starts without this server's host or login token.
        BaseReq.host = null;
        BaseReq.token = null;
        if (server != null) {
            server.stop();
        }
    }

    /** The user agrees to the privacy terms on the privacy page (no request goes out before). */
    public static void agreePrivacy() {
        ActivityController<PrivacyActivity> privacy = Robolectric.buildActivity(PrivacyActivity.class).setup();
        privacy.get().findViewById(R.id.btn_agree).performClick();
        // Closed at once, so its event subscriber does not stay registered.
        privacy.pause().stop().destroy();
    }

    /**
     * FileProvider keeps the roots it read (the app's cache dir) in a static map; each test has
     * its own app dirs, so the next test must read them anew.
     */
    static void forgetFileProviderRoots() {
        try {
            // A private field name of FileProvider. If a library update renames it, every test
            // fails here.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            Map<?, ?> roots = (Map<?, ?>) cache.get(null);
            // Locked while cleared, in case another thread reads the roots.
            synchronized (roots) {
                roots.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** Starts the screen with the intent as Android does; it is closed after the test. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the lifecycle to resumed and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the screen and waits for its first replies. */
    public <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = start(type, intent);
        settle();
        return activity;
    }

    /** The screen the activity started last, started as Android would. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the latest start is checked, so any other start in between fails.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " not started: " + intent);
        }
        return start(type, intent);
    }

    /**
     * Keyed by child class: a second start of the same class overwrites the code.
     */
    final Map<Class<?>, Integer> requests = new HashMap<>();

    /** The screen the activity started last for a result, checked with its request code, started. */
    public <T extends Activity> T nextForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null || !type.getName().equals(started.intent.getComponent().getClassName())
                || started.requestCode != requestCode) {
            throw new AssertionError(type.getSimpleName() + " not started for result " + requestCode);
        }
        // Kept for returnResult.
        requests.put(type, started.requestCode);
        return start(type, started.intent);
    }

    /** The child screen has finished: its result goes back to the screen that started it. */
    public void returnResult(BaseActivity parent, Activity child) {
        Integer code = requests.get(child.getClass());
        // The child must have finished and must have been opened through nextForResult.
        if (!child.isFinishing() || code == null) {
            throw new AssertionError(child.getClass().getSimpleName() + " not finished or not started for a result");
        }
        parent.onActivityResult(code, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Logs in with the mobile and password as the login screen does, and keeps the login. */
    public LoginRes login(String mob, String pwd) throws Exception {
        LoginReq req = new LoginReq(app);
        // Type 1 with the password in vcode, as the login screen sends it.
        req.type = 1;
        req.mob = mob;
        req.vcode = pwd;
        // A one-element array, so the callback can write the reply.
        final LoginRes[] out = new LoginRes[1];
        HttpUtils.asyncRequest(req, res -> out[0] = res);
        settle();
        if (!out[0].isSuccess()) {
            throw new AssertionError(out[0].getRetMsg());
        }
        // Kept until stopStubApi clears it.
        UserManager.getInstance().setUserInfo(out[0]);
        return out[0];
    }

    /**
     * Waits until the app's background work and the main looper are idle: the app's AsyncTasks
     * (requests, DB tasks) run one after another on the serial executor, so once a mark queued
     * behind them has run, their answers are on the main looper; handing those on may send more.
     * The clock does not move: what is delayed stays for the test to advance.
     */
    public static void settle() throws InterruptedException {
        // One deadline for the whole wait, however many rounds it takes.
        Instant deadline = Instant.now().plusSeconds(20);
        while (true) {
            CountDownLatch mark = new CountDownLatch(1);
            // The serial executor runs tasks in order, so this mark runs only after every task
            // queued before it.
            AsyncTask.SERIAL_EXECUTOR.execute(mark::countDown);
            if (!mark.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("background work not done in 20 s");
            }
            // If nothing new reached the main looper, no reply is left to hand on.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            if (Instant.now().isAfter(deadline)) {
                throw new AssertionError("background work did not settle in 20 s");
            }
            // Hands replies on without moving the clock. A reply that sends a new request is
            // waited for by the next mark.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * For work on threads the app does not hand out (Glide, the APK downloader): runs the main
     * looper until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        Instant deadline = Instant.now().plusSeconds(20);
        // Checked before waiting, so a condition that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (Instant.now().isAfter(deadline)) {
                throw new AssertionError("condition not met in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the worker threads a chance to run between idles.
            Thread.yield();
        }
    }
}
