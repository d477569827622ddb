/*
 * Plays one video URL at a time through a single MediaPlayer drawn onto a SurfaceHolder. play()
 * either resumes the current URL or releases the player and builds a new one that prepares
 * asynchronously. The playing flag records what the user asked for: pause() and resume() follow
 * the page lifecycle and leave it set, while stop(), completion, errors and release() clear it,
 * each through setPlaying, which notifies the StateListener.
 */
package lib.mall.app.media.video.player;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.weldera.andfk.core.util.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 页面里的视频播放（android.media.MediaPlayer），跟随Activity的暂停、恢复、销毁
 */
public class ActivityPresenter implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Held weakly so a finished activity is not kept alive. Without bind() it stays null, and
     * onPrepared never starts playback.
     */
    public WeakReference<Activity> activityRef;
    public MediaPlayer player;
    public String url;
    /**
     * True only from onPrepared until the next release(). start and pause are guarded by it, since
     * MediaPlayer rejects start while still preparing.
     */
    public boolean prepared;
    /** 用户要求播放中（暂停页面后恢复时继续） */
    public boolean playing;
    public StateListener stateListener;

    public interface StateListener {
        void onPlayStateChanged(boolean playing);
    }

    public void bind(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 在holder上播放url；同一个url暂停后再次调用则继续播放
     */
    public void play(String url, SurfaceHolder holder) {
        // Same URL with a live player: if it is still preparing, setting the flag is enough,
        // because onPrepared will start it.
        if (player != null && url.equals(this.url)) {
            if (prepared) {
                player.start();
            }
            setPlaying(true);
            return;
        }
        release();
        this.url = url;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDisplay(holder);
            player.setDataSource(url);
            // Set before prepareAsync so the flag is already true when onPrepared checks it.
            setPlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.e(e);
            // release() also clears the playing flag, so the listener sees that playback stopped.
            release();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (stateListener != null) {
            stateListener.onPlayStateChanged(playing);
        }
    }

    /** 暂停播放（用户操作或离开视频页） */
    public void stop() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        setPlaying(false);
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && prepared && playing) {
            player.start();
        }
    }

    public void destroy() {
        release();
        stateListener = null;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        // Clearing url makes the next play() build a new player, even for the same address.
        url = null;
        if (playing) {
            setPlaying(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        Activity activity = activityRef == null ? null : activityRef.get();
        if (playing && activity != null && !activity.isFinishing()) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinding keeps the player prepared at the start, so a later play() with the same URL
        // replays from the beginning.
        mp.seekTo(0);
        setPlaying(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("video error " + what + "," + extra);
        release();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
