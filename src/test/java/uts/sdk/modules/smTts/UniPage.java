package uts.sdk.modules.smTts;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSJSONObject;
import io.dcloud.uts.console;

/**
 * Example host of the smTts plug-in: uni-app's part. The runtime hands the plug-in the activity
 * the page runs in; the page, on load, calls initSpeech with its callbacks, and its buttons call
 * speak, pause, continueSpeaking and stop, through the plug-in's JS exports as a uni-app page's
 * script does. events holds the page's callbacks in the order they came.
 */
public class UniPage extends Activity {

    public final List<String> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done first, so the plug-in already has the activity when initSpeech runs below.
        UTSAndroid.setUniActivity(this);
        InitOptionsJSONObject options = new InitOptionsJSONObject();
        options.setInitSuccess(args -> on("initSuccess"));
        options.setOnStart(args -> on("onStart"));
        options.setOnDone(args -> on("onDone"));
        options.setOnError(args -> on("onError"));
        options.setOnStop(args -> on("onStop"));
        // Only the name field of what initSpeech returns is logged.
        console.log("initSpeech ->", IndexKt.initSpeechByJs(options).get("name"));
    }

    /**
     * Every callback returns null. The test reads the order of events, not what the callbacks
     * return.
     */
    private Object on(String event) {
        events.add(event);
        console.log("page:", event);
        return null;
    }

    public UTSJSONObject speak(String content, Number rate, Number pitch, Number volume, String language) {
        SpeechOptionsJSONObject options = new SpeechOptionsJSONObject();
        options.setContent(content);
        options.setRate(rate);
        // The page's pitch goes to the plug-in's pitch multiplier.
        options.setPitchMultiplier(pitch);
        options.setVolume(volume);
        options.setLanguage(language);
        return IndexKt.speakByJs(options);
    }

    public void pause() {
        IndexKt.pauseByJs();
    }

    public void resume() {
        IndexKt.continueSpeakingByJs();
    }

    public UTSJSONObject stop() {
        return IndexKt.stopByJs();
    }
}
