/*
 * Reports the contacts permission state to a JavaScript callback as one of four quoted words:
 * authorized when READ_CONTACTS is granted, explain when Android advises a rationale, denied once
 * this bridge has asked, otherwise unknown.
 */
package com.banking.bankinglibrary.sso.payrailz

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class CheckContactsPermissionTask(private val contactsBridge: PayrailzWebViewConnect.ContactsBridge, private val callback: String?) : Runnable {
    override fun run() {
        val connect = contactsBridge.connect
        // The checks run in this order, so a grant outranks everything, and the rationale check
        // needs a non-null activity.
        val status = if (ContextCompat.checkSelfPermission(connect.context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            "authorized"
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(connect.activity!!, Manifest.permission.READ_CONTACTS)) {
            "explain"
        } else if (contactsBridge.permissionRequested) {
            "denied"
        } else {
            "unknown"
        }
        // The added quotes make the page receive a JS string, e.g. cb("denied").
        connect.runCallback(callback, "\"$status\"")
    }
}
