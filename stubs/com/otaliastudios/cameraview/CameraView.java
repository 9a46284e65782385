/* Stand-in for CameraView 1.x, the camera: while it is started, feed() hands its processors a frame. */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private final List<FrameProcessor> processors = new ArrayList<>();
    private boolean started;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFrameProcessor(FrameProcessor processor) {
        processors.add(processor);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        stop();
        processors.clear();
    }

    /** The device's part: an NV21 image. */
    public void feed(byte[] data, int width, int height) {
        if (!started)
            return;
        Frame frame = new Frame(data, System.currentTimeMillis(), new Size(width, height), ImageFormat.NV21);
        // In this stub, processors run in turn on the thread that calls feed, while CameraView
        // runs them on a background thread.
        for (FrameProcessor processor : processors)
            processor.process(frame);
    }
}
