/*
 * Static setup for IjkMediaPlayer: init loads the native libraries once, begins profiling and
 * enables debug logs; release ends that profiling.
 */
package tv.danmaku.ijk.media.example;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkManager {
    public static void init() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
    }

    public static void release() {
        IjkMediaPlayer.native_profileEnd();
    }
}
