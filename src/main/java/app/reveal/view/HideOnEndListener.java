/*
 * Animator listener that, once the animation ends, hides the layout with GONE and then tells
 * RevealLayout it is hidden; start, cancel and repeat do nothing.
 */
package app.reveal.view;

import android.animation.Animator;
import android.view.View;

/**
 * Animation end listener made for close operation
 */
public class HideOnEndListener implements Animator.AnimatorListener {
    public final RevealLayout revealView;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visibility is changed first, so onHidden sees the layout already GONE.
        revealView.setVisibility(View.GONE);
        RevealLayout.onHidden(revealView);
    }

    /**
     * Animator.cancel() still calls onAnimationEnd, so a cancelled hide also ends GONE.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public HideOnEndListener(RevealLayout revealView) {
        this.revealView = revealView;
    }
}
