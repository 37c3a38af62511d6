/*
 * Bridges view-animation completion to RevealLayout: when the Animation ends, the layout's exiting
 * flag picks whether the exit or the enter end handler runs with the stored activity.
 */
package app.reveal.view;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Animation end listener for view animations
 */
public class AnimationEndListener implements Animation.AnimationListener {

    public final RevealLayout revealView;
    public final Activity activity;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is read when the animation ends, not at construction, so it must be set before
        // the animation finishes.
        if(revealView.exiting)
            RevealLayout.onExitRevealEnd(revealView, activity);
        else
            RevealLayout.onEnterRevealEnd(revealView, activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public AnimationEndListener(RevealLayout revealView, Activity activity) {
        this.revealView = revealView;
        this.activity = activity;
    }
}
