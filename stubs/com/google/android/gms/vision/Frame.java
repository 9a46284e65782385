/* Stand-in for Play services vision's Frame: an image, whose first width × height bytes are its luminance. */
package com.google.android.gms.vision;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.nio.ByteBuffer;

public class Frame {

    private LuminanceSource luminance;

    public LuminanceSource getLuminance() {
        return luminance;
    }

    public static class Builder {

        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            // Ignores format, which the library checks.
            frame.luminance = new PlanarYUVLuminanceSource(data.array(), width, height, 0, 0, width, height, false);
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
