package uts.sdk.modules.smTts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Robolectric's TextToSpeech completed where it leaves out what an engine does: once bound the
 * engine answers onInit(initStatus); isSpeaking() holds from speak() until the utterance is done or
 * stopped; stop() reports onStop(id, true) for the utterance it cuts, and a cut utterance reports
 * nothing more. reachRange is the engine reaching a part of the text.
 */
@Implements(TextToSpeech.class)
public class TtsEngineShadow extends ShadowTextToSpeech {

    /**
     * Static, so a value a test sets stays for later tests until reset. It is read when the posted
     * callback runs, not when initTts is called.
     */
    public static int initStatus = TextToSpeech.SUCCESS;

    /** The utterance being spoken, null when none. */
    public String utteranceId;

    @Implementation
    protected int initTts() {
        // Posted to the main looper, so onInit comes only after the constructor returns and the
        // test runs that looper, never inside initTts.
        new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(initStatus));
        return TextToSpeech.SUCCESS;
    }

    @Implementation
    protected int speak(CharSequence text, int queueMode, Bundle params, String id) {
        utteranceId = id;
        return super.speak(text, queueMode, params, id);
    }

    @Implementation
    protected int stop() {
        // The id is cleared before the post. isSpeaking is then false as soon as stop returns, and
        // a later onStart or onDone for the cut id no longer matches the wrapper.
        String cut = utteranceId;
        // This is the raw listener. The wrapper has no onStop, so a call through it would be
        // dropped.
        UtteranceProgressListener listener = super.getUtteranceProgressListener();
        utteranceId = null;
        if (cut != null && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStop(cut, true));
        }
        return super.stop();
    }

    @Implementation
    protected boolean isSpeaking() {
        return utteranceId != null;
    }

    public void reachRange(int start, int end) {
        // This goes through the wrapper, so it fails when no listener is set. It passes a null id
        // when nothing is speaking, and frame is always 0.
        getUtteranceProgressListener().onRangeStart(utteranceId, start, end, 0);
    }

    @Override
    public UtteranceProgressListener getUtteranceProgressListener() {
        UtteranceProgressListener listener = super.getUtteranceProgressListener();
        if (listener == null) {
            return null;
        }
        // A new wrapper is built on each call. Only onStart and onDone are held to the current
        // utterance; errors and ranges pass for any id.
        return new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                if (id.equals(utteranceId)) {
                    listener.onStart(id);
                }
            }

            @Override
            public void onDone(String id) {
                if (id.equals(utteranceId)) {
                    // Cleared before the page hears onDone, so isSpeaking is already false inside
                    // the callback.
                    utteranceId = null;
                    listener.onDone(id);
                }
            }

            @Override
            public void onError(String id) {
                listener.onError(id);
            }

            @Override
            public void onError(String id, int errorCode) {
                listener.onError(id, errorCode);
            }

            @Override
            public void onRangeStart(String id, int start, int end, int frame) {
                listener.onRangeStart(id, start, end, frame);
            }
        };
    }
}
