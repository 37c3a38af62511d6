/*
 * Animator counterpart of AnimationEndListener, used by the circular reveal in ShowRevealTask:
 * when the animation ends, the layout's exiting flag chooses between the exit and enter end
 * handlers, both given the stored activity.
 */
package app.reveal.view;

import android.animation.Animator;
import android.app.Activity;

/**
 * Animation end listener for reveal animation
 */
public class RevealEndListener implements Animator.AnimatorListener {

    public final RevealLayout revealView;
    public final Activity activity;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator still reports onAnimationEnd, so a cancelled reveal also runs the
        // chosen end handler.
        if (revealView.exiting)
            RevealLayout.onExitRevealEnd(revealView, activity);
        else
            RevealLayout.onEnterRevealEnd(revealView, activity);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public RevealEndListener(RevealLayout revealView, Activity activity) {
        this.revealView = revealView;
        this.activity = activity;
    }
}
