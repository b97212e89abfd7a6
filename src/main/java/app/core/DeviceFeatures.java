/*
 * Answers device capability questions about telephony, camera and tablet layout from the
 * application context in Utils.appContext, and converts dp to pixels. The telephony answer is
 * worked out once and kept in the shared static cachedTelephony. Setting isTabletOverride forces
 * the tablet checks to report false.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class DeviceFeatures {
  /**
   * When true, isTablet skips the resource lookup and returns false, and so does isImmersiveMode.
   */
  public static boolean isTabletOverride = false;

  /**
   * Null until hasTelephony first decides; from then on every call returns this value without
   * querying the system again.
   */
  public static Boolean cachedTelephony;

    /**
     * @return true if a SIM is present and the device reports the telephony feature.
     */
    public static boolean hasTelephony() {
        if (cachedTelephony == null) {
        TelephonyManager tm = (TelephonyManager) Utils.appContext.getSystemService(
                Context.TELEPHONY_SERVICE);
            if (tm == null) {
                cachedTelephony = false;
            } else {
                int simState = tm.getSimState();
                if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                    cachedTelephony = false;
                } else {
                    PackageManager pm = Utils.appContext.getPackageManager();
                    if (pm == null) {
                        // Returns without setting the cache, so the next call repeats the whole
                        // check.
                        return false;
                    }
                    try {
                        // Calls hasSystemFeature by reflection; a non-Boolean result or any thrown
                        // exception is cached as no telephony.
                        Object result = pm.getClass().getMethod(
                                "hasSystemFeature", String.class).invoke(
                                pm, PackageManager.FEATURE_TELEPHONY);
                        if (result instanceof Boolean) {
                            cachedTelephony = (Boolean) result;
                        } else {
                            cachedTelephony = false;
                        }
                    } catch (Exception e) {
                        cachedTelephony = false;
                    }
                }
            }
        }

        return cachedTelephony;
    }

    public static boolean hasCamera() {
        boolean hasCamera = false;
        try {
            // Any exception, including a missing context or package manager, yields false; this
            // result is not cached.
            hasCamera = Utils.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        } catch (Exception ignored) {
        }
        return hasCamera;
    }

    public static float dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Scales by the display density; for example, 16 dp at a density of 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static boolean isTablet() {
        if(!isTabletOverride) {
            try {
                // Reads a boolean resource, so the answer follows the resource qualifiers of the
                // current configuration. On failure the error is passed to Utils.handleError and
                // false is returned.
                return Utils.appContext.getResources().getBoolean(R.bool.isTablet);
            } catch (Exception e) {
                e.getMessage();
                Utils.handleError();
            }
        }
        return false;
    }

    /** Tablets run full screen with the tablet layout factory, as SplashActivity sets up. */
    public static boolean isImmersiveMode() {
        return isTablet();
    }
}
