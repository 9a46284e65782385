package me.daltarel.github.reveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/** A layout that shows itself in a circle growing from a point until it covers the layout. */
public class RevealLayout extends FrameLayout {

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reveals the layout from the point (x, y) of the screen, in 500 ms. */
    public void show(int x, int y) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Turns the screen point into coordinates inside this layout.
        int centerX = x - location[0], centerY = y - location[1];
        // Reaches the farthest corner. A 400×300 layout revealed from (100, 50) gives hypot(300,
        // 250) ≈ 390.5.
        float radius = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
        ViewAnimationUtils.createCircularReveal(this, centerX, centerY, 0, radius).setDuration(500).start();
    }
}
