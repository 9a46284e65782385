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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerActivity activity = open("voices/hello.wav");
        MediaPlayer media = activity.media;
        View player = activity.findViewById(R.id.player);
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.qr_title)).getText().toString());
        assertTrue(media.isPlaying());

        touch(player, 2, 2);
        assertFalse(media.isPlaying());
        touch(player, 2, 2);
        assertTrue(media.isPlaying());
        touch(player, 3, 3);
        assertTrue(media.isLooping());

        int position = media.getCurrentPosition();
        touch(player, 1, 3);
        assertEquals(position + 3000, media.getCurrentPosition());
        touch(player, 3, 1);
        assertEquals(position, media.getCurrentPosition());
        touch(player, 1, 1);
        assertEquals(0, media.getCurrentPosition());

        ((SeekBar) activity.findViewById(R.id.play_progress)).setProgress(40);
        assertEquals(0.4f, shadowOf(media).getLeftVolume(), 0.001f);
    }

    @Test
    public void itemWithoutItsFileClosesThePlayer() {
        assertTrue(open("voices/missing.wav").isFinishing());
    }

    private static PlayerActivity open(String file) {
        Intent intent = new Intent().putExtra("title", "Hello").putExtra("file", file);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** A finger put down on action `from` (1 to 3) and lifted on action `to`: a tap, or a swipe. */
    private static void touch(View player, int from, int to) {
        float y = player.getHeight() * 5 / 6f, fromX = player.getWidth() * (2 * from - 1) / 6f;
        float toX = player.getWidth() * (2 * to - 1) / 6f;
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
