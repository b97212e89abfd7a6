/*
 * Exposes device and app facts as companion properties. Each property is resolved from the
 * application supplied by PulsateProvider's DI every time it is read, so nothing is cached. The
 * facts cover identifiers, the app's version and label, notification and location permission
 * state, and the app-standby bucket. When a lookup fails or the API level lacks the feature,
 * appVersion, isBackgroundLocationPermissionGranted and batteryBucket return fixed fallbacks
 * instead.
 */
package com.obvora.internal.util

import android.annotation.SuppressLint
import android.app.Application
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.obvora.internal.PulsateProvider
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationManagerCompat

class PulsateDeviceUtils {
    companion object {
        const val TAG = "PulsateDeviceUtils"
        /**
         * Reads the Settings.Secure android_id entry through the application's content resolver.
         */
        val androidID: String
            get() =
                Settings.Secure.getString(
                    PulsateProvider.getDI().application().contentResolver,
                    "android_id"
                )

        /**
         * The annotation on the getter silences the lint warning about reading a hardware
         * identifier.
         */
        @get:SuppressLint("HardwareIds")
        val serial: String
            get() = Build.SERIAL

        /**
         * Falls back to "0.0" when versionName is null, or when the package lookup throws
         * NameNotFoundException; that exception is also reported to the exception manager.
         */
        val appVersion: String
            get() {
                val app = PulsateProvider.getDI().application()
                var version = "0.0"
                try {
                    val pInfo = app.packageManager.getPackageInfo(app.packageName, 0)
                    version = pInfo.versionName ?: version
                } catch (e: PackageManager.NameNotFoundException) {
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }

                return version
            }

        val appName: String
            get() = getApplicationName(PulsateProvider.getDI().application())

        val isPushPermissionGranted: Boolean
            get() =
                NotificationManagerCompat.from(PulsateProvider.getDI().application()).areNotificationsEnabled()

        /**
         * 0 is PackageManager.PERMISSION_GRANTED, so this is true only once fine location has been
         * granted.
         */
        val isLocationPermissionGranted: Boolean
            get() =
                ContextCompat.checkSelfPermission(
                    PulsateProvider.getDI().application(),
                    "android.permission.ACCESS_FINE_LOCATION"
                ) === 0

        val isBackgroundLocationPermissionGranted: Boolean
            get() {
                val context: Application = PulsateProvider.getDI().application()
                // Background location became a separate permission in Android 10 (Q), so on older
                // versions it counts as granted.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.ACCESS_BACKGROUND_LOCATION"
                    ) ===
                            0
                } else {
                    true
                }
            }

        val batteryBucket: String
            get() {
                val usageStatsManager = ContextCompat.getSystemService(
                    PulsateProvider.getDI().application(),
                    UsageStatsManager::class.java
                )
                // appStandbyBucket exists from API 28 (P), so older devices and a missing service
                // both get the unknown label. Any bucket not listed below maps to that label too.
                if (usageStatsManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    return "UNKNOWN BATTERY BUCKET"
                }
                return when (usageStatsManager.appStandbyBucket) {
                    UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "STANDBY_BUCKET_RESTRICTED"
                    UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "STANDBY_BUCKET_ACTIVE"
                    UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "STANDBY_BUCKET_WORKING_SET"
                    UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "STANDBY_BUCKET_FREQUENT"
                    UsageStatsManager.STANDBY_BUCKET_RARE -> "STANDBY_BUCKET_RARE"
                    else -> "UNKNOWN BATTERY BUCKET"
                }
            }

        /**
         * Uses the label resource when labelRes is non-zero, and nonLocalizedLabel otherwise.
         */
        private fun getApplicationName(context: Context): String {
            val applicationInfo = context.applicationInfo
            val stringId = applicationInfo.labelRes
            return if (stringId == 0) {
                applicationInfo.nonLocalizedLabel.toString()
            } else {
                context.getString(stringId)
            }
        }
    }
}
