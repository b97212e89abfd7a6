/*
 * Handles two kinds of callback for whatever target it was built with, with kind choosing which
 * bridge the target is cast to. For activity results, kind 1 re-checks a runtime permission
 * against the contacts bridge's fragment context and opens the contact picker if it is granted.
 * Kind 2 does the same for the photo picker and opens the gallery chooser. Any other kind deletes
 * the photo share bridge's saved uri through its resolver. For error dialog actions, the target is
 * treated as an IFSActivityController and finished on BACK or DISMISS.
 */
package com.banking.bankinglibrary.controller

import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import app.bridge.ContactsBridge
import app.bridge.PhotoPickerBridge
import app.bridge.PhotoShareBridge
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import androidx.core.content.ContextCompat

/**
 * Kind and target are fixed at construction, and each branch casts target without checking, so the
 * target's runtime type must match the branch its kind selects.
 */
class AppSettingsResultHandler : ErrorDialogFragment.Listener, ActivityResultCallback<ActivityResult> {

    /**
     * 1 selects the contacts branch, 2 the photo picker branch, and any other value the delete
     * branch.
     */
    @JvmField
    val kind: Int

    /**
     * onErrorAction casts this to IFSActivityController whatever the kind is.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The returned ActivityResult itself is never read; only the current permission state or the
     * saved uri drives the outcome.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                val bridge: ContactsBridge = target as ContactsBridge
                val context = bridge.bridgeFragment.requireContext()
                val seed = k_2.i1()
                // The picker opens only when the permission is now granted; if it is denied,
                // nothing happens.
                if (ContextCompat.checkSelfPermission(
                        context,
                        k_2.j1(561, if (seed * 2 % seed != 0) k_2.j1(82, "") else "")
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    bridge.openContactPicker()
                }
            }

            2 -> {
                val bridge2: PhotoPickerBridge = target as PhotoPickerBridge
                val context = bridge2.fragment.requireContext()
                val seed = d_2.B()
                if (ContextCompat.checkSelfPermission(
                        context,
                        d_2.C(9, if (seed * 3 % seed == 0) "" else k_2.j1(80, ""))
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    bridge2.launchGalleryChooser()
                }
            }

            else -> {
                val bridge3: PhotoShareBridge = target as PhotoShareBridge
                // Every exception raised in this branch is caught and ignored, so this path never
                // throws to the caller.
                try {
                    val resolver = bridge3.resolver
                    val uri: Uri? = if (Integer.parseInt("") != 0) null else bridge3.savedUri
                    resolver.delete(uri!!, null, null)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Only BACK and DISMISS close the host; other actions leave it running. The cast comes first,
     * so a target that is not a controller fails for every action.
     */
    override fun onErrorAction(action: ErrorStatus.Action) {
        val activityController: IFSActivityController = target as IFSActivityController
        if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action) {
            activityController.finish()
        }
    }
}
