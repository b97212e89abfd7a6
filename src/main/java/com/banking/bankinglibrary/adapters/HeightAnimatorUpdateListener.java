package com.banking.bankinglibrary.adapters;

import android.animation.ValueAnimator;

/**
 * Applies each animated height frame to the held view, which drives the section's expand and
 * collapse.
 */
public final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableSectionAdapter.ViewWithParams holder;

    /**
     * Instantiates a HeightAnimatorUpdateListener.
     *
     * @param holder The animated view and its layout parameters.
     */
    public HeightAnimatorUpdateListener( ExpandableSectionAdapter.ViewWithParams holder )
    {
        super();
        this.holder = holder;
    }

    /**
     * This method will be invoked on each animation frame.
     *
     * @param animation The animation which was repeated.
     */
    @Override
    public void onAnimationUpdate( ValueAnimator animation )
    {
        // The animator must produce Integer values, or this cast fails; layout params must be set
        // again so the view relays out with the new height.
        this.holder.layoutParams.height =
                (Integer) animation.getAnimatedValue ();
        ( this.holder.view ).setLayoutParams (
                this.holder.layoutParams );
    }
}
