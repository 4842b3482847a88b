package com.photo.gallery.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import gallery.picker.PanelAnimationListener;

/**
 * Slides its child (the picker's folder list) down into view and back up out of it. A closed
 * panel lays its child out just above its own top edge, where it is clipped away and takes no
 * touches.
 */
public class VerticalSlidingPanel extends FrameLayout {
    public boolean expanded;
    /**
     * The slide in progress, or null; PanelAnimationListener clears it when the slide ends.
     */
    public Animation runningAnimation;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!expanded) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Moves the child up by its own bottom, so a child laid out at 0..300 sits at
                // -300..0.
                child.offsetTopAndBottom(-child.getBottom());
            }
        }
    }

    /**
     * Opens a closed panel or closes an open one; ignored while a slide runs. The child moves by
     * the animation, then the layout that PanelAnimationListener asks for puts it in its new place.
     */
    public void toggle() {
        if (runningAnimation != null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // Sliding by the panel's height lands exactly in place only while the child's bottom
        // equals that height, as with a child filling the panel.
        int distance = getHeight();
        // Flipped now so the layout after the slide places the child for the new state.
        expanded = !expanded;
        Animation animation = expanded
                ? new TranslateAnimation(0, 0, 0, distance)
                : new TranslateAnimation(0, 0, 0, -distance);
        animation.setDuration(250);
        animation.setAnimationListener(new PanelAnimationListener(this, child));
        runningAnimation = animation;
        child.startAnimation(animation);
    }
}
