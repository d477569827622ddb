/*
 * Fluent holder for player options. Each setter stores one value and returns this so calls can be
 * chained, and build() creates an IjkPlayer and hands this builder to IjkPlayer.build. Render
 * type, player implementation and aspect ratio are int codes from the constants here, and the
 * pixel format is a string. Setters store whatever they are given without checking it against
 * these constants.
 */
package tv.danmaku.ijk.media.example;

public class IjkBuilder {
    /**
     * Codes for setRender; the default is RENDER_SURFACE_VIEW.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Codes for setPlayer, numbered from 1, so 0 matches none of them; the default is
     * PV_PLAYER__IjkMediaPlayer.
     */
    public static final int PV_PLAYER__AndroidMediaPlayer = 1;
    public static final int PV_PLAYER__IjkMediaPlayer = 2;
    public static final int PV_PLAYER__IjkExoMediaPlayer = 3;

    /**
     * Codes 0 to 5 for setAspectRatio; the default is AR_ASPECT_FIT_PARENT.
     */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    /**
     * Values for setPixelFormat, stored exactly as given; the default is PIXEL_FORMAT_AUTO.
     */
    public static final String PIXEL_FORMAT_AUTO = "";
    public static final String PIXEL_FORMAT_OPENGL_ES2 = "fcc-_es2";
    public static final String PIXEL_FORMAT_RGBX_8888 = "fcc-rv32";
    public static final String PIXEL_FORMAT_RGB_888 = "fcc-rv24";
    public static final String PIXEL_FORMAT_RGB_565 = "fcc-rv16";
    public static final String PIXEL_FORMAT_YV12 = "fcc-yv12";

    public int mRender = RENDER_SURFACE_VIEW;
    public int mAspectRatio = AR_ASPECT_FIT_PARENT;
    public int mPlayer = PV_PLAYER__IjkMediaPlayer;

    /**
     * Surface-detach and background-play switches, both false until set.
     */
    public boolean mEnableDetachedSurfaceTextureView;
    public boolean mEnableBackgroundPlay;

    /**
     * Decoder, audio output and data-source switches, all false until set.
     */
    public boolean mMediaCodec;
    public boolean mMediaCodecAutoRotate;
    public boolean mMediaCodecHandleResolutionChange;
    public boolean mOpenSLES;
    public String mPixelFormat = PIXEL_FORMAT_AUTO;
    public boolean mFileMediaDataSource;

    public int getRender() {
        return mRender;
    }

    public IjkBuilder setRender(int render) {
        this.mRender = render;
        return this;
    }

    public int getPlayer() {
        return mPlayer;
    }

    public IjkBuilder setPlayer(int player) {
        this.mPlayer = player;
        return this;
    }

    /**
     * No range check, so a value outside 0 to 5 is stored as it is.
     */
    public IjkBuilder setAspectRatio(int aspectRatio) {
        this.mAspectRatio = aspectRatio;
        return this;
    }

    public int getAspectRatio() {
        return mAspectRatio;
    }

    public boolean isEnableDetachedSurfaceTextureView() {
        return mEnableDetachedSurfaceTextureView;
    }

    public IjkBuilder setEnableDetachedSurfaceTextureView(boolean enableDetachedSurfaceTextureView) {
        this.mEnableDetachedSurfaceTextureView = enableDetachedSurfaceTextureView;
        return this;
    }

    public boolean isMediaCodec() {
        return mMediaCodec;
    }

    public IjkBuilder setMediaCodec(boolean mediaCodec) {
        this.mMediaCodec = mediaCodec;
        return this;
    }

    public boolean isMediaCodecAutoRotate() {
        return mMediaCodecAutoRotate;
    }

    public IjkBuilder setMediaCodecAutoRotate(boolean mediaCodecAutoRotate) {
        this.mMediaCodecAutoRotate = mediaCodecAutoRotate;
        return this;
    }

    public boolean isMediaCodecHandleResolutionChange() {
        return mMediaCodecHandleResolutionChange;
    }

    public IjkBuilder setMediaCodecHandleResolutionChange(boolean mediaCodecHandleResolutionChange) {
        this.mMediaCodecHandleResolutionChange = mediaCodecHandleResolutionChange;
        return this;
    }

    public boolean isOpenSLES() {
        return mOpenSLES;
    }

    public IjkBuilder setOpenSLES(boolean openSLES) {
        this.mOpenSLES = openSLES;
        return this;
    }

    public String getPixelFormat() {
        return mPixelFormat;
    }

    /**
     * Null is stored as well, and getPixelFormat then returns null.
     */
    public IjkBuilder setPixelFormat(String pixelFormat) {
        this.mPixelFormat = pixelFormat;
        return this;
    }

    public boolean isEnableBackgroundPlay() {
        return mEnableBackgroundPlay;
    }

    public IjkBuilder setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        this.mEnableBackgroundPlay = enableBackgroundPlay;
        return this;
    }

    public boolean isFileMediaDataSource() {
        return mFileMediaDataSource;
    }

    public IjkBuilder setFileMediaDataSource(boolean fileMediaDataSource) {
        this.mFileMediaDataSource = fileMediaDataSource;
        return this;
    }

    /**
     * Each call returns a new IjkPlayer set up from the builder's current fields through
     * IjkPlayer.build(this).
     */
    public IjkPlayer build() {
        IjkPlayer ijkPlayer = new IjkPlayer();
        ijkPlayer.build(this);
        return ijkPlayer;
    }
}
