/*
 * Checks MySyntherizer's batch speaking and VoiceUtils' stop handling under Robolectric. Each test
 * initialises the singleton, speaks, then advances the main looper by five minutes of virtual time
 * so every queued callback runs before the asserts. Each test ends with release so the next one
 * can initialise the singleton again.
 */
package com.dalreria.app.libtts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.dalreria.manage.libcommon.utils.VoiceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text longer than one chunk is spoken as a batch, and the UI hears one finish for it; a stop goes to the speech it stopped. */
@RunWith(RobolectricTestRunner.class)
public class MySyntherizerTest {

    @Test
    public void speaksLongTextInChunksAndReportsOneFinish() throws Exception {
        MySyntherizer synthesizer = MySyntherizer.getInstance();
        // init returns true once the singleton is set up with the given application, app id, key
        // and secret.
        assertTrue(synthesizer.init(RuntimeEnvironment.getApplication(), "app", "key", "secret"));
        List<String> finished = new ArrayList<>();
        synthesizer.setUiMessageListener(new UiMessageListener() {
            @Override
            public void onError(String utteranceId, String message) {
                fail(utteranceId + ": " + message);
            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                finished.add(utteranceId);
            }
        });

        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            text.append("本月认购").append(i).append("套，");
        }
        // Twelve repeated clauses make the text long enough that splitting at SPLITNUM gives more
        // than one chunk, so the batch path is the one under test.
        String[] chunks = PatternUtil.getSpiltMessage(text.toString(), PatternUtil.SPLITNUM);
        assertTrue(chunks.length > 1);
        assertEquals(0, synthesizer.speak(chunks));
        // Five minutes of looper time lets every chunk finish speaking before the listener's
        // record is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        // The whole batch reports exactly one finish, under the batch's end id; any onError fails
        // the test from inside the listener.
        assertEquals(Collections.singletonList("speakDefaultUtteranceId_end"), finished);
        synthesizer.release();
    }

    @Test
    public void aStopReachesTheSpeechItStoppedAndNotTheNextOne() {
        MySyntherizer synthesizer = MySyntherizer.getInstance();
        assertTrue(synthesizer.init(RuntimeEnvironment.getApplication(), "app", "key", "secret"));
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        VoiceUtils voice = VoiceUtils.getInstance();
        // The first speech is stopped before it completes, and the second speech starts right
        // after the stop.
        voice.runSpeak("本月认购12套", first::add);
        voice.stop();
        voice.runSpeak("本月签约8套", second::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        // Each callback fires once: the stopped speech gets "1" and the next speech gets "0", so
        // the stop's result does not reach the next speech.
        assertEquals(Collections.singletonList("1"), first);
        assertEquals(Collections.singletonList("0"), second);
        synthesizer.release();
    }
}
