package com.dranefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.mall.core.AppStorage;
import app.mall.core.dialog.MessageDialog;
import app.mall.core.dialog.VersionDialog;
import app.mall.core.manager.AppSettings;
import mall.core.app.http.BaseReq;
import mallapi.AppArea;
import mallapi.MallApiServer;

import com.dranefen.mall.R;
import com.dranefen.mall.Screens;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.dialog.ProgressDialog;
import com.dranefen.mall.service.VersionService;
import com.google.gson.JsonObject;
import com.weldera.andfk.app.FKAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    MallApiServer server;
    /** The launch area of the server: what a test changes there (splash image, versions). */
    AppArea appArea;

    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        appArea = server.area(AppArea.class);
    }

    @After
    public void tearDown() {
        StubApi.stop(server);
    }

    /** Starts the app as the phone's launcher does: the activity of the manifest's launcher intent. */
    static LauncherActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<?> cls = Class.forName(info.activityInfo.name);
        ActivityController<?> controller = Robolectric.buildActivity(cls.asSubclass(LauncherActivity.class), main).setup();
        return (LauncherActivity) controller.get();
    }

    /** The privacy page the launcher opened: the user taps agree or disagree; its result goes back. */
    static void answerPrivacy(LauncherActivity launcher, int button) {
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1020, request.requestCode);
        shadowOf(launcher).getNextStartedActivity();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, request.intent).setup().get();
        privacy.findViewById(button).performClick();
        assertTrue(privacy.isFinishing());
        shadowOf(launcher).receiveResult(request.intent, shadowOf(privacy).getResultCode(),
                shadowOf(privacy).getResultIntent());
    }

    static String nextStarted(LauncherActivity launcher) {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static JsonObject edition(int newid, String edition, String url, int force) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "apk");
        o.addProperty("newid", newid);
        o.addProperty("edition", edition);
        o.addProperty("title", "新版本");
        o.addProperty("remark", "修复问题");
        o.addProperty("url", url);
        o.addProperty("force2", force);
        return o;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStart_privacyAgreed_splashDownloaded_countDownOpensMain() throws Exception {
        LauncherActivity launcher = launch();
        answerPrivacy(launcher, R.id.btn_agree);
        assertTrue(AppSettings.getInstance().privacyAgreed);
        assertTrue(FKAPI.getInstance(launcher).isAuthorized());

        StubApi.waitHttp();
        // the splash image the server names is downloaded and kept for the next start
        String url = server.baseUrl() + "/uploads/splash.jpg";
        StubApi.waitUntil(() -> url.equals(AppSettings.getInstance().splashUrl));
        assertEquals(1, AppStorage.getInstance().imageDir.listFiles().length);

        // the version is current: the count-down runs and then opens the main screen
        assertTrue(Screens.texts(launcher.getWindow().getDecorView()).contains("跳过 3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusingPrivacy_closesAppAndSendsNoRequest() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        try (ServerSocket socket = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket s = socket.accept();
                        connections.incrementAndGet();
                        s.close();
                    }
                } catch (Exception ignored) {
                }
            });
            acceptor.start();
            BaseReq.host = "http://127.0.0.1:" + socket.getLocalPort();

            LauncherActivity launcher = launch();
            answerPrivacy(launcher, R.id.btn_disagree);
            StubApi.waitHttp();

            assertTrue(launcher.isFinishing());
            assertFalse(AppSettings.getInstance().privacyAgreed);
            assertFalse(FKAPI.getInstance(launcher).isAuthorized());
            assertEquals(0, connections.get());
        }
    }

    @Test
    public void skip_opensMainAtOnceAndStopsTheCountDown() throws Exception {
        LauncherActivity launcher = launch();
        answerPrivacy(launcher, R.id.btn_agree);
        StubApi.waitHttp();

        launcher.countDownView.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(launcher));
        assertTrue(launcher.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(launcher));
    }

    @Test
    public void splash_downloadedOnlyWhenItChanges() throws Exception {
        LauncherActivity first = launch();
        answerPrivacy(first, R.id.btn_agree);
        StubApi.waitHttp();
        StubApi.waitUntil(() -> AppSettings.getInstance().splashUrl != null);
        File dir = AppStorage.getInstance().imageDir;
        assertEquals(1, dir.listFiles().length);

        // the same image on the next start: nothing is downloaded (the agreement is remembered)
        launch();
        StubApi.waitHttp();
        assertEquals(1, dir.listFiles().length);

        // a new image on the server, a while later: it is downloaded and shown from the next start on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        server.uploads.put("/uploads/splash2.png", Files.readAllBytes(dir.listFiles()[0].toPath()));
        appArea.splash.addProperty("img", "/uploads/splash2.png");
        launch();
        StubApi.waitHttp();
        String url = server.baseUrl() + "/uploads/splash2.png";
        StubApi.waitUntil(() -> url.equals(AppSettings.getInstance().splashUrl));
        assertEquals(2, dir.listFiles().length);
    }

    @Test
    public void newerVersion_updateDownloadsApkWithProgress() throws Exception {
        byte[] apk = new byte[300 * 1024];
        Arrays.fill(apk, (byte) 7);
        server.uploads.put("/download/mall-1.1.0.apk", apk);
        appArea.editions.getAsJsonArray().add(edition(2, "1.1.0", "/download/mall-1.1.0.apk", 0));

        LauncherActivity launcher = launch();
        answerPrivacy(launcher, R.id.btn_agree);
        StubApi.waitHttp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionDialog);
        assertEquals("发现新版本 1.1.0", text(dialog, R.id.tv_version));
        assertEquals("修复问题", text(dialog, R.id.tv_remark));
        dialog.findViewById(R.id.btn_update).performClick();

        // VersionService downloads the APK; the progress dialog follows it to the end
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VersionService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/download/mall-1.1.0.apk", start.getStringExtra("url"));
        VersionService service = Robolectric.buildService(VersionService.class, start).create().startCommand(0, 1).get();
        ProgressDialog progress = launcher.progressDialog;
        assertTrue(progress.isShowing());
        StubApi.waitUntil(() -> "完成更新".equals(progress.titleView.getText().toString()));

        assertEquals(100, progress.progressBar.getProgress());
        assertTrue(Arrays.equals(apk, Files.readAllBytes(service.apkFile.toPath())));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void newerVersion_later_countDownGoesOnToMain() throws Exception {
        appArea.editions.getAsJsonArray().add(edition(2, "1.1.0", "/download/mall-1.1.0.apk", 0));

        LauncherActivity launcher = launch();
        answerPrivacy(launcher, R.id.btn_agree);
        StubApi.waitHttp();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(launcher));
    }

    @Test
    public void versionBelowMinimum_offersOnlyExit() throws Exception {
        appArea.editions.getAsJsonArray().add(edition(2, "2.0.0", "/download/mall-2.0.0.apk", 1));

        LauncherActivity launcher = launch();
        answerPrivacy(launcher, R.id.btn_agree);
        StubApi.waitHttp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        assertEquals(Arrays.asList("版本太低，确定退出应用", "确定"), Screens.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(nextStarted(launcher));
    }

    @Test
    public void updateFailed_saysSoAndExits() throws Exception {
        appArea.editions.getAsJsonArray().add(edition(2, "1.1.0", "/download/missing.apk", 0));

        LauncherActivity launcher = launch();
        answerPrivacy(launcher, R.id.btn_agree);
        StubApi.waitHttp();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(VersionService.class, start).create().startCommand(0, 1);

        StubApi.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("更新失败，退出应用", text(failed, R.id.tv_message));
        assertFalse(launcher.progressDialog.isShowing());
        failed.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }
}
