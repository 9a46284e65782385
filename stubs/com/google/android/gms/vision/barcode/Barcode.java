/* Stand-in for Play services vision's Barcode: what the BarcodeDetector stand-in found. */
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int QR_CODE = 256;

    public String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
