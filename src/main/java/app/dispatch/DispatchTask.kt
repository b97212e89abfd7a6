/*
 * Runs one of several posted jobs, chosen by type, against the object in target. Type 0 recreates
 * an activity. Below API 28 it first tries a relaunch through reflected members from ImmLeakFixer,
 * with lifecycle callbacks registered around the relaunch and their removal posted afterwards, and
 * it falls back to a plain recreate. Type 1 drives a Room tracking live data. Atomic flags decide
 * whether this run registers the observer, whether it may compute, and whether it must compute
 * again. The other types set content descriptions, focus a search field and show the keyboard,
 * call into a text field or storage task, or finish a scan with a timeout result.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.view.ViewCompat
import androidx.room.InvalidationTracker
import androidx.room.RoomTrackingLiveData

import accounts.AccountViewHolder
import com.banking.settings.R
import com.google.android.material.search.SearchView
import com.google.firebase.storage.StorageTask
import com.journeyapps.barcodescanner.CaptureManager

import java.lang.reflect.Method

/**
 * Runnable shared by several posted tasks; [type] selects what is done with [target]:
 *   0 = recreate an Activity (through the activity thread on API 26/27)
 *   1 = recompute a Room tracking LiveData
 *   2 = refresh the content descriptions of an account row
 *   3 = focus the search field and show the keyboard
 *   4 = text field delegate update
 *   5 = StorageTask follow-up
 *   other = return a scan timeout result
 */
class DispatchTask(
    val target: Any,
    val type: Int,
) : Runnable {
    override fun run(): Unit {
        when (type) {
            0 -> {
                val activity = target as Activity
                // A finishing activity is left alone, so posting this task after finish() has no
                // effect.
                if (!activity.isFinishing) {
                    var recreated = false
                    // From API 28 the platform recreate is used directly and the reflective path
                    // is skipped.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                        recreated = true
                    } else {
                        val isO = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                        val refreshDestroyedToken: Method? = ImmLeakFixer.relaunchMethod
                        // The reflective relaunch is tried only when ImmLeakFixer found at least
                        // one stop method and, on API 26 or 27, also found the relaunch method.
                        // Otherwise recreated stays false and the plain recreate below runs.
                        if (!(isO && refreshDestroyedToken == null ||
                                ImmLeakFixer.stopActivityCompatMethod == null && ImmLeakFixer.stopActivityMethod == null)) {
                            try {
                                // A null token or a null activity thread leaves recreated false,
                                // so those cases also end in activity.recreate().
                                val lifecycleToken = ImmLeakFixer.tokenField.get(activity)
                                if (lifecycleToken != null) {
                                    val activityThread = ImmLeakFixer.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        // The callbacks are registered before the relaunch. The
                                        // DispatchCallbackRunner carrying the token is posted to
                                        // the main handler, so it runs only after this task
                                        // returns.
                                        val appLifecycleCallback = ImmLeakFixer.ActivityLeakCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(appLifecycleCallback)
                                        val activityThreadHandler: Handler = ImmLeakFixer.mainHandler
                                        activityThreadHandler.post(DispatchCallbackRunner(appLifecycleCallback,
                                            lifecycleToken))
                                        try {
                                            if (isO) {
                                                refreshDestroyedToken!!.invoke(activityThread, lifecycleToken, null,
                                                    null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // The unregister step is posted in a finally block, so
                                            // the callbacks are removed even if the relaunch
                                            // throws. That step is queued behind the runner posted
                                            // above.
                                            activityThreadHandler.post(CallbacksUnregisterRunner(application,
                                                appLifecycleCallback))
                                        }
                                        // This line is reached only when invoke or recreate
                                        // returned without throwing.
                                        recreated = true
                                    }
                                }
                            } catch (exception: Throwable) {
                                // any failure here falls back to a plain recreate below
                            }
                        }
                    }
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = target as RoomTrackingLiveData<Any?>
                // Only the run that flips h from false to true wraps e in a WeakObserver and
                // passes it to the tracker's a method, so this happens once per live data.
                if (liveData.h.compareAndSet(false, true)) {
                    val database = liveData.a
                    val tracker = database.invalidationTracker
                    val observer = liveData.e
                    val wrapper = InvalidationTracker.WeakObserver(tracker, observer)
                    tracker.a(wrapper)
                }
                var fallback: Boolean
                do {
                    // g guards the computation. If another run already holds it, this run sets
                    // fallback to false and the loop ends without computing.
                    val baseTaskOnLoadRunning = liveData.g.compareAndSet(false, true)
                    if (baseTaskOnLoadRunning) {
                        fallback = false
                        var afterState: Any? = null
                        try {
                            val postValue = liveData.f
                            // Each time f flips from true to false, d.call() computes a fresh
                            // value, and only the last value from this inner loop is posted.
                            while (postValue.compareAndSet(true, false)) {
                                try {
                                    val value = liveData.d.call()
                                    fallback = true
                                    afterState = value
                                } catch (e: Exception) {
                                    // Any exception from the computation is rethrown as a
                                    // RuntimeException, and the finally block still clears g.
                                    throw RuntimeException("Exception while computing database live data.", e)
                                }
                            }
                            if (fallback) {
                                liveData.postValue(afterState)
                            }
                        } finally {
                            liveData.g.set(false)
                        }
                    } else {
                        fallback = false
                    }
                } while (fallback && liveData.f.get())
            }
            2 -> {
                val stickyPainter = target as AccountViewHolder
                val view: View = stickyPainter.itemView
                val binding = stickyPainter.binding
                // Each description is chosen by accountPref from a pair of string resources read
                // through the row's own view.
                binding.visibilityIcon.contentDescription =
                    stickyPainter.accountPref.visibilityDescription(
                        view.resources.getString(R.string.show_icon_description),
                        view.resources.getString(R.string.hide_icon_description)
                    )
                binding.dragIcon.contentDescription =
                    stickyPainter.accountPref.iconDescription(
                        view.resources.getString(R.string.hidden_account),
                        view.resources.getString(R.string.drag_icon_description)
                    )
            }
            3 -> {
                val searchView = target as SearchView
                val editText: View = searchView.r
                // The value 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, and it is sent only when
                // the field actually took focus.
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8)
                }
                // When E is set, the insets controller from ViewCompat is tried first. With no
                // controller, or with E unset, InputMethodManager shows the keyboard with
                // SHOW_IMPLICIT, and a missing manager is skipped.
                if (searchView.E) {
                    val isTouchMode = ViewCompat.getWindowInsetsController(editText)
                    if (isTouchMode != null) {
                        isTouchMode.a.e()
                    } else {
                        val imm = androidx.core.content.ContextCompat.getSystemService(editText.context, InputMethodManager::class.java)
                        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                    }
                } else {
                    val imm = androidx.core.content.ContextCompat.getSystemService(editText.context, InputMethodManager::class.java)
                    imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            4 -> {
                val field = target as com.google.android.material.textfield.e_2
                field.t(true)
            }
            5 -> {
                val task = target as StorageTask<*>
                StorageTask.f(task)
            }
            else -> {
                val activity = target as CaptureManager
                run {
                    // The scan intent carries a TIMEOUT extra of true and is set with result code
                    // 0, which is Activity.RESULT_CANCELED, before activity.a() is called.
                    val result = Intent("com.google.zxing.client.android.SCAN")
                    result.putExtra("TIMEOUT", true)
                    activity.a.setResult(0, result)
                    activity.a()
                }
            }
        }
    }
}
