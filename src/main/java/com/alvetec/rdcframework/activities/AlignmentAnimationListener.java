/*
 * Drives the middle step of the alignment guide: the layout becomes visible when its
 * grow-and-fade-in starts, and when that ends a fade-out is started that waits 1200 ms, lasts 1400
 * ms and hands on to FadeOutAnimationListener.
 */
package com.alvetec.rdcframework.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AlignmentAnimationListener implements Animation.AnimationListener {
    /**
     * FadeOutAnimationListener and CenterFocusRunnable reach the activity's views and state
     * through this field.
     */
    public final CameraActivity activity;

    public AlignmentAnimationListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.alignmentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation fade_out = new AlphaAnimation(1.0f, 0.0f);
        fade_out.setDuration(1400);
        fade_out.setStartOffset(1200);
        fade_out.setAnimationListener(new FadeOutAnimationListener(this));
        activity.alignmentLayout.startAnimation(fade_out);
    }

}
