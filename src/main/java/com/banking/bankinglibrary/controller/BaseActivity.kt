/*
 * Keeps the activity's requested orientation in step with screen size and the top fragment.
 * defaultOrientation picks sensor portrait for undefined, small and normal size classes and full
 * user rotation otherwise. On resume and on every back stack change, the last fragment may
 * override this if it is an AuthenticationController. The back stack listener is added on first
 * resume and removed in onDestroy.
 */
package com.banking.bankinglibrary.controller

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.utils.Utils

/**
 * Base Activity that applies the requested screen orientation of its fragments.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Stops the listener from being added again on each later onResume.
     */
    private var listenerRegistered = false

    companion object {
        val NO_OP_CODE = 0
    }

    private val backStackListener by lazy {
        BackStackListener(this)
    }

    open val defaultOrientation: Int
        get() {
            // Reads the size class from Utils.context's configuration, not from this activity's
            // own resources.
            val size = when(Utils.context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_UNDEFINED -> true
                Configuration.SCREENLAYOUT_SIZE_SMALL -> true
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> true
                else -> false
            }

            if (size == true) {
                return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                return ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            }
        }

    /***
     * Called when the fragment back stack changes.
     * Override to update the state of your activity UI
     */
    open fun onBackStackUpdated() {

    }

    /***
     * Goes through and apply the orientation that
     * the fragment overrides if present and reverts back to default when not.
     */
    fun applyFragmentOrientation() {
        // Only the last fragment in the manager's list is checked; if it is not an
        // AuthenticationController, the current orientation is left as is.
        val fragment = supportFragmentManager.fragments.lastOrNull() as? AuthenticationController ?: return

        val orientation = fragment.getFragmentOrientation()

        // A fragment value of -1 means no preference and restores defaultOrientation.
        if (orientation == -1) {
            requestedOrientation = defaultOrientation
        } else {
            requestedOrientation = orientation
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val orientation = defaultOrientation
        if (orientation == -1) {
            requestedOrientation = defaultOrientation
        } else {
            requestedOrientation = orientation
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Computes the size-based value inline, so a subclass override of defaultOrientation is
        // not used here.
        val size = when(Utils.context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            Configuration.SCREENLAYOUT_SIZE_UNDEFINED -> true
            Configuration.SCREENLAYOUT_SIZE_SMALL -> true
            Configuration.SCREENLAYOUT_SIZE_NORMAL -> true
            else -> false
        }

        val orientation = if (size == true) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }

        if (orientation == -1) {
            requestedOrientation = defaultOrientation
        } else {
            requestedOrientation = orientation
        }

        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onResume() {
        super.onResume()
        applyFragmentOrientation()

        if (!listenerRegistered) {
            supportFragmentManager.addOnBackStackChangedListener(backStackListener)
            listenerRegistered = true
        }
    }

}
