package com.banking.bankinglibrary.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment;

/**
 * Forwards the end of a section animation to the adapter's listener, which must be a
 * LoanOverpaymentFragment or the cast fails.
 */
public final class  AnimationEndListener extends AnimatorListenerAdapter {
    public final ExpandableSectionAdapter.ViewWithParams holder;

    /**
     * Instantiates an AnimationEndListener.
     *
     * @param holder The animated view and its layout parameters.
     */
    public AnimationEndListener( ExpandableSectionAdapter.ViewWithParams holder )
    {
        super();
        this.holder = holder;
    }

    /**
     * Notifies the end of an animation.
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public void onAnimationEnd( Animator animation )
    {
        ( (LoanOverpaymentFragment)
                this.holder.adapter.listener ).onSectionAnimationEnd ();
    }
};
