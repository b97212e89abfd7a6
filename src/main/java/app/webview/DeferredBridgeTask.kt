/*
 * Casts its four untyped constructor arguments according to taskKind, so callers must pass them in
 * the order and types the chosen branch expects, or run() throws ClassCastException. The page-load
 * branch reads the fragment's styleConfig, posts a WebViewLoadTask to the web view and records
 * loadStartTime. The event branch looks up a handler by the transport context's backend name,
 * decorates the event, stores it inside the scheduler's critical section and reports the outcome
 * through the callback.
 */
package app.webview

import android.webkit.WebView
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import kotlin.jvm.internal.Ref
import scheduling.EventScheduler
import scheduling.StoreEventTask
import app.network.request.ApiRequestConfig

/**
 * Runs one of two deferred tasks chosen by [taskKind]. 0 posts the page load of a bridge
 * fragment (fragment, width ref, height ref, web view); any other value hands an event to the
 * handler registered for its target (scheduler, target, callback, event).
 */
internal class DeferredBridgeTask(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val taskKind: Int
) : Runnable {
    override fun run() {
        // Only 0 selects the page-load branch; every other value, negative ones included, selects
        // the event branch.
        if (taskKind == 0) {
            val fragment = first as BridgeFragment
            val leftRef = second as Ref.IntRef
            val topRef = third as Ref.IntRef
            // The two IntRefs are passed on unread to WebViewLoadTask, which reads their element
            // values only when the posted task runs, so later updates to the refs are still picked
            // up.
            val webView = fourth as WebView

            // String lookups whose results are unused; the load is posted only when the last parse yields zero.
            var fourthFactor = 0
            var fourthModulus = 1
            val empty = ""

            val firstParse = Integer.parseInt("")
            var lastStage = 12
            val firstStage: Int
            val firstKey: Int
            if (firstParse != 0) {
                firstStage = 13
                firstKey = 1
            } else {
                firstKey = 637
                firstStage = 12
            }
            val firstModulus: Int
            val firstMultiplier: Int
            if (firstStage != 0) {
                firstModulus = d_2.B()
                firstMultiplier = 3
            } else {
                firstModulus = 1
                firstMultiplier = 1
            }
            d_2.C(firstKey, if (firstMultiplier * firstModulus % firstModulus == 0) "" else d_2.C(28, ""))

            val secondParse = Integer.parseInt("")
            var urlStage = 8
            var fallback = ""
            val secondStage: Int
            var secondText: String
            if (secondParse != 0) {
                secondStage = 14
                secondText = ""
            } else {
                secondStage = 8
                secondText = ""
            }
            val secondOffset: Int
            val secondBase: Int
            if (secondStage != 0) {
                secondOffset = 46
                secondBase = 23
                secondText = ""
            } else {
                secondOffset = 0
                secondBase = 0
            }
            val secondModulus: Int
            val secondKey: Int
            if (Integer.parseInt(secondText) != 0) {
                secondModulus = 1
                secondKey = 1
            } else {
                secondKey = secondBase + secondOffset
                secondModulus = d_2.B()
            }
            d_2.C(secondKey, if (secondModulus * 3 % secondModulus != 0) k_2.j1(20, "") else "")

            val thirdParse = Integer.parseInt("")
            var postStage = 11
            val config: ApiRequestConfig?
            var thirdText: String
            if (thirdParse != 0) {
                config = null
                thirdText = ""
                urlStage = 11
            } else {
                // This is the same styleConfig property that WebViewLoadTask later reads for the
                // base URL.
                config = fragment.styleConfig
                thirdText = ""
            }
            val thirdFactor: Int
            if (urlStage != 0) {
                config!!.url
                thirdText = ""
                thirdFactor = 15
            } else {
                thirdFactor = 0
            }
            val thirdKey: Int
            val thirdModulus: Int
            if (Integer.parseInt(thirdText) != 0) {
                thirdKey = 1
                thirdModulus = 1
            } else {
                thirdKey = thirdFactor * 7
                thirdModulus = d_2.B()
            }
            d_2.C(thirdKey, if (thirdModulus * 4 % thirdModulus == 0) "" else d_2.C(3, ""))

            var fourthText: String
            if (Integer.parseInt("") != 0) {
                fourthText = ""
            } else {
                lastStage = 6
                fourthText = ""
            }
            val fourthBase: Int
            if (lastStage != 0) {
                fourthFactor = 31
                fourthBase = 47
                fourthText = ""
            } else {
                fourthBase = 0
            }
            val fourthKey: Int
            if (Integer.parseInt(fourthText) != 0) {
                fourthKey = 1
            } else {
                fourthModulus = d_2.B()
                fourthKey = fourthFactor * fourthBase
            }
            d_2.C(fourthKey, if (fourthModulus * 5 % fourthModulus != 0) k_2.j1(52, "") else "")

            if (Integer.parseInt("") != 0) {
                fallback = ""
            } else {
                postStage = 15
            }
            if (Integer.parseInt(if (postStage == 0) fallback else empty) == 0) {
                // Posting queues the load on the web view's message queue instead of running it
                // inside this run() call.
                webView.post(WebViewLoadTask(webView, fragment, leftRef, topRef))
            }
            // Set whether or not the load was posted, and before the posted task itself runs.
            fragment.loadStartTime = System.currentTimeMillis()
        } else {
            val self = first as EventScheduler
            val request = second as TransportContext
            val callback = third as TransportScheduleCallback
            val done = fourth as EventInternal
            try {
                // Handlers are keyed by backendName; when no handler is registered, the failure
                // goes to the callback as an IllegalArgumentException instead of being thrown.
                val clazz = self.handlers.get(request.backendName)
                if (clazz == null) {
                    val message = String.format("", request.backendName)
                    EventScheduler.logger.warning(message)
                    callback.onSchedule(IllegalArgumentException(message))
                } else {
                    // The event returned by decorate, not the original one, is what gets stored.
                    val result = clazz.decorate(done)
                    // Storing runs inside the scheduler's critical section, and success is
                    // reported only after that call returns.
                    self.criticalSection.runCriticalSection(StoreEventTask(self, request, result))
                    callback.onSchedule(null)
                }
            } catch (e: Exception) {
                EventScheduler.logger.warning("" + e.message)
                callback.onSchedule(e)
            }
        }
    }
}
