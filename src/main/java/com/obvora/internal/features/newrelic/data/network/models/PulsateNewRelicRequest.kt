/*
 * Payload for the log endpoint. Callers supply the identifiers, the message and its type and tags,
 * while the device and app fields fall back to defaults. Gson writes each field under its
 * SerializedName, so hardwareId is sent as "AppKey" and access as "AccessToken".
 */
package com.obvora.internal.features.newrelic.data.network.models

import android.os.Build
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.util.PulsateDeviceUtils

/**
 * uid has no Expose; with a Gson set to serialize only exposed fields it stays out of the body.
 * Defaults are read when the object is created, so OS version, model and app version describe the
 * device at that moment.
 */
data class PulsateNewRelicRequest(
    val uid: Long,
    @Expose
    @SerializedName("AppId")
    val appId: String,
    @Expose
    @SerializedName("AppKey")
    val hardwareId: String,
    @Expose
    @SerializedName("AccessToken")
    val access: String,
    @Expose
    @SerializedName("Alias")
    val alias: String,
    @Expose
    @SerializedName("message")
    val newRelicLog: String,
    @Expose
    @SerializedName("MessageType")
    val messageType: String,
    @Expose
    @SerializedName("Tag")
    val tags: String,
    @Expose
    @SerializedName("OSVersion")
    val osVersion: String = Build.VERSION.RELEASE,
    @Expose
    @SerializedName("ApiLevel")
    val osSdkVersion: String = Build.VERSION.SDK_INT.toString(),
    @Expose
    @SerializedName("DeviceType")
    val device: String = "android",
    @Expose
    @SerializedName("DeviceModel")
    val deviceModel: String = Build.MODEL,
    @Expose
    @SerializedName("AppVersion")
    val appVersion: String = PulsateDeviceUtils.appVersion,
    @Expose
    @SerializedName("SDKVersion")
    val sdkVersion: String = "4.1.12"
)
