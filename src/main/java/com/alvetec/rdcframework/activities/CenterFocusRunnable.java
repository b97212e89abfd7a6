/*
 * Posted by FadeOutAnimationListener; in manual mode (toggle unchecked) it flashes the
 * non-animated focus indicator at the centre of the camera preview, reaching the activity through
 * the listener chain.
 */
package com.alvetec.rdcframework.activities;

import android.graphics.Point;

public final class CenterFocusRunnable implements Runnable {
    public final FadeOutAnimationListener fadeOutListener;

    public CenterFocusRunnable(FadeOutAnimationListener listener) {
        this.fadeOutListener = listener;
    }

    @Override
    public final void run() {
        if (!fadeOutListener.alignmentListener.activity.cameraModeToggle.isChecked()) {
            Point location = new Point(fadeOutListener.alignmentListener.activity.cameraPreview.getWidth() / 2, fadeOutListener.alignmentListener.activity.cameraPreview.getHeight() / 2);
            fadeOutListener.alignmentListener.activity.showFocusIndicator(location, false);
        }
    }
}
