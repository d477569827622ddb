package uts.sdk.modules.smTts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/**
 * The smTts plug-in's start: a uni-app page (UniPage) under Robolectric's TextToSpeech speaks a
 * text, pauses where the engine got to, resumes from there and stops, printing what the engine was
 * given and the page's callbacks. Run: mvn -q test -Dtest=SmTtsExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TtsEngineShadow.class)
public class SmTtsExample {

    @Test
    public void run() {
        // A static status, set before the page is built, because the engine reports it when it
        // starts.
        TtsEngineShadow.initStatus = android.speech.tts.TextToSpeech.SUCCESS;
        UniPage page = Robolectric.buildActivity(UniPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TtsEngineShadow engine = Shadow.extract(IndexKt.getTts());

        System.out.println("speak -> " + page.speak("Hello world, this is smTts", 1.5, 0.8, 0.6, "en").get("name"));
        System.out.println("engine speaks: \"" + engine.getLastSpokenText() + "\" language " + engine.getCurrentLanguage());
        // Runs one posted task, the start callback, before the engine reports progress.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The engine reports characters 6 to 11, so resume speaks from offset 6.
        engine.reachRange(6, 11);
        System.out.println("engine reached offset 6; page pauses");
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        page.resume();
        System.out.println("resume: engine speaks \"" + engine.getLastSpokenText() + "\"");
        shadowOf(Looper.getMainLooper()).idle();
        // Started but not idled, then stopped at once.
        page.speak("Good night", null, null, null, null);
        System.out.println("stop -> " + page.stop().get("name"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page callbacks: " + page.events);
        // What the plug-in logged under the "console" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("console")) {
            System.out.println("console: " + item.msg);
        }
    }
}
