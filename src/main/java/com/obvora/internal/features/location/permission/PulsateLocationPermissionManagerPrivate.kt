package com.obvora.internal.features.location.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.obvora.internal.view.PulsateOnSingleClickListener

/**
 *  Shows the in-app location permission prompts, one popup at a time.
 */
class PulsateLocationPermissionManagerPrivate {
    /**
     * Shared by both prompts. It is set once a popup is started and cleared only by
     * deleteInAppMessage from the popup close callbacks. While it is true, further requests are
     * dropped.
     */
    private var mPopupVisible: Boolean = false

    fun askForBackgroundLocationPermission(activity: Activity?, requestCode: Int) {
        //check if popup was already initiated
        if (mPopupVisible) {
            return
        }

        // A null or closing activity returns before the lock is taken, so a later call can still
        // show a popup.
        if (activity == null) {
            return
        }

        // Skip activities that are finishing or being recreated
        if(activity.isChangingConfigurations || activity.isFinishing) {
            return
        }

        // Check R based permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Below Android 11, or with background location already granted, nothing is shown and
            // the lock stays free.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Initial popup for background location
                PulsateBigInAppLocation(
                    activity,
                    requestCode
                ).createBackgroundLocationPermissionInApp(
                    object : PulsateOnSingleClickListener() {
                        // Runs on every popup close, possibly twice per close. Releasing the lock
                        // more than once is harmless.
                        override fun onSingleClick(v: View, targetId: String) {
                            // delete message
                            deleteInAppMessage()
                        }
                    }
                )

                // Lock for only one popup
                mPopupVisible = true
            }
        }
    }

    fun askForLocationPermission(activity: Activity?, requestCode: Int) {
        //check if popup was already initiated
        if (mPopupVisible) {
            return
        }

        if (activity == null) {
            return
        }

        // Skip activities that are finishing or being recreated
        if(activity.isChangingConfigurations || activity.isFinishing) {
            return
        }

        // Check runtime permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // All three branches apply the same rule: the prompt is skipped only when fine
            // location is granted. A coarse-only grant still shows it.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }

        // Initial popup
        PulsateBigInAppLocation(
            activity,
            requestCode
        ).createLocationPermissionInApp(
            object : PulsateOnSingleClickListener() {
                override fun onSingleClick(v: View, targetId: String) {
                    // delete message
                    deleteInAppMessage()
                }
            }
        )

        // Lock for only one popup
        mPopupVisible = true
    }

    /**
     * Releases the popup lock so that a new popup can be shown.
     */
    fun deleteInAppMessage() {
        // Only resets the flag, so repeated calls are idempotent.
        mPopupVisible = false
    }
}
