package app.deposit;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Restores the activity's orientation to the one declared in the manifest.
 */
public final class OrientationRestoreTask implements Runnable {
    public final DepositFragment holder;

    public OrientationRestoreTask(DepositFragment holder) {
        this.holder = holder;
    }

    /**
     * Restores the orientation to what was defined in the manifest file.
     */
    @Override
    public void run() {
        // The activity is read through the holder when the task runs, not when it is created.
        AppCompatActivity activity = holder.activity;
        try {
            PackageManager pm = activity.getPackageManager();
            ComponentName componentName = activity.getComponentName();
            // Reads the manifest entry for this activity; a lookup failure is printed and the
            // orientation is left as it is.
            ActivityInfo activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            activity.setRequestedOrientation(activityInfo.screenOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
