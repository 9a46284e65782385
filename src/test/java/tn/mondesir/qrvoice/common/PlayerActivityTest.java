/*
 * Opens PlayerActivity from an Intent holding a title and a file, with Robolectric's
 * ShadowMediaPlayer reporting each source as 60 s long. It then drives the player view with taps
 * and drags, moves the seek bar and swipes the title. Each step is checked against the MediaPlayer
 * that the activity exposes as its media field.
 */
package tn.mondesir.qrvoice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsTheItemAndFollowsItsActionsVolumeAndSwipes() {
        // Gives each data source a duration of 60000 ms and a preparation delay of 0 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerActivity activity = open("voices/hello.wav");
        MediaPlayer media = activity.media;
        View player = activity.findViewById(R.id.player);
        TextView title = activity.findViewById(R.id.qr_title);
        assertEquals("Hello", title.getText().toString());
        assertTrue(media.isPlaying());

        // A tap is a down and a lift on the same column; on action 2 it pauses, and a second tap
        // resumes.
        touch(player, 2, 2);
        assertFalse(media.isPlaying());
        touch(player, 2, 2);
        assertTrue(media.isPlaying());
        touch(player, 3, 3);
        assertTrue(media.isLooping());

        int position = media.getCurrentPosition();
        // A drag from action 1 to action 3 must move the position 3000 ms forward, a drag from 3
        // to 1 must move it back by the same amount, and a tap on action 1 must return to 0.
        touch(player, 1, 3);
        assertEquals(position + 3000, media.getCurrentPosition());
        touch(player, 3, 1);
        assertEquals(position, media.getCurrentPosition());
        touch(player, 1, 1);
        assertEquals(0, media.getCurrentPosition());

        ((SeekBar) activity.findViewById(R.id.play_progress)).setProgress(40);
        // Progress 40 must give a left volume of 0.4, checked within 0.001.
        assertEquals(0.4f, shadowOf(media).getLeftVolume(), 0.001f);

        // A one-slot array, because the anonymous subclass below can only capture effectively
        // final locals but still needs a counter it can increase.
        int[] swipes = new int[1];
        title.setOnTouchListener(new OnSwipeTouchListener(activity) {
            @Override
            public void onSwipeLeft() {
                swipes[0]++;
            }
        });
        // A drag from the right column to the left one on the title must count as exactly one left
        // swipe.
        touch(title, 3, 1);
        assertEquals(1, swipes[0]);
    }

    @Test
    public void itemWithoutItsFileClosesThePlayer() {
        // When the named file does not exist, the activity must already be finishing after setup.
        assertTrue(open("voices/missing.wav").isFinishing());
    }

    private static PlayerActivity open(String file) {
        Intent intent = new Intent().putExtra("title", "Hello").putExtra("file", file);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** A finger put down on action `from` (1 to 3) and lifted on action `to`, through the layout. */
    private static void touch(View view, int from, int to) {
        // y is 5/6 of the way down the view, in the parent's coordinates because getTop is added.
        // The x for action n is (2n - 1)/6 of the width, so actions 1, 2 and 3 give 1/6, 3/6 and
        // 5/6.
        float y = view.getTop() + view.getHeight() * 5 / 6f, fromX = view.getWidth() * (2 * from - 1) / 6f;
        float toX = view.getWidth() * (2 * to - 1) / 6f;
        View parent = (View) view.getParent();
        // The events go to the parent so its dispatch routes them to the child under the point.
        // The event times of 0, 10 and 20 ms give a GestureDetector a time span for measuring
        // velocity.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
        // Runs whatever the gesture posted to the main looper, so the caller's assertions see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
