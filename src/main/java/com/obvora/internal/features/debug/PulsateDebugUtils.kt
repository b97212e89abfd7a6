/*
 * Builds labelled status strings for a debug screen, such as "Push Permission - true", and posts
 * or cancels test-mode notifications. Every property and check fetches the application from
 * PulsateProvider.getDI() on each access, so each read reflects current device state and nothing
 * is cached between calls. showNotification and hideNotification share the tag "PULSATE" and
 * compute the id from the hash of title plus message, so cancelling needs the exact pair that was
 * shown.
 */
package com.obvora.internal.features.debug

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.features.debug.ui.PulsateTestModeActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
object PulsateDebugUtils {

    /**
     * Only ENABLED counts as connected; DISABLED and NONE both report false, and the value is read
     * from the monitor's current state at each access.
     */
    @JvmStatic
    val internetConnection: Boolean
        get() = when (PulsateProvider.getDI().networkConnectionMonitor().networkState.value) {
            is PulsateNetworkState.ENABLED -> true
            is PulsateNetworkState.DISABLED, is PulsateNetworkState.NONE -> false
        }

    @JvmStatic
    fun getReadableTime(timestamp: Long?): String {
        // The date part uses a fixed day.month.year pattern, while the time part uses the platform
        // default time format, so only the time part varies in layout by locale.
        val locale = Locale.getDefault()
        // SimpleDateFormat.format receives the Long itself, which java.text treats as epoch
        // milliseconds, while the time part wraps the same value in a Date; both halves therefore
        // describe the same instant.
        return SimpleDateFormat("dd.MM.yyyy", locale).format(timestamp) + " " + DateFormat.getTimeInstance().format(Date(timestamp!!))
    }

    val appVersion: String
        get() {
            val context = PulsateProvider.getDI().application()
            // A null versionName becomes an empty string, giving "App Version - ", while a package
            // lookup failure is reported and yields "0.0".
            val version: String = try {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                "0.0"
            }
            return "App Version - $version"
        }

    val applicationNameSimple: String
        get() {
            val context = PulsateProvider.getDI().application()
            val applicationInfo = context.applicationInfo
            val stringId = applicationInfo.labelRes
            // A labelRes of 0 means the label has no string resource, so the raw nonLocalizedLabel
            // is used instead of a localized lookup.
            return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
        }

    val bleState: String
        get() {
            val application = PulsateProvider.getDI().application()
            // Devices without the BLE feature report "unknown" before the adapter is touched;
            // otherwise the adapter's enabled flag chooses between "off" and "on".
            val state = if (!application.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                "unknown"
            } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
                "off"
            } else {
                "on"
            }
            return "BLE State - $state"
        }

    val locationState: String
        get() {
            var gpsProviderEnable = false
            var networkProviderEnable = false
            val application = PulsateProvider.getDI().application()
            val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Each provider is queried in its own try, so a failure on GPS leaves only that flag
            // false and the network provider is still checked.
            try {
                gpsProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
            try {
                networkProviderEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
            return "Location State - GPS: $gpsProviderEnable Network: $networkProviderEnable"
        }

    val minSDK: String
        get() = "Min SDK - " + PulsateProvider.getDI().application().applicationInfo.minSdkVersion

    val sdkVersion: String
        get() = "Pulsate SDK Version - 4.1.12"

    val targetSDK: String
        get() = "Target SDK - " + PulsateProvider.getDI().application().applicationInfo.targetSdkVersion


    /**
     * Cancels only when title and message match those given to showNotification, because the id is
     * their combined hash; a different pair targets a different id.
     */
    fun hideNotification(title: String, message: String) {
        val application = PulsateProvider.getDI().application()
        NotificationManagerCompat.from(application).cancel("PULSATE", (title + message).hashCode())
    }

    fun isBackgroundLocationPermissionGranted(): String {
        val context = PulsateProvider.getDI().application()
        // Below Android Q there is no separate background location permission, so it is reported
        // as granted.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        return "Background Location Permission - $permission"
    }

    fun isLocationPermissionGranted(): String {
        val context = PulsateProvider.getDI().application()

        // Only fine location is checked, so a coarse-only grant reports false.
        return "Location Permission - " + (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    fun isNearbyPermissionGranted(): String {
        // Android S and later split Bluetooth into runtime permissions; both scan and connect must
        // be granted for true, and older versions need neither.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val context = PulsateProvider.getDI().application()

            val nearby = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED

            "Nearby Permission - $nearby"
        } else {
            "Nearby Permission not needed"
        }
    }

    fun isPushPermissionGranted(): String {
        val application = PulsateProvider.getDI().application()
        // This reflects whether the app's notifications are enabled as a whole, not any single
        // channel.
        val enabled = NotificationManagerCompat.from(application).areNotificationsEnabled()
        return "Push Permission - $enabled"
    }

    fun showNotification(title: String, message: String) {
        val context = PulsateProvider.getDI().application()
        val notificationIcon = R.drawable.ic_notification
        val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_large)
        val pendingIntent = PulsateTestModeActivity.createPendingIntent()
        // The channel id comes from a string resource, so the notification posts to whatever
        // channel that resource names.
        val builder = NotificationCompat.Builder(context, context.getString(R.string.pulsate_notification_channel_id)).apply {
            setContentIntent(pendingIntent)
            setSmallIcon(notificationIcon)
            setLargeIcon(largeIcon)
            setContentTitle(title)
            setContentText(message)
            // The notification stays after it is tapped, and reposting the same id updates it
            // without sounding again.
            setAutoCancel(false)
            setOnlyAlertOnce(true)
            priority = NotificationCompat.PRIORITY_MIN
            setStyle(
                NotificationCompat.BigTextStyle().bigText(message)
            )
        }
        val notification = builder.build()
        // The same title and message always hash to the same id, so repeating a message replaces
        // the earlier notification instead of adding another.
        val notificationId = (title + message).hashCode()
        NotificationManagerCompat.from(context).notify("PULSATE", notificationId, notification)
    }

}
