/*
 * Receives the engine's init status: on success it attaches MyUtteranceProgressListener to the
 * shared tts and then fires initOptions.initSuccess, while on failure it only logs, so initSuccess
 * is never called.
 */
package uts.sdk.modules.smTts

import android.speech.tts.TextToSpeech
import io.dcloud.uts.console

open class FirstTimeOnInitListener : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // 初始化成功，可以使用TTS引擎
            // 注册自己的监听器，处理语音播放进度
            console.log("TextToSpeech.SUCCESS");

            // A throw while attaching the listener is only logged, and initSuccess still runs
            // afterwards.
            try {
                tts?.setOnUtteranceProgressListener(MyUtteranceProgressListener());
            } catch (e: Throwable) {
                console.log("setOnUtteranceProgressListener: " + e);
            }
            initOptions?.initSuccess?.invoke()
        } else {
            // 初始化失败，处理错误情况
            console.log("Failed to initialize TextToSpeech with status: $status");
        }
    }
}
