package com.dranefen.mall.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.dranefen.mall.App;
import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.LoginRes;
import com.umeng.socialize.UMShareAPI;
import com.weldera.andfk.app.FKAPI;
import com.weldera.andfk.app.http.HttpUtils;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import mall.core.app.http.BaseReq;
import mallapi.MallApiServer;
import support.app.mall.account.UserManager;

/**
 * Account screens against the stub server: the privacy terms agreed, the server on a free port,
 * screens started and driven as a user does (type, tap, wait for the replies).
 */
public abstract class AccountScreenTest {
    public App app;
    public MallApiServer server;
    public List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        FKAPI.getInstance(app).setAuthorized(true);
        server = new MallApiServer(0).start();
        BaseReq.host = server.baseUrl();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        UMShareAPI.nextAuthResult = null;
        forgetFileProviderRoots();
        BaseReq.host = null;
        BaseReq.token = null;
        server.stop();
    }

    /**
     * FileProvider keeps the roots it read (the app's cache dir) in a static map; each test has
     * its own app dirs, so the next test must read them anew.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            Map<?, ?> roots = (Map<?, ?>) cache.get(null);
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

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The screen the activity started last, started as Android would. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " not started: " + intent);
        }
        return start(type, intent);
    }

    /** Waits for the requests sent so far (and those their replies send) and hands on the replies. */
    public void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            FutureTask<Void> mark = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(mark);
            mark.get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void type(EditText edit, String text) {
        edit.requestFocus();
        edit.setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as the login screen does (password or code) and keeps the login in UserManager. */
    public LoginRes login(String mob, String pwd) throws Exception {
        LoginReq req = new LoginReq(app);
        req.type = 2;
        req.mob = mob;
        req.vcode = pwd;
        final LoginRes[] out = new LoginRes[1];
        HttpUtils.asyncRequest(req, res -> out[0] = res);
        settle();
        if (!out[0].isSuccess()) {
            throw new AssertionError(out[0].getRetMsg());
        }
        UserManager.getInstance().setUserInfo(out[0]);
        return out[0];
    }
}
