package tn.mondesir.qrvoice.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.widget.EditText;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Frame;
import com.otaliastudios.cameraview.FrameProcessor;
import com.otaliastudios.cameraview.Size;

import java.nio.ByteBuffer;

/**
 * Reads a two-line QR code from the camera and fills the code and serial fields with the decoded
 * lines.
 */
public class UnlockActivity extends AppCompatActivity implements FrameProcessor  {


    private CameraView cameraView;

    BarcodeDetector barcodeDetector;
    private EditText inputSerial;
    private EditText inputCode;
    private long lastFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);

        inputCode = (EditText) findViewById(R.id.input_code);
        inputSerial = (EditText) findViewById(R.id.input_serial);

        barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

        cameraView = (CameraView) findViewById(R.id.surface_view);
        cameraView.addFrameProcessor(this);

    }

    @Override
    public void process(@NonNull Frame frame) {

        // At most one detection per second of frame time; frames in between are dropped.
        if (frame.getTime() - lastFrame >= 1000) {
            lastFrame = frame.getTime();

            Size s = frame.getSize();
            com.google.android.gms.vision.Frame f = new com.google.android.gms.vision.Frame.Builder()
                    .setImageData(ByteBuffer.wrap(frame.getData()), s.getWidth(),
                            s.getHeight(), frame.getFormat())
                    .build();

            SparseArray<Barcode> barcodes = barcodeDetector.detect(f);

            if (barcodes.size() != 0) {
                for (int i=0; i<barcodes.size(); i++) {
                    Barcode code = barcodes.valueAt(i);
                    // Only text that splits into exactly two lines is used, first as code and
                    // second as serial; a trailing "\n" adds no part, so "a\nb\n" still qualifies.
                    final String[] parts = code.rawValue.split("\n");
                    if (parts.length == 2) {
                        // Each matching code posts its own update, so with several in one frame
                        // the last one posted wins.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inputCode.setText(Protection.illuminate(parts[0]));
                                inputSerial.setText(Protection.illuminate(parts[1]));
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only between onResume and onPause.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        cameraView.destroy();
        super.onDestroy();
    }

}
