/*
 * A started service downloads an APK for a given version into the app cache dir, reports its
 * status as EventBus codes, and launches the installer when the download is done. onStartCommand
 * checks the file name built from the version and hands a Downloader a VersionDownloadListener
 * bound to this service. messageListener maps handler messages 1 to 4 to EventBus posts. Messages
 * 3 and 4 stop the service; the handler is created in onCreate and cleared in onDestroy.
 */
package com.dranefen.mall.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import app.shared.core.AppEnv;
import app.shared.core.service.VersionDownloadListener;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.helper.Downloader;
import com.weldera.andfk.app.impl.WeakHandler;
import com.weldera.andfk.app.util.IntentUtils;

import java.io.File;

public class VersionService extends Service {

    public String url;
    public String version;
    public WeakHandler<VersionService> handler;
    public File apkFile;
    /**
     * This class only reads these two fields, in case 2, to compute the progress fraction.
     */
    public long downloadedSize;
    public long totalSize;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the download entirely.
        if (intent != null) {
            url = intent.getStringExtra("url");
            version = intent.getStringExtra("version");
            String fileName = "bagua-" + version + ".apk";
            // getName keeps only the last path segment. A version containing a separator yields a
            // different name, so the service posts 1034 and stops; only a plain name lands
            // directly in cacheDir.
            if (!new File(fileName).getName().equals(fileName)) {
                EventBusUtils.post(1034);
                stopSelf();
                // Returning here, after stopSelf, keeps a rejected name from starting a download.
                return super.onStartCommand(intent, flags, startId);
            }
            apkFile = new File(AppEnv.getInstance().cacheDir, fileName);
            Downloader downloader = new Downloader(url, apkFile);
            downloader.setOnDownloadListener(new VersionDownloadListener(this));
            downloader.startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * onStartCommand reads these exact extra keys, so both sides must stay in step.
     */
    public static Intent getLaunchIntent(Context context, String url, String version) {
        Intent intent = new Intent(context, VersionService.class);
        intent.putExtra("url", url);
        intent.putExtra("version", version);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only; binding yields no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before onStartCommand, so the handler exists before any download
        // starts.
        handler = new WeakHandler<>(this);
        handler.setOnHandleListener(messageListener);
    }

    public WeakHandler.OnHandleListener messageListener = new WeakHandler.OnHandleListener() {
        @Override
        public void onHandleMessage(Message msg) {
            // Any other what value is ignored.
            switch (msg.what) {
                case 1:
                    EventBusUtils.post(1031);
                    break;
                case 2:
                    // 下载进度
                    EventBusUtils.post(1032, 1f * downloadedSize / totalSize);
                    break;
                case 3:
                    // 下载完成，启动安装
                    EventBusUtils.post(1033);
                    startActivity(IntentUtils.createInstallIntent(VersionService.this, apkFile, "com.dranefen.mall.FileProvider"));
                    stopSelf();
                    break;
                case 4:
                    // This is the same code sent for a rejected file name.
                    EventBusUtils.post(1034);
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping pending messages keeps the listener from posting or starting an install
            // after the service is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
