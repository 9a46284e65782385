/*
 * Scans camera preview frames for QR codes, looks each decoded value up in the CSV-backed
 * Database, and on a match shows the item's title and a play button that opens PlayerActivity. The
 * CameraView passes frames to process(), which runs on the camera's frame thread, so UI changes
 * are posted back with runOnUiThread. foundItem is the state the two sides share: process() sets
 * it, and the play button's click handler reads it to build the extras for the player. The camera
 * runs between onResume and onPause and is released in onDestroy.
 */
package tn.mondesir.qrvoice.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Frame;
import com.otaliastudios.cameraview.FrameProcessor;
import com.otaliastudios.cameraview.Size;

import java.nio.ByteBuffer;

import me.daltarel.github.reveallayout.RevealLayout;

public class CaptureActivity extends AppCompatActivity implements FrameProcessor {


    private CameraView cameraView;

    private TextView qrTitle;
    private FloatingActionButton playButton;

    private Database db;

    BarcodeDetector barcodeDetector;
    /**
     * Time of the last frame that was decoded, in the units of Frame.getTime(); it starts at zero.
     */
    private long lastFrame;
    /**
     * Extras of the last matched database row; while it is null, taps on the play button do
     * nothing.
     */
    private Bundle foundItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        qrTitle = findViewById(R.id.qr_title);

        playButton = findViewById(R.id.play_button);

        configurePlayButton();

        db = new Database(getApplicationContext());

        barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

        cameraView = findViewById(R.id.surface_view);
        // Registering this activity as a frame processor sends every preview frame into process().
        cameraView.addFrameProcessor(this);


    }

    private void configurePlayButton() {
        final RevealLayout revealLayout = findViewById(R.id.reveal_layout);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foundItem != null) {

                    // Blocks repeated taps during the transition; the second delayed task turns
                    // clicks back on.
                    playButton.setClickable(false);

                    // Centre of the button on screen is the origin of the circular reveal, e.g. a
                    // 56x56 button at (100, 800) gives (128, 828).
                    final int[] location = new int[2];
                    playButton.getLocationOnScreen(location);
                    location[0] += playButton.getWidth() / 2;
                    location[1] += playButton.getHeight() / 2;

                    final Intent intent = new Intent(CaptureActivity.this, PlayerActivity.class);
                    intent.putExtras(foundItem);

                    revealLayout.setVisibility(View.VISIBLE);
                    revealLayout.show(location[0], location[1]);

                    // The player starts after 600, once the reveal has run, and is given no enter
                    // animation.
                    playButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                            overridePendingTransition(0, R.anim.hold);
                        }
                    }, 600L);

                    // At 960, after the player is up, the overlay is hidden and the button is
                    // re-enabled, so the screen is usable when the user comes back.
                    playButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playButton.setClickable(true);
                            revealLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 960L);
                }

            }
        });
    }

    @Override
    public void process(@NonNull Frame frame) {

        // Decodes at most one frame per 1000 time units, e.g. with lastFrame at 5000, frames at
        // 5400 and 5999 are skipped and the one at 6000 is decoded.
        if (frame.getTime() - lastFrame >= 1000) {
            lastFrame = frame.getTime();

            Size s = frame.getSize();
            // Wraps the raw preview bytes in a vision Frame, using the size and image format the
            // camera reported.
            com.google.android.gms.vision.Frame f = new com.google.android.gms.vision.Frame.Builder()
                    .setImageData(ByteBuffer.wrap(frame.getData()), s.getWidth(),
                            s.getHeight(), frame.getFormat())
                    .build();

            SparseArray<Barcode> barcodes = barcodeDetector.detect(f);

            if (barcodes.size() != 0) {
                // When several codes are in view, only the first one is used.
                Barcode code = barcodes.valueAt(0);

                final Bundle item = db.getItem(code.rawValue);

                // getItem returns the stored Bundle, so this reference check skips the UI update
                // when the same code is matched again; a code that is not in the database leaves
                // the previous match in place.
                if (foundItem != item && item != null)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            foundItem = item;
                            qrTitle.setText(item.getString("title"));
                            playButton.setVisibility(View.VISIBLE);

                            // Scaling from 0 to 1 pops the button in again each time a new item is
                            // matched.
                            playButton.setScaleX(0f);
                            playButton.setScaleY(0f);
                            playButton.animate().scaleX(1f).scaleY(1f).start();
                        }
                    });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Frames are only delivered while the activity is in the foreground.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        // The camera is released before the activity is torn down.
        cameraView.destroy();
        super.onDestroy();
    }
}
