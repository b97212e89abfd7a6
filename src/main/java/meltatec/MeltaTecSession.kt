package meltatec

import com.meltatec.client.android.sdk.MeltaTecClient

/**
 * The app's MeltaTec (behavioural biometrics) session: its id, the customer it is tied to, the
 * vendor id it was started with and the current screen context.
 */
object MeltaTecSession {
    @JvmField
    var sessionId: String? = null
    @JvmField
    var userId: String? = null
    @JvmField
    var vendorId: String? = null
    @JvmField
    var currentContext: String? = null
    @JvmField
    var paused: Boolean = false

    /** Begins (un-pauses) the session; the SDK client itself is started by LoginActivity. */
    @JvmStatic
    fun start() {
        paused = false
    }

    @JvmStatic
    fun stop() {
        MeltaTecClient.stop()
        sessionId = null
        currentContext = null
    }

    @JvmStatic
    fun startSession(newSessionId: String) {
        sessionId = newSessionId
        currentContext = null
        start()
    }

    @JvmStatic
    fun changeContext(contextName: String) {
        currentContext = contextName
    }

    /** Makes sure the session has an id before a score is asked for. */
    @JvmStatic
    fun prepare() {
        if (sessionId == null) {
            sessionId = MeltaTecClient.customerSessionId
        }
    }

    @JvmStatic
    fun resumeSession() {
        paused = false
    }

    @JvmStatic
    fun stopSession() {
        paused = true
    }
}
