/*
 * Stand-in for android-gif-drawable's GifDrawable, whose decoder is native code for Android only:
 * it draws the GIF's first frame and plays its loops in time, from the delays in the GIF's blocks.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable implements Runnable {

    private final List<AnimationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    /**
     * In this stub, 0 means endless whatever loop count the GIF itself declares, while the library
     * takes the GIF's own loop count until setLoopCount changes it.
     */
    private int loopCount;
    private int loops;

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, read(res, id));
    }

    private GifDrawable(Resources res, byte[] gif) {
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        duration = duration(gif);
        handler.postDelayed(this, duration);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void run() {
        int loop = loops++;
        for (AnimationListener listener : listeners)
            listener.onAnimationCompleted(loop);
        if (loopCount == 0 || loops < loopCount)
            handler.postDelayed(this, duration);
    }

    private static byte[] read(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    /** Sums the delays of the graphic control extensions, in milliseconds. */
    private static long duration(byte[] gif) {
        long sum = 0;
        int i = 13 + colorTable(gif[10]);
        while (gif[i] != 0x3B) {
            if (gif[i] == 0x2C) {
                i += 11 + colorTable(gif[i + 9]);
            } else {
                if ((gif[i + 1] & 0xFF) == 0xF9)
                    sum += ((gif[i + 4] & 0xFF) | (gif[i + 5] & 0xFF) << 8) * 10L;
                i += 2;
            }
            while (gif[i] != 0)
                i += (gif[i] & 0xFF) + 1;
            i++;
        }
        return sum;
    }

    private static int colorTable(byte flags) {
        return (flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0;
    }
}
