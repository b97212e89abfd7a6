package com.obvora.external.pulsate.manager.sub

import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import java.security.NoSuchAlgorithmException

/**
 * Session lifecycle: authorization data is set, a session is started, optionally bound to an
 * alias, and later ended with logoutCurrentAlias.
 */
interface IPulsateSessionManager {
    /**
     * Represents method for starting pulsate session
     */
    fun startPulsateSession(pulsateRequestListener: IPulsateRequestListener?)

    /**
     * Represents method for starting pulsate session with (re)setting alias
     */
    fun startPulsateSessionForAlias(alias: String, pulsateRequestListener: IPulsateRequestListener?)

    /**
     * Represents method for stopping pulsate session
     */
    fun logoutCurrentAlias(pulsateRequestListener: IPulsateRequestListener?)

    /**
     * Setting authorization data for particular application
     */
    @Throws(NoSuchAlgorithmException::class)
    fun setAuthorizationData(authData: PulsateAuthData)
}
