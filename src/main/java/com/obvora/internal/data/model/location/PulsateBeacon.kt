/*
 * One beacon identified by uuid, major and minor, each kept as a string.
 */
package com.obvora.internal.data.model.location

data class PulsateBeacon(val uuid: String, val major: String, val minor: String)
