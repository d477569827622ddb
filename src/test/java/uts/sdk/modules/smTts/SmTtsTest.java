/*
 * Robolectric tests for the smTts module, run through a UniPage activity with TtsEngineShadow
 * installed as the Robolectric shadow for TextToSpeech. Each test sets the engine's init status,
 * opens the page, and drives speak, pause, resume and stop. It then reads what the engine was
 * given through the shadow, the engine's mParams bundle and ShadowTextToSpeech, along with the
 * callback names the page recorded. The tests cover rate and pitch scaling, language and volume
 * defaults, resuming from the offset the engine reported, a failed init, and both onError forms.
 */
package uts.sdk.modules.smTts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TtsEngineShadow.class)
public class SmTtsTest {

    /**
     * Built fresh by open() in each test, after initStatus has been set.
     */
    private UniPage page;

    @Before
    public void setUp() {
        // initStatus is static on the shadow, so it is reset to SUCCESS before each test; a test
        // that needs a failed init sets it before calling open().
        TtsEngineShadow.initStatus = TextToSpeech.SUCCESS;
    }

    private void open() {
        page = Robolectric.buildActivity(UniPage.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TtsEngineShadow engine() {
        return Shadow.extract(IndexKt.getTts());
    }

    /**
     * Reads the engine's private mParams bundle by reflection, which is where rate and pitch are
     * checked.
     */
    private static Bundle engineParams() {
        return ReflectionHelpers.getField(IndexKt.getTts(), "mParams");
    }

    @Test
    public void pageSpeaksPausesResumesAndStops() {
        open();
        assertEquals(Arrays.asList("initSuccess"), page.events);

        assertEquals("speak", page.speak("hello world", 1.5, 0.8, 0.5, "en").get("name"));
        TtsEngineShadow engine = engine();
        assertEquals("hello world", engine.getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
        // Rate 1.5 and pitch 0.8 are stored as percentages, 150 and 80, while volume 0.5 goes as a
        // float in the speak call's params.
        assertEquals(150, engineParams().getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(80, engineParams().getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(0.5f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f);
        assertEquals(new Locale("en"), engine.getCurrentLanguage());

        // Runs one queued task, then has the engine report that it reached characters 6 to 11;
        // pause stops the engine, and resume speaks from offset 6, leaving world.
        shadowOf(Looper.getMainLooper()).runOneTask();
        engine.reachRange(6, 11);
        page.pause();
        assertTrue(engine.isStopped());
        idle();
        page.resume();
        assertEquals("world", engine.getLastSpokenText());
        idle();

        page.speak("good night", null, null, null, null);
        assertEquals("stop", page.stop().get("name"));
        assertTrue(engine.isStopped());
        idle();
        // The paused speech gives onStart and onStop, the resumed speech gives onStart and onDone,
        // and the last speak, stopped at once, adds only onStop.
        assertEquals(Arrays.asList("initSuccess", "onStart", "onStop", "onStart", "onDone", "onStop"), page.events);
    }

    @Test
    public void engineThatFailsToStartCallsNoPageCallback() {
        // With a failed init, no callback is recorded, not even initSuccess, and speaking adds
        // none.
        TtsEngineShadow.initStatus = TextToSpeech.ERROR;
        open();
        page.speak("hello", null, null, null, null);
        idle();
        assertTrue(page.events.isEmpty());
    }

    @Test
    public void eachResumeCountsTheOffsetFromTheTextItResumed() {
        open();
        page.speak("one two three", null, null, null, null);
        // Offsets count from the text last spoken: 4 in one two three leaves two three, and then 4
        // in two three leaves three.
        engine().reachRange(4, 7);
        page.pause();
        page.resume();
        assertEquals("two three", engine().getLastSpokenText());
        engine().reachRange(4, 9);
        page.pause();
        page.resume();
        assertEquals("three", engine().getLastSpokenText());
        // paused again before the engine reports any part: it stops, and the text is kept whole
        page.pause();
        assertFalse(IndexKt.isSpeaking());
        page.resume();
        assertEquals("three", engine().getLastSpokenText());
    }

    @Test
    public void unsetRatePitchAndLanguageDefaultWhileVolumeKeepsTheLastGiven() {
        open();
        // Rate and pitch 2 and fr-CA are given once; the next speak with nulls gets rate and pitch
        // 100 and the default locale, but volume stays 0.3.
        page.speak("first", 2, 2, 0.3, "fr-CA");
        assertEquals(Locale.CANADA_FRENCH, engine().getCurrentLanguage());
        page.speak("second", null, null, null, null);
        assertEquals(100, engineParams().getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(100, engineParams().getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(Locale.getDefault(), engine().getCurrentLanguage());
        assertEquals(0.3f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f);
        // Resume with no pause before it speaks the whole last text again, still at volume 0.3.
        page.resume();
        assertEquals("second", engine().getLastSpokenText());
        assertEquals(0.3f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f);
    }

    @Test
    public void engineErrorsOfBothFormsReachThePage() {
        open();
        page.speak("hello", null, null, null, null);
        String id = engine().utteranceId;
        // Both onError overloads, with and without an error code, are sent for the current
        // utterance id, and each one adds onError.
        engine().getUtteranceProgressListener().onError(id);
        engine().getUtteranceProgressListener().onError(id, TextToSpeech.ERROR_NETWORK);
        assertEquals(Arrays.asList("initSuccess", "onError", "onError"), page.events);
    }
}
