/*
 * Video tile for on-demand playback. It is a black FrameLayout that stacks a hidden controller
 * layout, a centred play button and a full-size snapshot image, and it is also the container for
 * the rendering surface. Clicks go to an ActivityPresenter, which must be supplied through
 * setPlayerProxy. The overridden on*Play callbacks from AbsVodVideoContainer decide which of the
 * three overlays is visible.
 */
package com.dranefen.mall.sdk.player.ijkplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import app.shared.core.player.vod.proxy.ActivityPresenter;

import com.dranefen.mall.R;
import com.dranefen.mall.sdk.player.AbsVodVideoContainer;

public class IjkVodVideoView extends AbsVodVideoContainer implements View.OnClickListener{
    /**
     * Inflated in initView and kept GONE there and in every callback here, so no method in this
     * class makes it visible.
     */
    public View controllerView;
    public ImageView playButton;
    public ImageView snapshotView;

    /**
     * Supplied from outside through setPlayerProxy. onClick compares its currentView with this
     * view to choose between play and stop.
     */
    public ActivityPresenter playerProxy;

    public IjkVodVideoView(Context context) {
        super(context);
        initView();
    }

    public IjkVodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IjkVodVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IjkVodVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Called from every constructor, and final so a subclass cannot override it while it runs
     * during construction. Children are added in the order controller, play button, snapshot. The
     * view then starts in the stopped look, with only the snapshot visible and on top.
     */
    public final void initView(){
        setBackgroundColor(Color.BLACK);
        setOnClickListener(this);

        // Inflated with a null parent, so the root's own layout params are dropped; addView then
        // applies this FrameLayout's default params.
        controllerView = LayoutInflater.from(getContext()).inflate(R.layout.widget_vod_video_controller, null,
                false);
        addView(controllerView);

        playButton = new ImageView(getContext());
        playButton.setImageResource(R.drawable.video_play_button);
        FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        playButtonParams.gravity = Gravity.CENTER;
        addView(playButton, playButtonParams);

        snapshotView = new ImageView(getContext());
        addView(snapshotView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        snapshotView.setVisibility(View.VISIBLE);
        snapshotView.bringToFront();
    }

    public ActivityPresenter getPlayerProxy() {
        return playerProxy;
    }

    public void setPlayerProxy(ActivityPresenter playerProxy) {
        this.playerProxy = playerProxy;
    }

    @Override
    public ImageView getSnapshotView() {
        return snapshotView;
    }

    /**
     * The rendering surface is added to this view itself.
     */
    @Override
    public FrameLayout getVideoContainer() {
        return this;
    }

    @Override
    public void onStartPlay() {
        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        snapshotView.setVisibility(View.GONE);
    }

    @Override
    public void onPausePlay() {
        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        snapshotView.setVisibility(View.GONE);
        playButton.bringToFront();
    }

    @Override
    public void onStopPlay() {
        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        snapshotView.setVisibility(View.VISIBLE);
        snapshotView.bringToFront();
    }

    @Override
    public void onCompletePlay() {
        playButton.setVisibility(View.VISIBLE);
        playButton.bringToFront();
    }

    @Override
    public void onClick(View view) {
        // A click starts playback when this view is not the proxy's current target or the proxy
        // reports false from isPlaying(); otherwise it calls stop(true). getPlayerProxy() must be
        // set before the first click, or this throws a NullPointerException.
        if(getPlayerProxy().currentView != this
                || !getPlayerProxy().isPlaying()){
            getPlayerProxy().play(this);
        }else{
            getPlayerProxy().stop(true);
        }
    }
}
