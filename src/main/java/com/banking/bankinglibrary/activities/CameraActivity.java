/*
 * Opens the check camera screen only once camera permission is granted. The layout is installed
 * either right away in onCreate, when the permission helper reports success, or later in the
 * permission callback. If the permission is refused, a dialog pointing to settings is shown
 * instead.
 */
package com.banking.bankinglibrary.activities;

import android.Manifest;
import android.os.Bundle;
import android.view.Window;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import app.core.PermissionHelper;

public class CameraActivity extends IFSActivityController
{
    /**
     * This request code ties the permission request to its result, and results that carry any
     * other code go to the base controller.
     */
    private static final int CAMERA_REQUEST = 4;

    @Override
    public final void onCreate(Bundle b) {
        // Window features must be requested before any content is set, so this call comes before
        // the base onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(b);

        // When this returns false, the screen stays without content until
        // onRequestPermissionsResult supplies the layout.
        if (PermissionHelper.requestPermissionFromActivity(this, Manifest.permission.CAMERA, CAMERA_REQUEST))
        {
            actionBarWrapper.setVisible(false);

            setContentLayout(R.layout.rdc_camera_activity, false, new int[] { R.id.fragment_rdccamera});
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != CAMERA_REQUEST)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        else if (PermissionHelper.allGranted(grantResults))
        {
            // This repeats the onCreate setup for the case where permission arrives through the
            // callback.
            actionBarWrapper.setVisible(false);
            setContentLayout(R.layout.rdc_camera_activity, false, new int[] { R.id.fragment_rdccamera});
        }
        else
        {
            PermissionHelper.showSettingsDialog(this, R.string.camera_permission_explanation_title, R.string.error_camera_permission_denied,
                    true);
        }
    }

    @Override
    public final void applyTheme()
    {
        // No theme is applied to this activity.
    }

    @Override
    public final int getScreenType()
    {
        // Screen type code 6, image processing, as the base controller reads it.
        return 6;
    }
}
