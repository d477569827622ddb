package com.dranefen.mall.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranefen.mall.App;
import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.LoginRes;
import com.weldera.andfk.app.FKAPI;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import mall.core.app.http.BaseReq;
import mallapi.MallApiServer;
import mallapi.OrderArea;
import support.app.mall.account.UserManager;

/**
 * The stub server with the privacy agreement made and user 1 logged in; the app's requests
 * (AsyncTasks) run on a pool that settle() waits on.
 */
public abstract class OrderTestSupport {
    public App app;
    public MallApiServer server;
    public OrderArea orders;
    public ExecutorService pool;
    public final List<Future<?>> pending = new ArrayList<>();
    public final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        FKAPI.getInstance(app).setAuthorized(true);
        server = new MallApiServer(0).start();
        orders = server.area(OrderArea.class);
        BaseReq.host = server.baseUrl();
        pool = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            synchronized (pending) {
                pending.add(pool.submit(r));
            }
        });
        login("13800000001", "abc123");
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        UserManager.getInstance().clearUserInfo();
        BaseReq.host = null;
        BaseReq.token = null;
        server.stop();
        pool.shutdownNow();
    }

    /** Starts the activity as the system does; it is destroyed again after the test. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper and the background work until neither has anything left. */
    public void settle() throws Exception {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<Future<?>> running;
            synchronized (pending) {
                running = new ArrayList<>(pending);
                pending.clear();
            }
            if (running.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (pending) {
                    if (pending.isEmpty()) {
                        return;
                    }
                }
            }
            for (Future<?> f : running) {
                f.get(20, TimeUnit.SECONDS);
            }
        }
        throw new AssertionError("background work did not settle");
    }

    public void login(String mob, String pwd) throws Exception {
        LoginReq req = new LoginReq(app);
        req.type = 1;
        req.mob = mob;
        req.vcode = pwd;
        final LoginRes[] out = new LoginRes[1];
        HttpUtils.asyncRequest(req, res -> out[0] = res);
        settle();
        if (!out[0].isSuccess()) {
            throw new AssertionError(out[0].getRetMsg());
        }
        UserManager.getInstance().setUserInfo(out[0]);
    }

    public OrderArea.Order order(String id) {
        for (OrderArea.Order o : orders.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
