package com.obvora.external.pulsate.common

/**
 * The app id and app key that the SDK signs its requests with.
 */
data class PulsateAuthData(val mAppId: String, val mAppKey: String)
