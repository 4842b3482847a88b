/*
 * Moves and zooms a view from raw touch events: one finger adds the distance moved since the last
 * event to the view's translation, and two fingers set its scale from their current spacing over
 * the spacing when the second finger went down. The fields carry that state from one event to the
 * next.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a view with one finger and zooms it with two (pinch), through its translation and scale.
 */
public class MultiTouchListener implements View.OnTouchListener {
    public float lastX;
    public float lastY;
    public float startSpacing;
    public float startScale = 1f;
    public boolean dragRestarts;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Zoom starts from the view's current scale, so a second pinch carries on from the
                // first.
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Zero once a finger lifts, which keeps the ratio from dividing by zero; 100
                    // px at the start and 200 px now gives startScale × 2.
                    if (startSpacing > 0) {
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (dragRestarts) {
                    // After a pinch the finger left on the screen carries on the drag from where
                    // it is.
                    dragRestarts = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Moves made with two fingers do not update lastX/lastY, so the next one-finger
                // move has to reset them first.
                dragRestarts = true;
                startSpacing = 0;
                break;
        }
        return true;
    }

    public static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
