/*
 * Keeps the bar's progress and max plus one selected flag per action, and every setter calls
 * invalidate so the next onDraw shows the change. onTouchEvent and onDraw split the width into the
 * same three equal columns. A touch flips a flag and then notifies the listener, and onDraw paints
 * the flags' state as opaque or faded circles.
 */
package co.mobiwise.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A player that draws its progress as a bar along its top, and three actions in a row along its
 * bottom: a tap on action 1, 2 or 3 flips that action's selected state and tells the listener.
 */
public class InteractivePlayerView extends View {

    private static final String[] WORDS = {"", "Restart", "Pause", "Loop"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed by action number, like WORDS, so actions 1 to 3 use slots 1 to 3 and slot 0 is left
     * unused by both onTouchEvent and onDraw.
     */
    private final boolean[] selected = new boolean[4];
    /**
     * Starts at 1 so the bar's width, width * progress / max, is defined before setMax is called;
     * for example, progress 30 of max 60 on a 600 px wide view fills 300 px.
     */
    private int max = 1;
    private int progress;
    private OnActionClickedListener listener;

    public InteractivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setAction2Selected(boolean selected) {
        this.selected[2] = selected;
        invalidate();
    }

    public boolean isAction3Selected() {
        return selected[3];
    }

    public void setOnActionClickedListener(OnActionClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift in the bottom third of the height picks an action, but the method returns
        // true for every event, so the view keeps receiving the rest of each gesture.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= getHeight() * 2 / 3f) {
            // On a 300 px wide view, x = 250 gives 1 + (int) 2.5 = 3. The min keeps x = width,
            // which would give 4, inside the array.
            int action = Math.min(3, 1 + (int) (event.getX() * 3 / getWidth()));
            selected[action] = !selected[action];
            invalidate();
            // The flag is already flipped when the listener runs, so a call to isAction3Selected
            // from inside onActionClicked sees the new state.
            if (listener != null)
                listener.onActionClicked(action);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, width * progress / max, height / 24, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height / 24);
        for (int action = 1; action <= 3; action++) {
            // Puts each circle at the centre of its column, at 1/6, 3/6 and 5/6 of the width,
            // which are the columns onTouchEvent uses.
            float x = width * (2 * action - 1) / 6;
            // Hue is 100, 200 or 300 by action, and alpha is 255 when the action is selected and
            // 96 when it is not.
            paint.setColor(Color.HSVToColor(selected[action] ? 255 : 96, new float[] {action * 100, 1, 0.8f}));
            canvas.drawCircle(x, height * 5 / 6, height / 12, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(WORDS[action], x, height * 47 / 48, paint);
        }
    }
}
