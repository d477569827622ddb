/*
 * Glide target that receives the downloaded splash image as a file. On success it copies the bytes
 * into the destination file first. Only then does it record the source URL in AppSettings and
 * save, so the saved URL always follows a completed write. A failed download is only logged and
 * leaves the settings untouched.
 */
package app.mall.core.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mall.core.manager.AppSettings;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldera.andfk.app.util.FileUtils;
import com.weldera.andfk.core.util.LogUtils;
import com.dranefen.mall.activity.LauncherActivity;

import java.io.File;

/**
 * 启动屏广告图下载完成：保存到图片目录，记下新的广告图地址，下次启动时显示
 */
public class SplashDownloadListener extends CustomTarget<File> {

    public LauncherActivity activity;
    /**
     * Destination the downloaded bytes are copied to.
     */
    public File file;
    /**
     * Source address, saved as the current splash URL once the copy is written.
     */
    public String url;

    public SplashDownloadListener(LauncherActivity activity, File file, String url) {
        this.activity = activity;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        FileUtils.writeBytesToFile(file, FileUtils.readFileToBytes(resource));
        AppSettings settings = AppSettings.getInstance();
        settings.splashUrl = url;
        settings.save();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        LogUtils.e("splash image download failed: " + url);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
