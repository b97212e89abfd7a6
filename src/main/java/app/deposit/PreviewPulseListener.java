/*
 * Adds a brief pulse to the check flipper each time its fade-in starts, but only when the current
 * check view shows the first preview state.
 */
package app.deposit;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.alvetec.rdcframework.model.CameraInstructionStates;
import com.alvetec.rdcframework.views.FrontCheckView;

/**
 * The Camera preview animation listener to create the pulsating effect around the front check display.
 */
public final class PreviewPulseListener implements Animation.AnimationListener {
    public final CameraInstructionFragment fragment;

    public PreviewPulseListener(CameraInstructionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        final CameraInstructionFragment fragment = this.fragment;
        FrontCheckView view = (FrontCheckView) fragment.checkFlipper.getCurrentView();
        if (view.getAnimationState() == CameraInstructionStates.INSTRUCTION_STATE_BW_PREVIEW_1) {
            // Scales the whole flipper from 100% to 102.5% about its centre over 600 ms with
            // easing, so a 200 px wide view grows by 5 px.
            Animation preview = new ScaleAnimation(1, 1.025f, 1, 1.025f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            preview.setInterpolator(new AccelerateDecelerateInterpolator());
            preview.setDuration(300 * 2);
            fragment.checkFlipper.startAnimation(preview);
        }
    }

    /**
     * Only the start event is used.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
