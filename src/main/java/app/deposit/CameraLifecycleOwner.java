/*
 * Lifecycle owner that can also be asked to show the camera.
 */
package app.deposit;

import androidx.lifecycle.LifecycleOwner;

/**
 * Camera lifecycle owner interface.
 */
public interface CameraLifecycleOwner extends LifecycleOwner {
    void showCamera(boolean isFront, boolean autoMode);
}
