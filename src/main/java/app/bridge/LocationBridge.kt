/*
 * Bridges location requests from JavaScript and returns a fix to the callback as a JSON string.
 * Construction registers fragment result handlers: an activity or permission result triggers a
 * provider check, and returning from location settings calls getLocation again. The check opens
 * settings when no provider is on and otherwise calls getLocation, so control can loop through
 * settings until one is enabled. A received location becomes latitude and longitude JSON, updates
 * stop, and the callback fires later on the main thread.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.sqlite.db.framework.d_2
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import androidx.activity.result.contract.ActivityResultContracts
import org.json.JSONObject

class LocationBridge(val fragment: BridgeFragment, val callback: (String) -> Unit) :
    LocationInterface, LocationListener {
    val intentLauncher: ActivityResultLauncher<Intent>
    val settingsLauncher: ActivityResultLauncher<Intent>
    private lateinit var locationManager: LocationManager

    /**
     * Result registration has to happen before the fragment starts, so it is done during
     * construction.
     */
    init {
        intentLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { locationServicesEnabled() }

        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { locationServicesEnabled() }

        settingsLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            getLocation()
        }
    }

    @JavascriptInterface
    override fun getLocation() {
    }

    private fun locationServicesEnabled() {
        val locationManager =
            fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!networkEnabled && !gpsEnabled) {
            navToLocationSettings()
        } else {
            getLocation()
        }
    }

    private fun navToLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        settingsLauncher.launch(intent)
    }

    override fun onLocationChanged(location: Location) {
        val locationData = JSONObject().apply {
            put(d_2.C(6, ""), location.latitude)
            put(d_2.C(189, ""), location.longitude)
        }
        locationManager.removeUpdates(this)
        // The callback runs on the main looper 1000 ms after the fix, not on the listener's
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            callback(locationData.toString())
        }, 1000)
    }
}
