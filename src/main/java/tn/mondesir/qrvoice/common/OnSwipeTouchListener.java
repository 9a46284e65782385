/*
 * Passes every touch event to a GestureDetector whose fling callback compares horizontal with
 * vertical travel between the down and up events. When horizontal travel wins, it calls
 * onSwipeRight or onSwipeLeft, which are empty hooks for subclasses to override.
 */
package tn.mondesir.qrvoice.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Tells a horizontal fling as a swipe right or left, and leaves every other touch to the view. */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float distanceX = e2.getX() - e1.getX();
                // A fling at least as tall as it is wide, such as 100 px across and 100 px down,
                // is not a swipe and is left unhandled.
                if (Math.abs(distanceX) <= Math.abs(e2.getY() - e1.getY()))
                    return false;
                if (distanceX > 0)
                    onSwipeRight();
                else
                    onSwipeLeft();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The view's own handling runs only when the detector did not take the event. ACTION_DOWN
        // is always claimed, so the moves and the lift of that gesture still reach this listener.
        return gestureDetector.onTouchEvent(event) || view.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }
}
