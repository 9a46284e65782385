package tn.mondesir.qrvoice.common;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.otaliastudios.cameraview.CameraView;

/** Feeds an activity's camera an NV21 frame that holds a QR code of the text, or none for null. */
final class QrFrames {

    static void feed(Activity activity, String text) throws WriterException {
        // A 200×200 QR code. null gives an all-white matrix with no code.
        BitMatrix code = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 image of 200×200 holds 40000 luminance bytes plus 20000 chroma bytes, which is
        // 200 × 300.
        byte[] nv21 = new byte[200 * 300];
        for (int i = 0; i < nv21.length; i++)
            nv21[i] = i < 200 * 200 && code.get(i % 200, i / 200) ? 0 : (byte) 255;
        ((CameraView) activity.findViewById(R.id.surface_view)).feed(nv21, 200, 200);
    }
}
