package com.banking.bankinglibrary.activities.fragment

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.banking.bankinglibrary.controller.AuthenticationController
import com.banking.bankinglibrary.services.LogoutService
import session.SessionManager

/**
 * Hears the session timer while a screen outside the app's own controllers (such as the card
 * SDK's) is in front: a timeout there still logs the user out. [source] names where it was set.
 */
class CameraResultHandler(private val application: Application, val source: Int) :
    AuthenticationController.Listener {

    override fun onSessionTimeout(timeOutType: Int) {
        if (SessionManager.getInstance().loggedIn) {
            application.startService(Intent(application, LogoutService::class.java))
        }
    }

    override fun showDialogWithArgs(id: Int, args: Bundle?) {}

    override fun setLogoutVisibility(visibility: Int) {}
}
