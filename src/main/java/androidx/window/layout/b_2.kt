package androidx.window.layout

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.k_2
import androidx.fragment.app.Fragment
import app.core.PermissionHelper
import com.banking.core.net.Environment
import org.json.JSONObject

/**
 * Permission checks, rationale dialogs and status reports for the web bridges, and the environment
 * settings.
 */
class b_2 {

    /**
     * After a bridge permission was denied (request code [requestCode]): explains it and opens the
     * app's settings page through the launcher, whose handler checks the permission again.
     */
    fun t(fragment: Fragment?, requestCode: Int, launcher: ActivityResultLauncher<Intent>) = w(fragment, launcher)

    /** The same as [t], for the video capture permission. */
    fun s(fragment: Fragment?, requestCode: Int, launcher: ActivityResultLauncher<Intent>) = w(fragment, launcher)

    /** The same as [t], for the permission whose status a page asked for. */
    fun u(fragment: Fragment?, launcher: ActivityResultLauncher<Intent>) = w(fragment, launcher)

    /** Explains a denied permission; the positive button opens the app's settings page through the launcher. */
    fun w(fragment: Fragment?, launcher: ActivityResultLauncher<Intent>) {
        val context = fragment?.context ?: return
        AlertDialog.Builder(context)
            .setMessage(com.banking.bankinglibrary.R.string.error_contact_permission_denied)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                launcher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        /** The shared instance the bridges use. */
        @JvmField
        val n = b_2()

        /** Storage read permission (gallery and file capture below Android 10). */
        @JvmStatic
        fun n(context: Context): Boolean =
            !PermissionHelper.isPermissionDenied(context, Manifest.permission.READ_EXTERNAL_STORAGE)

        /** Photo read permission (Android 10 and up). */
        @JvmStatic
        fun p(context: Context): Boolean = !PermissionHelper.isPermissionDenied(
            context,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /** Camera permission. */
        @JvmStatic
        fun l(context: Context): Boolean = !PermissionHelper.isPermissionDenied(context, Manifest.permission.CAMERA)

        /** Contacts permission. */
        @JvmStatic
        fun q(context: Context): Boolean =
            !PermissionHelper.isPermissionDenied(context, Manifest.permission.READ_CONTACTS)

        /** Whether a network connection is available. */
        @JvmStatic
        fun H(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /**
         * Explains why a permission is needed; the positive button asks for it through the
         * launcher, the negative one closes the dialog.
         */
        @JvmStatic
        fun h(
            activity: Fragment,
            dialogTitle: String = "",
            dialogMessage: String,
            positiveButtonText: String = activity.getString(android.R.string.ok),
            negativeButtonText: String = activity.getString(android.R.string.cancel),
            cameraPermission: Int,
            openSettingsLauncher: ActivityResultLauncher<String>? = null
        ) {
            AlertDialog.Builder(activity.requireContext())
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setPositiveButton(positiveButtonText) { dialog, _ ->
                    dialog.dismiss()
                    openSettingsLauncher?.launch(permissionFor(cameraPermission))
                }
                .setNegativeButton(negativeButtonText) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .show()
        }

        /** The permission asked for by each request code of the bridges. */
        private fun permissionFor(requestCode: Int): String = when (requestCode) {
            3 -> Manifest.permission.READ_CONTACTS
            4 -> Manifest.permission.CAMERA
            6 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
            else -> Manifest.permission.READ_EXTERNAL_STORAGE
        }

        /** Reports the state of each bridge permission to the callback as JSON. */
        @JvmStatic
        fun k(fragment: Fragment?, callback: (String) -> Unit) {
            val context = fragment?.context ?: return
            val json = JSONObject()
            json.put("camera", l(context))
            json.put("contacts", q(context))
            json.put("photos", p(context))
            json.put("storage", n(context))
            callback(json.toString())
        }

        /** A dialog with a title, a message and one button that closes it. */
        @JvmStatic
        fun g(activity: Activity?, title: String?, message: String?, buttonText: String?) {
            activity ?: return
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /** The environment of the given name; throws IllegalArgumentException for an unknown one. */
        @JvmStatic
        fun A(name: String): Environment = Environment.valueOf(name)

        /** The environment the app runs against. */
        @JvmStatic
        fun z(): Environment = k_2.u
    }
}
