/*
 * Wraps Android runtime permission checks and requests for activities and fragments, and shows a
 * dialog that leads to the app's system settings. The request methods return true when the
 * permission is already held; otherwise they start the system request, whose result arrives in the
 * caller's onRequestPermissionsResult, where allGranted can evaluate grantResults. The static
 * permissionRequested flag is set whenever a request is started and cleared when the settings
 * dialog is shown.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    public static boolean permissionRequested;

    public static boolean isPermissionDenied(Context context, String permissionName) {
        // Any state other than PERMISSION_GRANTED counts as denied.
        return ContextCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * check whether all acquired permissions were granted for an onRequestPermissionsResult
     * grantResults param
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty array returns true; for example, {} gives true, while {GRANTED, DENIED} returns
        // false at the second entry.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Request permission from a fragment. Ensure the request callback is handled by
     * fragment's onRequestPermissionsResult
     *
     * @return true if permission has already been granted and false otherwise
     */
    public static boolean requestPermissionFromFragment(int requestId, Fragment fragment, String permissionName) {
        Activity activity;
        activity = fragment.getActivity();
        boolean usage_stats_state = true;
        // With no attached activity nothing is requested and true is returned, as if the
        // permission were already granted.
        if (activity != null) {
            if (activity.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                permissionRequested = true;
                // Requesting through the fragment sends the result to the fragment's own
                // onRequestPermissionsResult rather than the activity's.
                fragment.requestPermissions(new String[]{permissionName}, requestId);
                usage_stats_state = false;
            }
        }
        return usage_stats_state;

    }

    /**
     * Request permission from an Activity. Ensure the request callback is handled by the
     * activity overriding onRequestPermissionsResult.
     *
     * @return true if permission has already been granted and false otherwise
     */
    public static boolean requestPermissionFromActivity(Activity activity, String permissionName,
                                                        int requestId) {
        if (activity.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
            permissionRequested = true;
            // The outcome arrives later in the activity's callback; false here only means a
            // request was started, not that it was refused.
            activity.requestPermissions(new String[]{permissionName}, requestId);
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void showSettingsDialog(Activity activity, int title, int message, boolean finishActivity) {
        // Cleared first so that, once the user is being sent toward settings, the flag no longer
        // reports a pending request.
        permissionRequested = false;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.Back, (d, w) -> {
                    d.dismiss();
                    if (finishActivity) {
                        activity.finish();
                    }
                })
                .setPositiveButton(R.string.gotosetting_btn, (d, w) -> {
                    d.dismiss();
                    // The activity is finished before settings is launched; the launch uses the
                    // application context, so it does not depend on the finishing activity.
                    if (finishActivity) {
                        activity.finish();
                    }
                    Intent intent = new Intent();
                    // NEW_TASK is required because the intent is started from the application
                    // context rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI makes the settings screen open on this app's own details
                    // page.
                    Uri uri = Uri.fromParts("package", Utils.appContext.getPackageName(), null);
                    intent.setData(uri);
                    Utils.appContext.startActivity(intent);
                })
                .create();
        // Neither an outside touch nor the back key closes the dialog, so the user must pick one
        // of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }
}
