/*
 * Passes engine progress events to the callbacks held in the shared initOptions. utteranceId is
 * ignored, so events from any utterance, including a flushed one, fire the same callbacks.
 * onRangeStart stores the current position in lastProgress, which pause uses to trim currentText,
 * and onDone resets it to 0. Both onError overloads fire the same onError callback, and
 * onBeginSynthesis only logs.
 */
package uts.sdk.modules.smTts

import android.speech.tts.UtteranceProgressListener
import io.dcloud.uts.console

/**
 * UtteranceProgressListener是Android用来处理文本转语音（TTS）引擎合成语音过程中的进度、错误和完成状态的一个接口。
 */
open class MyUtteranceProgressListener : UtteranceProgressListener() {
	// onStart 方法会在语音合成开始播放时被调用，它接收一个参数utteranceId
  override fun onStart(utteranceId: String) {
		console.log("onStart");
		initOptions?.onStart?.invoke();
		// 语音开始时的操作
  }
	// 当语音合成过程中出现错误时，onError 方法会被调用，它也接受一个utteranceId参数和一个errorCode表示错误代码。
  override fun onError(utteranceId: String, errorCode: Int) {
	  console.log("onError");
		initOptions?.onError?.invoke();

		// 处理错误
	}
	override fun onStop(utteranceId: String, interrupted: Boolean) {
		console.log("onStop");
		initOptions?.onStop?.invoke()
  	// 处理停止
	}
	// onDone 方法会在语音合成完成播放时被调用，它同样接受一个utteranceId参数。
  override fun onDone(utteranceId: String) {
		// 重置进度 
		lastProgress = 0;
	  console.log("onDone");
		initOptions?.onDone?.invoke();
		// 语音结束时的操作
  }
  override fun onError(utteranceId: String) {
		console.log("onError");
		initOptions?.onError?.invoke();
			// 处理错误
		}

	override fun onBeginSynthesis(
		utteranceId: String,
		sampleRateInHz: Int,
		audioFormat: Int,
		channelCount: Int,
		){
			console.log("onBeginSynthesis");

	}

	
	override fun onRangeStart(utteranceId: String, startAt: Int, end: Int, frame: Int) {
		// startAt is a character offset into the text passed to speak for this utterance.
		lastProgress = startAt;
		console.log("onRangeStart:startAt:"+startAt+",end:"+end+",frame:"+frame);
	
	}
}
