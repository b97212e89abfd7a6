/*
 * Handles the last step of the alignment guide. As the fade-out starts, it schedules the centre
 * focus hint. When the fade-out ends, it hides the alignment layout, puts the overlay back in the
 * mode matching the toggle and, in manual mode, may show a tooltip over the info button.
 */
package com.alvetec.rdcframework.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel.RDCImageSide;

import tooltip.TooltipHelper;

public final class FadeOutAnimationListener implements Animation.AnimationListener {
    public final AlignmentAnimationListener alignmentListener;

    public FadeOutAnimationListener(AlignmentAnimationListener alignmentListener) {
        this.alignmentListener = alignmentListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // CenterFocusRunnable is posted on the main looper to run 1600 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new CenterFocusRunnable(this), 1600);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        alignmentListener.activity.alignmentLayout.setVisibility(View.INVISIBLE);
        CameraActivity activity = alignmentListener.activity;
        // Sets mode 0 when the toggle is checked (automatic) and 1 otherwise (manual), replacing
        // the mode 2 set in showAlignmentGuide.
        activity.cameraOverlay.setCameraMode(activity.cameraModeToggle.isChecked() ? 0 : 1);
        // The tooltip appears only in manual mode, and only for a side whose instruction flag is
        // off while its tooltip flag is still on; both flags default to true.
        if (!activity.cameraModeToggle.isChecked()) {
            // display tool tip if needed
            if (((activity.imageSide == RDCImageSide.FRONT) && (!activity.settingsPrefs.getBoolean("settings.deposit.showFrontInstruction", true)) && (activity.settingsPrefs.getBoolean("settings.deposit.showFrontTooltip", true)))
                    || ((activity.imageSide == RDCImageSide.BACK) && (!activity.settingsPrefs.getBoolean("settings.deposit.showBackInstruction", true)) && (activity.settingsPrefs.getBoolean("settings.deposit.showBackTooltip", true)))) {
                // A failure while building the tooltip is ignored, and the guide finishes without
                // it.
                try {
                    // display popup over information button
                    TooltipHelper.TooltipBuilder builder = new TooltipHelper.TooltipBuilder(activity);
                    // Ties the tooltip to this side's tooltip preference, the same key the info
                    // button clears.
                    builder.preferenceKey = activity.imageSide == RDCImageSide.FRONT ? "settings.deposit.showFrontTooltip" : "settings.deposit.showBackTooltip";
                    builder.iconResId = R.drawable.rdc_info;
                    builder.message = activity.getString(activity.imageSide == RDCImageSide.FRONT ? R.string.rdc_front_instructions_tooltip_message : R.string.rdc_back_instructions_tooltip_message);
                    builder.ratio = activity.imageSide == RDCImageSide.FRONT ? 0.9f : 0.92f;
                    builder.anchor = activity.infoButton;
                    // Kept on the activity so focusOnTouch and onDestroy can dismiss it.
                    activity.tooltipPopup = builder.build();
                } catch (Exception e) {
                }
            }
        }
    }

}
