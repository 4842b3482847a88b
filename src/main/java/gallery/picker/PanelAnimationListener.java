/*
 * Ties a panel animation to the panel: the animated view becomes visible when the animation
 * starts, and when it ends the panel is laid out again and its runningAnimation is cleared, so the
 * panel no longer sees an animation in progress.
 */
package gallery.picker;

import android.view.View;
import android.view.animation.Animation;

import com.photo.gallery.pro.VerticalSlidingPanel;

public class PanelAnimationListener implements Animation.AnimationListener
{
    public final VerticalSlidingPanel panel;
    public final View view;

    public PanelAnimationListener(VerticalSlidingPanel verticalSlidingPanel, View view)
    {
        this.panel = verticalSlidingPanel;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        panel.requestLayout();
        panel.runningAnimation = null;
    }
}
