// Stand-in for Umeng share and auth (not served): a sign-in service that answers as a phone without
// WeChat would (onError "not installed"), unless a test's own call sets the next auth or share result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMShareAPI {
    public static UMShareAPI instance;

    /**
     * Set by a test only: the data the next auth answers with (e.g. "code"); null means not installed.
     */
    public static Map<String, String> nextAuthResult;
    /**
     * Set by a test only: the next share succeeds.
     */
    public static boolean nextShareSucceeds;

    /**
     * Answers posted to the main thread and not yet delivered; release() drops them.
     */
    public List<Runnable> pending = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public static void setNextAuthResult(Map<String, String> data) {
        nextAuthResult = data;
    }

    public static void setNextShareResult(boolean success) {
        nextShareSucceeds = success;
    }

    public static Throwable notInstalled(SHARE_MEDIA platform) {
        return new Throwable("错误码：2008 错误信息：没有安装应用 (" + platform.showWord + ")");
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        auth(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void auth(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> data = nextAuthResult;
        nextAuthResult = null;
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onError(platform, action, notInstalled(platform));
                }
            }
        });
    }

    public void share(final SHARE_MEDIA platform, final UMShareListener listener) {
        final boolean success = nextShareSucceeds;
        nextShareSucceeds = false;
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, notInstalled(platform));
                }
            }
        });
    }

    public void post(final Runnable answer) {
        pending.add(answer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pending.remove(answer)) {
                    answer.run();
                }
            }
        });
    }

    /**
     * No other app is opened for auth or share, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
        pending.clear();
    }
}
