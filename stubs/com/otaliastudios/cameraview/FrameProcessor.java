/* Stand-in for CameraView 1.x's FrameProcessor: see CameraView. */
package com.otaliastudios.cameraview;

public interface FrameProcessor {
    void process(Frame frame);
}
