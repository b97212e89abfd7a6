package com.obvora.external.pulsate.listener

/**
 * Called when an unauthorized user opens the inbox, so the host app can sign the user in.
 */
interface IPulsateUserUnauthorizedListener {
    fun onUnauthorizedAction()
}
