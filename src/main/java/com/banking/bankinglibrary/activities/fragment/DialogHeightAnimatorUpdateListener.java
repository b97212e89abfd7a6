/*
 * Drives a view's height from a ValueAnimator: on each frame the animated value becomes the layout
 * height.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.animation.ValueAnimator;

public final class DialogHeightAnimatorUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final BillPayExistingPayeeFragment.ViewResizer holder;

    public DialogHeightAnimatorUpdateListener(BillPayExistingPayeeFragment.ViewResizer holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an int animator; a float one would throw ClassCastException. Setting the
        // params again makes the view lay out anew.
        holder.layoutParams.height = (Integer) animator.getAnimatedValue();
        holder.view.setLayoutParams(holder.layoutParams);
    }
}
