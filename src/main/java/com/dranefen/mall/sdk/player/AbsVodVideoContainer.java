/*
 * Base FrameLayout for a video player view that keeps the video path. Subclasses supply the
 * container and snapshot ImageView and react to the start, pause, stop and complete playback
 * hooks. The constructors only forward to FrameLayout, so the view can be built in code or
 * inflated from XML.
 */
package com.dranefen.mall.sdk.player;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 视频播放容器
 */
public abstract class AbsVodVideoContainer extends FrameLayout {
	/**
	 * Public and also exposed through a getter and setter, so a direct write and setVideoPath have
	 * the same effect.
	 */
	public String videoPath;

	public AbsVodVideoContainer(@NonNull Context context) {
		super(context);
	}

	public AbsVodVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsVodVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Forwards defStyleRes, which FrameLayout accepts only from API 21.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public AbsVodVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	/**
	 * 视频组件主要布局容器
	 */
	public abstract FrameLayout getVideoContainer();

	/**
	 * 获取视频快照组件
	 */
	public abstract ImageView getSnapshotView();

	/**
	 * 开始播放
	 */
	public abstract void onStartPlay();

	/**
	 * 播放暂停
	 */
	public abstract void onPausePlay();

	/**
	 * 停止播放
	 */
	public abstract void onStopPlay();

	/**
	 * 播放完毕
	 */
	public abstract void onCompletePlay();
}
