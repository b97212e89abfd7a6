/*
 * Models network reachability as a connected flag plus a string resource id explaining a
 * disconnect.
 */
package com.obvora.internal.common

sealed class PulsateNetworkState(val connected: Boolean = true, val message: Int = 0) {
    object NONE : PulsateNetworkState(true, 0)

    class ENABLED : PulsateNetworkState(true, 0)
    class DISABLED(message: Int) : PulsateNetworkState(false, message)
}
