/*
 * Gson model of one notification button, mapping short payload keys to the label, destination,
 * type, order number and in-app events passed to that button's click intent.
 */
package com.obvora.internal.features.fcm.notification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PulsateNotificationButton {

    @Expose
    @SerializedName("l")
    var label: String = ""

    @Expose
    @SerializedName("d")
    var destination: String = ""

    @Expose
    @SerializedName("iae")
    var inAppEvents: List<String> = arrayListOf()

    @Expose
    @SerializedName("dt")
    var destinationType: String = ""

    @Expose
    @SerializedName("on")
    var orderNumber: String = ""
}
