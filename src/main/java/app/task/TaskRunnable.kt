/*
 * Wraps one of three small jobs in a Runnable so it can run later. Its two untyped slots are cast
 * to whatever the chosen job expects. In job 1, the worker's foreground-info future is chained
 * into the settable future. If the task's own future is already cancelled, the settable future is
 * cancelled instead.
 */
package app.task

import androidx.appcompat.widget.k_2
import androidx.fragment.app.strictmode.Violation
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.futures.SettableFuture

import app.bridge.LocationBridge

import workutils.ForegroundInfoTask

import org.json.JSONObject

internal class TaskRunnable(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Runnable {
    override fun run() {
        // kind selects the job: 0 rethrows a violation, 1 forwards foreground info, else reports event params
        when (kind) {
            0 -> throw second as Violation
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val future = second as SettableFuture<ForegroundInfo>

                val t = first as ForegroundInfoTask

                // Checking first means a cancelled task never starts fetching foreground info; the
                // return skips the cancel below.
                if (!t.future.isCancelled) {
                    future.setFuture(t.worker.getForegroundInfoAsync())
                    return
                }

                future.cancel(true)
            }
            else -> {
                val location = first as LocationBridge

                val eventParams = second as JSONObject

                // The JSON object's string form is placed between two k_2.j1 results before going
                // to the bridge callback.
                location.callback(k_2.j1(-39, "") + eventParams + k_2.j1(117, ""))
            }
        }
    }
}
