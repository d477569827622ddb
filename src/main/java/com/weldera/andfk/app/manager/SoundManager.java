package com.weldera.andfk.app.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.weldera.andfk.core.util.LogUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 提示音
 *
 */
public class SoundManager {
    public static SoundManager instance;
    public  static SoundManager getInstance() {
        synchronized (SoundManager.class) {
            if (instance == null) {
                instance = new SoundManager();
            }
        }
        return instance;
    }

    public Context context;
    public SoundPool soundPool;
    // Written on the load callback's thread and read on the play threads.
    public Map<Integer, Integer> loadedIds = Collections.synchronizedMap(new LinkedHashMap<Integer, Integer>());
    public Map<Integer, Boolean> loadCompleted = Collections.synchronizedMap(new LinkedHashMap<Integer, Boolean>());

    /**
     * 初始化进程，进程启动时调用
     * @param context
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 添加资源
     * @param rawIds R.raw.xxx
     */
    public void addRaws(int... rawIds) {
        // The pool is rebuilt on every call, so its stream limit equals the number of raws passed,
        // and sounds from an earlier call are lost to the new pool: the old pool is released and
        // its sample ids forgotten.
        if (soundPool != null) {
            soundPool.release();
        }
        loadedIds.clear();
        loadCompleted.clear();
        soundPool = new SoundPool(rawIds.length, AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                LogUtils.d("SoundPool onLoadComplete sample " + soundId);
                // Loading finishes asynchronously, so a sound counts as playable only once its
                // sample id is marked here.
                loadCompleted.put(soundId, true);
            }
        });

        for (int rawId : rawIds) {
            // This needs init to have run first so that context is set; the returned sample id is
            // what play needs, not the raw id.
            int id = soundPool.load(context, rawId, 1);

            LogUtils.d("SoundPool load sample " + id);
            loadedIds.put(rawId, id);
        }
    }

    /**
     * 播放提示音
     * @param rawId R.raw.xxx
     */
    public void playSound(int rawId) {
        playSound(rawId, 1);
    }

    /**
     * 播放提示音
     * @param rawId R.raw.xxx
     * @param volume 音量，0.0~1.0
     */
    public void playSound(int rawId, float volume) {
        // Each play runs on its own new thread, so many rapid calls start many threads.
        new Thread(new SoundRunnable(rawId, volume)).start();
    }

    public class SoundRunnable implements Runnable {
        public int rawId;
        public float volume;

        public SoundRunnable(int rawId, float volume) {
            this.rawId = rawId;
            this.volume = volume;
        }

        @Override
        public void run() {
            //音效id
            Integer id = loadedIds.get(rawId);
            // A raw never passed to addRaws has no sample, so there is nothing to play.
            if (id == null) return;
            // A sample with no completion entry counts as not loaded, so play is skipped rather
            // than failing.
            boolean loaded = Boolean.TRUE.equals(loadCompleted.get(id));
            // Sounds requested before loading finishes are dropped silently, not queued.
            if (!loaded) return;

            //播放音效
            soundPool.play(id, volume, volume, 0, 0, 1);
        }
    }
}
