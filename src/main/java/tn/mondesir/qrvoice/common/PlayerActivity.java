/*
 * Plays the media asset named in the launching intent's extras and keeps an InteractivePlayerView
 * in step with it. onCreate opens and prepares a MediaPlayer, wires the view's action buttons, a
 * volume bar and left/right swipes to it, and then starts playback. The sync Runnable copies
 * duration, position and play state into the view and reposts itself every 500 ms while playing.
 * syncNow() restarts that loop after any change. onDestroy stops media and sets it to null, and
 * the sync loop checks for null.
 */
package tn.mondesir.qrvoice.common;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import co.mobiwise.library.InteractivePlayerView;
import co.mobiwise.library.OnActionClickedListener;

import java.io.IOException;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PlayerActivity extends AppCompatActivity {

    private InteractivePlayerView player;
    private TextView qrTitle;
    private DiscreteSeekBar volumeBar;

    MediaPlayer media;

    /**
     * Positions are shown in whole seconds, e.g. a 125,400 ms track at 61,900 ms gives max 125 and
     * progress 61. Max is at least 1, so a clip shorter than a second does not give a zero range.
     */
    Runnable sync = new Runnable() {
        @Override
        public void run() {
            if (media != null) {
                player.setMax(Math.max(1, media.getDuration() / 1000));
                player.setProgress(Math.max(0, media.getCurrentPosition() / 1000));
                // Action 2 shows as selected while playback is paused.
                player.setAction2Selected(!media.isPlaying());

                // Polling stops once playback is paused or finished; syncNow() starts it again.
                if (media.isPlaying())
                    player.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        player = findViewById(R.id.player);

        qrTitle = findViewById(R.id.qr_title);
        volumeBar = findViewById(R.id.play_progress);

        Bundle item = getIntent().getExtras();

        qrTitle.setText(item.getString("title"));

        try {
            // The file extra is a path relative to the media asset folder, in the form Database
            // builds it.
            AssetFileDescriptor afd = getAssets().openFd("media/" + item.getString("file"));
            media = new MediaPlayer();
            media.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            media.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            // Without a playable source, the screen closes before any listener is attached.
            finish();
            return;
        }

        player.setOnActionClickedListener(new OnActionClickedListener() {
            @Override
            public void onActionClicked(int id) {
                // Action 1 restarts from the beginning, action 2 toggles between play and pause,
                // and action 3 copies the view's selected state into looping.
                switch (id) {
                    case 1:
                        media.seekTo(0);
                        media.start();
                        break;
                    case 2:
                        if (media.isPlaying()) {
                            media.pause();
                        } else {
                            media.start();
                        }
                        break;
                    case 3:
                        media.setLooping(player.isAction3Selected());
                        break;
                }

                syncNow();
            }
        });

        volumeBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Turns the bar value into a volume fraction on both channels, e.g. 40 becomes
                // 0.4.
                media.setVolume(value / 100.0f, value / 100.0f);
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });


        syncNow();
        media.start();

        player.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {
                // Swipes jump 3 seconds forward or back from the current position.
                media.seekTo(media.getCurrentPosition() + 3000);
                syncNow();
            }

            @Override
            public void onSwipeLeft() {
                media.seekTo(media.getCurrentPosition() - 3000);
                syncNow();
            }
        });

        // Queues a fresh sync now that playback has started, replacing the run queued before
        // start.
        syncNow();
    }

    private void syncNow() {
        // Removing first leaves a single pending sync, so repeated calls never start parallel
        // polling loops.
        player.removeCallbacks(sync);
        player.post(sync);
    }


    @Override
    protected void onDestroy() {
        // Setting media to null turns any sync still pending into a no-op.
        if (media != null) {
            media.stop();
            media = null;
        }
        super.onDestroy();
    }
}
