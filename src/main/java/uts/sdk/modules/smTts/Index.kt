/*
 * Keeps one shared TextToSpeech engine and its state, and exposes the module's calls. initSpeech
 * creates the engine for the Google TTS package, and speak flushes the engine and starts a new
 * utterance. pause and continueSpeaking stop the engine, then re-speak only the unspoken rest of
 * the text. Progress comes back through MyUtteranceProgressListener, which updates lastProgress
 * and fires the callbacks stored in initOptions. The ByJs functions convert JSON-object arguments
 * into typed options and delegate.
 */
package uts.sdk.modules.smTts

import android.os.Bundle
import android.speech.tts.TextToSpeech
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console
import io.dcloud.uts.substring
import io.dcloud.uts.toString
import java.util.Locale

var tts: TextToSpeech? = null;
var currentText = "";
/**
 * The progress and init listeners read this to reach the caller's callbacks, and every initSpeech
 * call replaces it.
 */
var initOptions: InitOptions? = null;
/**
 * Kept across calls, so a speak without a volume reuses the last value given, and continueSpeaking
 * uses it too.
 */
var volume: Number = 1.0;
/**
 * Character offset at which the engine last began speaking within the current utterance; 0 means
 * there is nothing to trim.
 */
var lastProgress: Int = 0;
var googleTtsEngine = "com.google.android.tts"

/**
 * 初始化语音引擎
 */
fun initSpeech(options: InitOptions): UTSJSONObject {
	initOptions = options;
	console.log("initSpeech");

	// initSpeech returns before the engine has finished initialising, and the initSuccess callback
	// signals when it is ready.
	tts = TextToSpeech(UTSAndroid.getUniActivity(), FirstTimeOnInitListener(),googleTtsEngine);
	return object: UTSJSONObject() {
		var name = "initSpeech"
	}
}

/**
 * 语音播放
 */
fun speak(options: SpeechOptions): UTSJSONObject {
	// Stopping first also resets lastProgress to 0, so an offset from the previous utterance never
	// trims the new text.
	stop();
	val givenVolume  = options.volume;
	if(givenVolume!=null){
		volume =  givenVolume.toFloat();
	}
	currentText = options.content;
	var id = java.util.UUID.randomUUID().toString();
	var rate : Float = 1.0f;
	var pitch : Float= 1.0f;
	var locale : Locale =  Locale.getDefault();
	if(options.rate!=null){
		rate = options.rate!!.toFloat();
	}
	if(options.pitchMultiplier!=null){
		pitch = options.pitchMultiplier!!.toFloat();
	}
	if(options.language!=null){
		// The string is taken as a language tag, e.g. "en" gives Locale("en") and "zh-CN" Locale("zh", "CN").
		locale = Locale.forLanguageTag(options.language!!)
	}
	console.log("rate:"+rate+",pitch:"+pitch+",volume:"+volume.toString(10)+",language:"+options.language);

	tts?.setSpeechRate(rate);
	tts?.setPitch(pitch);
	tts?.setLanguage(locale);
	val bundle = Bundle();
	bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume.toFloat()) // 设置音量为0到1之间
	tts?.speak(options.content, TextToSpeech.QUEUE_FLUSH, bundle, id);
  return object: UTSJSONObject() {
		var name = "speak"
	};
}

/**
 * 停止播放语音
 */
fun stop(): UTSJSONObject {
	lastProgress = 0;
	tts?.stop();
	return object: UTSJSONObject() {
		var name = "stop"
	};
}


/**
 * 暂停播放语音
 * 截去已播报的部分文本后停止播放
 */
fun pause() {
  console.log("isSpeaking:"+isSpeaking()+",currentText.isEmpty()："+currentText.isEmpty()+",lastProgress:"+lastProgress);
  if(isSpeaking()&&!currentText.isEmpty()){
	  if(lastProgress>0){
		  // For example, currentText "Hello world" with lastProgress 6 becomes "world", which
		  // continueSpeaking then speaks.
		  currentText = currentText.substring(lastProgress as Number);
	  }
	  tts?.stop()
  }

  return
}

/**
 * 继续播放：播报 pause 截剩的文本
 */
fun continueSpeaking() {
  if(!currentText.isEmpty()){
	  // the resumed utterance reports offsets from its own start
	  lastProgress = 0;
	  val bundle = Bundle();
	  bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume.toFloat())
	  tts?.speak(currentText, TextToSpeech.QUEUE_FLUSH, bundle, java.util.UUID.randomUUID().toString());
  }
  return
}
// 返回是否有引擎在播报
fun isSpeaking(): Boolean {
	// This throws if initSpeech has not been called yet, because tts is still null.
	return tts!!.isSpeaking();
}



//js 专用
fun initSpeechByJs(options: InitOptionsJSONObject): UTSJSONObject {
	return initSpeech(InitOptions(initSuccess ={ options.initSuccess?.invoke() },onStart = { options.onStart?.invoke() },onDone = { options.onDone?.invoke() },onError = { options.onError?.invoke() },onStop = { options.onStop?.invoke() }));
}
fun speakByJs(options: SpeechOptionsJSONObject): UTSJSONObject {
	return speak(SpeechOptions(options.content,options.rate,options.pitchMultiplier,options.volume,options.language));
}
fun stopByJs(): UTSJSONObject {
	return stop();
}
fun pauseByJs()  {
		return pause();
}
fun continueSpeakingByJs() {
	return continueSpeaking();
}
fun isSpeakingByJs(): Boolean {
	return isSpeaking();
}
