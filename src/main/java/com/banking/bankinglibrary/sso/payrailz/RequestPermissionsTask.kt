/*
 * Forwards a permission request and its request code to the host; the contacts bridge posts it
 * onto the UI thread.
 */
package com.banking.bankinglibrary.sso.payrailz

class RequestPermissionsTask(private val connect: PayrailzWebViewConnect, private val permissions: Array<String>, private val requestCode: Int) : Runnable {
    override fun run() {
        connect.host.requestPermissions(permissions, requestCode)
    }
}
