/*
 * Robolectric tests of the first screens. EntryActivity, given three seconds of main-looper time,
 * must start WelcomeActivity and finish itself, and each of WelcomeActivity's two buttons must
 * start its own activity. nextStarted reads the class name from an activity's next started Intent.
 */
package tn.mondesir.qrvoice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensWelcomeAfterItsLoop() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Advances simulated main-looper time by three seconds, running everything posted to be
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(entry));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void welcomeButtonsOpenCaptureAndUnlock() {
        assertEquals(CaptureActivity.class.getName(), clickOnWelcome(R.id.capture_button));
        assertEquals(UnlockActivity.class.getName(), clickOnWelcome(R.id.unlock_button));
    }

    private static String clickOnWelcome(int button) {
        // Builds a new WelcomeActivity for each click, so the Intent that is read can only come
        // from this button.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(button).performClick();
        return nextStarted(welcome);
    }

    /**
     * getNextStartedActivity takes the oldest Intent not yet read and gives null when there is
     * none, which here makes the call chain throw and fail the test.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
