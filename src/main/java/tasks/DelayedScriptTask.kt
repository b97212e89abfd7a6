package tasks

import app.bridge.ContactsBridge

/** Hands a delayed result of the contacts bridge (a script, a picked contact or a JSON status) to its page as text. */
class DelayedScriptTask(val kind: Int, val bridge: ContactsBridge, val payload: Any) : Runnable {
    override fun run() {
        bridge.evaluateCallback(payload.toString())
    }
}
