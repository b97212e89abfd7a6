/*
 * Shows full-screen in-app popups that explain location access before the system permission
 * dialog, one for foreground (fine) location and one for background location. Each create method
 * posts to the activity's content view, inflates its binding, sizes a PopupWindow to the display
 * and shows it hidden. On the next pass it makes the popup visible and wires the opt-in and
 * not-now buttons. Opt-in enables location updates through the DI graph, dismisses the popup and
 * requests the OS permission with mRequestCode. dismissWithWindow ties each popup's life to the
 * content view, and the caller's listener is notified on dismissal.
 */
package com.obvora.internal.features.location.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obvora.databinding.BigInAppMessageBackgroundLocationBinding
import com.obvora.databinding.BigInAppMessageLocationBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.view.PulsateOnSingleClickListener

class PulsateBigInAppLocation(
    internal val mActivity: Activity,
    internal val mRequestCode: Int
) {

    /**
     * Built from the content view's context, so layouts inflate with whatever theme that view's
     * context carries.
     */
    private val mLayoutInflater: LayoutInflater =
        LayoutInflater.from(
            (mActivity.window.decorView.findViewById<View>(
                android.R.id.content
            ) as ViewGroup).context
        )


    /**
     * Background-location popup: the OS request is made only on API 30 (R) and above, and only
     * while ACCESS_BACKGROUND_LOCATION is not granted, so below R opting in just enables location
     * updates.
     */
    fun createBackgroundLocationPermissionInApp(listener: PulsateOnSingleClickListener) {

        val rootView = mActivity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup

        // Posting defers the work to the content view's message queue; the runOnUiThread inside
        // then runs at once because the post already lands on the UI thread.
        rootView.post {
            mActivity.runOnUiThread {
                val locationBinding = BigInAppMessageBackgroundLocationBinding.inflate(mLayoutInflater)

                // before populate dialog we have to hide first
                locationBinding.root.visibility = View.INVISIBLE

                // Popup is the display's width and 10 pixels shorter than its height, anchored to
                // the bottom; e.g. a 1080x2340 display yields a 1080x2330 popup.
                val display = mActivity.windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)

                // show popup
                val popupWindow = PopupWindow(
                    locationBinding.root,
                    size.x,
                    size.y - 10,
                    true
                )
                // Shown while still INVISIBLE; the true focusable argument lets the popup take
                // touches and the back key.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                // Registered right after showing, so that detaching the content view when the
                // activity window goes away also dismisses the popup.
                dismissWithWindow(rootView, popupWindow)
                // Fires on every dismissal, whether from the buttons, the back key or
                // dismissWithWindow, passing the popup root and an empty target id.
                popupWindow.setOnDismissListener { // notify the caller that the popup is closed
                    listener.onSingleClick(locationBinding.root, "")
                }

                // Populate data and after that show popup
                locationBinding.root.post {
                    // This second post runs after the popup's first layout, so content appears
                    // only once measured; the buttons are wired here too, so they have no handler
                    // before this runs.
                    locationBinding.root.visibility = View.VISIBLE

                    locationBinding.btnOptIn.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(v: View, targetId: String) {
                            // Location updates are enabled before the OS prompt, whatever the user
                            // later answers to it.
                            PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(true)
                            popupWindow.dismiss() // dismiss popup window
                            listener.onSingleClick(v, "") // notify the caller that the popup is closed
                            // next we need to prompt OS permission 'opt in' dialog
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // Skipped when already granted; the result of requestPermissions
                                // reaches the activity's onRequestPermissionsResult with
                                // mRequestCode.
                                if (ContextCompat.checkSelfPermission(
                                        mActivity,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    ActivityCompat.requestPermissions(
                                        mActivity,
                                        arrayOf(
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        ),
                                        mRequestCode
                                    )
                                }
                            }
                        }
                    })

                    // Not now only closes the popup; no permission or location-update setting is
                    // changed.
                    locationBinding.btnNotNow.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(v: View, targetId: String) {
                            popupWindow.dismiss()
                            listener.onSingleClick(v, "")
                        }
                    })
                }
            }
        }
    }

    /** Closes the popup together with the activity window so it does not outlive it. */
    private fun dismissWithWindow(rootView: View, popupWindow: PopupWindow) {
        // The listener removes itself on the first detach, so it runs once and no longer holds the
        // popup afterwards.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                rootView.removeOnAttachStateChangeListener(this)
                popupWindow.dismiss()
            }
        })
    }

    /**
     * Foreground-location popup: it follows the same show-hidden, then reveal and wire sequence as
     * the background variant, but its opt-in requests differ by API level.
     */
    fun createLocationPermissionInApp(listener: PulsateOnSingleClickListener) {

        val rootView = mActivity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup

        rootView.post {
            mActivity.runOnUiThread {
                val locationBinding = BigInAppMessageLocationBinding.inflate(mLayoutInflater)

                // before populate dialog we have to hide first
                locationBinding.root.visibility = View.INVISIBLE

                // Same display-sized, bottom-anchored sizing as the background popup, 10 pixels
                // shorter than the screen.
                val display = mActivity.windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)

                // show popup
                val popupWindow = PopupWindow(
                    locationBinding.root,
                    size.x,
                    size.y - 10,
                    true
                )
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                // Ties this popup to the content view so it closes when the activity window
                // detaches.
                dismissWithWindow(rootView, popupWindow)
                popupWindow.setOnDismissListener { // notify the caller that the popup is closed
                    listener.onSingleClick(locationBinding.root, "")
                }

                // Populate data and after that show popup
                locationBinding.root.post {
                    locationBinding.root.visibility = View.VISIBLE

                    locationBinding.btnOptIn.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(v: View, targetId: String) {
                            PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(true)
                            popupWindow.dismiss() // dismiss popup window
                            listener.onSingleClick(v, "") // notify the caller that the popup is closed
                            // next we need to prompt OS permission 'opt in' dialog
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // From Android 11 (R) background location must be asked for
                                // separately, so only fine location is requested here.
                                if (ContextCompat.checkSelfPermission(
                                        mActivity,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    ActivityCompat.requestPermissions(
                                        mActivity,
                                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                        mRequestCode
                                    )
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // On Q, background location can be requested together with fine
                                // location in one dialog, as long as fine location is not yet
                                // granted.
                                if (ContextCompat.checkSelfPermission(
                                        mActivity,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    ActivityCompat.requestPermissions(
                                        mActivity,
                                        arrayOf(
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        ),
                                        mRequestCode
                                    )
                                }
                            } else {
                                // Request fine location permission.
                                ActivityCompat.requestPermissions(
                                    mActivity,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    mRequestCode
                                )
                            }
                        }
                    })

                    // Not now closes the popup without touching permissions or the location-update
                    // setting.
                    locationBinding.btnNotNow.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(v: View, targetId: String) {
                            popupWindow.dismiss()
                            listener.onSingleClick(v, "")
                        }
                    })
                }
            }
        }
    }
}
