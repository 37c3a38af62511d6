/*
 * Starts showing a RevealLayout: on Lollipop or later with circular reveal enabled it animates a
 * circle growing from the layout's reveal center, otherwise it hands off to
 * RevealLayout.revealWithoutAnimator. In the animated path, RevealEndListener runs the end handler
 * when the circle finishes.
 */
package app.reveal.view;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AnimationUtils;

/**
 * Initiates Reveal state of view.
 */
public class ShowRevealTask implements Runnable{
    public final RevealLayout revealView;
    public final Activity activity;

    @Override
    public void run() {
        // createCircularReveal exists only from API 21, hence the version check before the flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && revealView.circularRevealEnabled) {
            // Width and height are 0 before layout, so this must run after measuring; the
            // diagonal, e.g. 300x400 gives 500, reaches every corner from any center inside the
            // view.
            float finalRadius = (float) Math.hypot(revealView.getWidth(), revealView.getHeight());
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(revealView, revealView.revealCenter.getPoint()
                            .x,revealView.revealCenter.getPoint()
                            .y,0, finalRadius);
            animator.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_linear_in));
            animator.setDuration(revealView.duration);

            animator.addListener(new RevealEndListener(revealView,activity));

            // Made visible just before start; the radius begins at 0, so nothing shows until the
            // circle grows.
            revealView.setVisibility(View.VISIBLE);
            animator.start();
        } else
            // no circular reveal available or enabled
            RevealLayout.revealWithoutAnimator(revealView, activity);
    }

    public ShowRevealTask(RevealLayout revealView, Activity activity) {
        this.revealView = revealView;
        this.activity = activity;
    }
}
