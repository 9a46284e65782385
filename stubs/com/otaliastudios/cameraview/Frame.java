/* Stand-in for CameraView 1.x's Frame: see CameraView. */
package com.otaliastudios.cameraview;

public class Frame {

    private final byte[] data;
    private final long time;
    private final Size size;
    private final int format;

    Frame(byte[] data, long time, Size size, int format) {
        this.data = data;
        this.time = time;
        this.size = size;
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public Size getSize() {
        return size;
    }

    public int getFormat() {
        return format;
    }
}
