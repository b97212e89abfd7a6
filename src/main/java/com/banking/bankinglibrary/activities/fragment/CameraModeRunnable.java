/*
 * Re-enables touch on the fragment's camera view and sets its camera mode from the switch: mode 0
 * when checked, 1 when not.
 */
package com.banking.bankinglibrary.activities.fragment;

public final class CameraModeRunnable implements Runnable{

    public final CameraFragment fragment;


    public CameraModeRunnable(final CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.cameraView.setEnableTouch();
        fragment.cameraView.setCameraMode(fragment.cameraModeSwitch.isChecked() ? 0 : 1);
    }

}
