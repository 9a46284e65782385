/*
 * Stand-in for Play services vision's BarcodeDetector, which decodes inside Google Play services on
 * a phone: it finds the QR codes in a frame with ZXing.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

public class BarcodeDetector {

    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        try {
            Result[] results = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(frame.getLuminance())));
            for (int i = 0; i < results.length; i++)
                found.put(i, new Barcode(results[i].getText()));
        } catch (NotFoundException e) {
            // no QR code in this frame
        }
        return found;
    }

    public static class Builder {

        private final BarcodeDetector detector = new BarcodeDetector();

        public Builder(Context context) {
        }

        /**
         * Ignores formats and reads only QR codes. The library reads the formats set.
         */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return detector;
        }
    }
}
