package com.dranefen.mall.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.LoginRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mall.core.app.http.BaseReq;
import mallapi.MallApiServer;
import support.app.mall.account.UserManager;

/** What the main screen's tests share: the server, the privacy agreement, login, waiting, reading. */
public class MainScreen {
    public MallApiServer server;
    public final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Starts the activity as the system does; it is closed again in stop(). */
    public <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.add(controller);
        return controller.get();
    }

    public void start() throws Exception {
        server = new MallApiServer(0).start();
        BaseReq.host = server.baseUrl();
        // the privacy terms agreed as a user agrees
        PrivacyActivity privacy = launch(PrivacyActivity.class);
        privacy.findViewById(R.id.btn_agree).performClick();
    }

    public void stop() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().clearUserInfo();
        BaseReq.host = null;
        BaseReq.token = null;
        server.stop();
    }

    /** Logs in with the mobile and password and keeps the login, as the login screen does. */
    public void login(String mob, String pwd) throws Exception {
        LoginReq req = new LoginReq(org.robolectric.RuntimeEnvironment.getApplication());
        req.mob = mob;
        req.vcode = pwd;
        LoginRes res = HttpUtils.syncRequest(req);
        assertTrue(res.getRetMsg(), res.isSuccess());
        UserManager.getInstance().setUserInfo(res);
    }

    /** Waits for the requests sent so far and their replies, and for those the replies send. */
    public static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
            assertTrue(latch.await(20, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The visible texts under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
