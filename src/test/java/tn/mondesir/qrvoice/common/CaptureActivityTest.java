/*
 * Builds CaptureActivity with Robolectric and feeds its camera view frames through QrFrames. It
 * checks the title text and the play button's visibility for a known code, an unknown code and no
 * code, and for the play button it also checks the Intent that opens PlayerActivity.
 */
package tn.mondesir.qrvoice.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * JUnit creates a new test-class instance for each test method, so each test gets its own
     * freshly set-up activity.
     */
    private final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();

    @Test
    public void codeInTheListShowsItsTitleAndPlayOpensThePlayer() throws Exception {
        // The frame holds a QR code of this text, and the test expects the activity to show
        // "Welcome" as its title.
        QrFrames.feed(capture, "QRV-0002");
        assertEquals("Welcome", title());
        View play = capture.findViewById(R.id.play_button);
        assertEquals(View.VISIBLE, play.getVisibility());

        play.performClick();
        // Advances the main looper by 600 ms, so any work the click posted to run within that time
        // has run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent player = shadowOf(capture).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The Intent must carry the voice file and the scanned code as string extras named "file"
        // and "code".
        assertEquals("voices/welcome.wav", player.getStringExtra("file"));
        assertEquals("QRV-0002", player.getStringExtra("code"));
    }

    @Test
    public void unknownCodeOrNoCodeChangesNothing() throws Exception {
        QrFrames.feed(capture, "QRV-9999");
        Thread.sleep(1000);
        // A null text makes QrFrames send a frame with no code in it, and the assertions below
        // require that neither frame changed the blank title or the invisible play button.
        QrFrames.feed(capture, null);
        assertEquals("", title());
        assertEquals(View.INVISIBLE, capture.findViewById(R.id.play_button).getVisibility());
    }

    private String title() {
        return ((TextView) capture.findViewById(R.id.qr_title)).getText().toString();
    }
}
