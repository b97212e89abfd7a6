/*
 * Tracks whether the device can actually reach the internet and publishes the result as a
 * StateFlow. App start registers a default-network callback with ConnectivityManager, and app stop
 * unregisters it. Each change on that callback schedules a check that waits five seconds, tries a
 * TCP connection to a public host, and then writes ENABLED or DISABLED to the flow on the main
 * dispatcher. The flow starts at NONE, which reports connected, until the first check finishes.
 */
package com.obvora.internal.common

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.logError
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Pulsate SDK network monitor
 *
 * Monitors network availability.
 *
 */
class PulsateNetworkConnectionMonitor(mApplication: Application) :
    PulsateLifecycleListener() {

    /**
     * Fetched once at construction and used both to register the callback and to unregister it.
     */
    private val cm: ConnectivityManager =
        mApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Keeps the registered instance so onInactive can unregister that same object; null means
     * nothing is registered.
     */
    private var networkCallback: NetworkCallback? = null

    private var checkJob: Job? = null

    /**
     * Only checkConnection writes this, always on the main dispatcher; outside readers get the
     * read-only view below.
     */
    private val _networkState = MutableStateFlow<PulsateNetworkState>(PulsateNetworkState.NONE)
    val networkState: StateFlow<PulsateNetworkState> = _networkState

    /*
     * Checks for Connection status
     */
    private fun checkConnection() {
        // Every callback starts a new check and cancels the previous one, so only the most
        // recent check sets the state.
        checkJob?.cancel()
        checkJob = mScope.launch(mHandler) {
            delay(5000) // wait 5 secs before checking
            val response = hostAvailable()
            withContext(Dispatchers.Main) {
                if (response) {
                    // A new ENABLED instance is made each time, and the class does not override
                    // equals, so the StateFlow emits again even when the previous state was also
                    // ENABLED.
                    _networkState.value = PulsateNetworkState.ENABLED()
                } else {
                    _networkState.value =
                        PulsateNetworkState.DISABLED(R.string.pulsate_no_internet_error)
                }
            }
        }
    }

    private fun hostAvailable(): Boolean {
        return try {
            // Blocking connect to port 80 with a 2000 ms timeout; use closes the socket whether or
            // not the connect succeeds.
            Socket().use { it.connect(InetSocketAddress("www.google.com", 80), 2000); }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Register network callback
     */
    private fun onActive() {
        networkCallback = object : NetworkCallback() {
            // All three callbacks lead to the same probe, so the published state comes from the
            // probe rather than from which callback fired.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                checkConnection()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                checkConnection()
            }

            override fun onUnavailable() {
                super.onUnavailable()
                checkConnection()
            }
        }

        val builder = NetworkRequest.Builder()
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        networkCallback?.let { cm.registerDefaultNetworkCallback(it) }
    }

    /**
     * Un-register network callback
     */
    private fun onInactive() {
        try {
            networkCallback?.let { cm.unregisterNetworkCallback(it) }
            // Clearing the field means a second stop finds null and does not try to unregister
            // again.
            networkCallback = null
        } catch (e: Exception) {
            // Failures while unregistering are logged rather than rethrown, so handling of the
            // stop event continues.
            PulsateProvider.logError(exception = e)
        }
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        when (event) {
            PulsateAppEvent.OnAppStart -> onActive()
            PulsateAppEvent.OnAppStop -> onInactive()
            PulsateAppEvent.OnDefault -> {}
        }
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }
}
