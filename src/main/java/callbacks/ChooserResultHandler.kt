/*
 * Adapts one target object to several callback interfaces, casting target to whatever type each
 * callback needs. Rx subscription, cursor processing and critical-section execution run a Callable
 * or a ClientHealthMetricsStore. Activity results are dispatched by kind: 3 goes to a
 * ContactsBridge, 4 to a PhotoPickerBridge, and any other value to a QrScanBridge. TIN selection
 * and error-dialog actions update session state or close the activity. The two constructor fields
 * are the only state, and they never change, so the callbacks can be called in any order.
 */
package callbacks

import android.app.Activity
import android.database.Cursor
import android.os.Handler
import android.os.Looper

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.k_2
import androidx.room.rxjava3.EmptyResultSetException
import androidx.sqlite.db.framework.d_2

import androidx.core.content.ContextCompat

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

import com.banking.bankinglibrary.activities.GliaController
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import java.util.concurrent.Callable

import org.json.JSONObject

import app.bridge.ContactsBridge
import app.bridge.PhotoPickerBridge
import app.bridge.QrScanBridge

import session.SessionManager

// Shared callback adapter; [kind] selects how an activity result is handled for [target].
public class ChooserResultHandler(
    public val target: Any,
    public val kind: Int
) : SingleOnSubscribe<Any>,
    ErrorDialogFragment.Listener,
    TinChoiceBottomSheetDialogFragment.OnTinSelectedListener,
    androidx.activity.result.ActivityResultCallback<Any?>,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Emits the Callable's result as the single value. Only EmptyResultSetException is turned into
     * onError here; other exceptions are not caught in this method.
     */
    override fun subscribe(o: SingleEmitter<Any>) {
        val callable = target as Callable<Any>
        try {
            o.onSuccess(callable.call())
        } catch (e: EmptyResultSetException) {
            o.onError(e)
        }
    }

    /**
     * Records one dropped-event entry per remaining cursor row, with column 0 as the count and
     * column 1 as the log source. Every entry uses the MESSAGE_TOO_OLD reason. An empty cursor
     * records nothing. The cursor is not closed here, and the method always returns null.
     */
    fun apply(p0: Any?): Any? {
        val e = target as ClientHealthMetricsStore
        val cursor = p0 as Cursor
        while (cursor.moveToNext()) {
            val i = cursor.getInt(0)
            val string = cursor.getString(1)
            e.recordLogEventDropped(i.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, string)
        }
        return null
    }

    /**
     * The result type depends on kind: an ActivityResult for 3 and for the default branch, a
     * Boolean for 4. i, i1 and i2 are seeds that the branches overwrite before using them as
     * numeric arguments.
     */
    override fun onActivityResult(o: Any?) {
        val n = androidx.window.layout.b_2.n
        val a1 = kind
        var i = 13
        var i1 = 1
        var i2 = 0
        val e = target
        when (a1) {
            3 -> {
                val b_ = e as ContactsBridge
                val result = o as ActivityResult
                run l1@{
                    // -1 is Activity.RESULT_OK, so only a successful result with data reaches this
                    // JSON handling. The string extra must be present, because the !! operator
                    // throws on null.
                    if (result.resultCode == -1) {
                        val e1 = result.data
                        if (e1 != null) {
                            val i4 = d_2.B()
                            val stringExtra = e1.getStringExtra(d_2.C(9, if (i4 * 3 % i4 == 0) "" else d_2.C(20, "")))
                            val json = JSONObject(stringExtra!!)
                            val i5 = d_2.B()
                            run l2@{
                                // If the first key is present and either of the other two keys is
                                // also present, a DelayedScriptTask is posted and the dialog below
                                // is skipped. If the first key is absent, or both other keys are
                                // absent, control falls out of l2 to the dialog.
                                if (json.has(
                                        d_2.C(
                                            40,
                                            if (i5 * 5 % i5 == 0) "" else d_2.C(
                                                1,
                                                ""
                                            )
                                        )
                                    )
                                ) {
                                    val i6 = d_2.B()
                                    if (!json.has(
                                            d_2.C(
                                                42,
                                                if (i6 * 4 % i6 != 0) d_2.C(
                                                    25,
                                                    ""
                                                ) else ""
                                            )
                                        )
                                    ) {
                                        val i7 = d_2.B()
                                        if (!json.has(
                                                d_2.C(
                                                    2451,
                                                    if (i7 * 3 % i7 == 0) "" else d_2.C(
                                                        87,
                                                        ""
                                                    )
                                                )
                                            )
                                        ) {
                                            return@l2
                                        }
                                    }
                                    // Posting on the main looper with a 1000 ms delay runs the
                                    // task on the UI thread one second later. After that,
                                    // return@l1 jumps past the dialog.
                                    val mainLooper = Looper.getMainLooper()
                                    Handler(mainLooper).postDelayed(
                                        if (Integer.parseInt("") != 0) null else tasks.DelayedScriptTask(
                                            2,
                                            b_,
                                            json
                                        ), 1000
                                    )
                                    return@l1
                                }
                            }
                            val a2 = b_.bridgeFragment
                            val i6: Int
                            val i7: Int
                            // In the else branch i becomes 11, so the next check sees a nonzero i
                            // and computes i8 = 47 * 15 = 705, with i9 from d_2.B().
                            if (Integer.parseInt("") != 0) {
                                i6 = 0
                                i7 = 0
                            } else {
                                i6 = 47
                                i7 = 15
                                i = 11
                            }
                            val i8: Int
                            val i9: Int
                            if (i != 0) {
                                i8 = i6 * i7
                                i9 = d_2.B()
                            } else {
                                i8 = 1
                                i9 = 1
                            }
                            androidx.window.layout.b_2.h(a2, dialogMessage = d_2.C(
                                    i8,
                                    if (i9 * 2 % i9 != 0) d_2.C(
                                        80,
                                        ""
                                    ) else ""
                                ), cameraPermission = if (Integer.parseInt("") != 0) 0 else 1)
                        }
                    }
                }
                // 0 is Activity.RESULT_CANCELED. A successful result has already been handled
                // above, so it reaches the final return without doing anything more here.
                if (result.resultCode == 0) {
                    val context = b_.bridgeFragment.requireContext()
                    val i11 = k_2.i1()
                    k_2.j1(1715, if (i11 * 5 % i11 != 0) d_2.C(89, "") else "")
                    val i12 = k_2.i1()
                    // checkSelfPermission returns 0 when the permission is granted. The inner
                    // expression then yields i1 (1), which is nonzero, so the contact picker
                    // opens. A denied permission yields 0 and the method just returns.
                    if ((if (ContextCompat.checkSelfPermission(
                            context,
                            k_2.j1(
                                561,
                                if (i12 * 2 % i12 != 0) k_2.j1(82, "") else ""
                            )
                        ) != 0
                    ) 0 else i1) != 0
                    ) {
                        b_.openContactPicker()
                        return
                    }
                }
                return
            }

            4 -> {
                val m_ = e as PhotoPickerBridge
                // This branch receives a Boolean rather than an ActivityResult, so the same
                // callback class serves both launcher types.
                val b1 = o as Boolean
                val booleanValue = b1
                val a2 = m_.fragment
                // The true path shows a message on the fragment before file capture starts. The
                // false path hands the fragment, 105 and the video launcher to n.s.
                if (booleanValue) {
                    val i5: Int
                    if (Integer.parseInt("") != 0) {
                        i5 = 0
                    } else {
                        i = 12
                        i2 = 63
                        i5 = 23
                    }
                    val i6: Int
                    // Because i was set to 12 just above, the message id is i6 = 63 * 23 = 1449.
                    if (i != 0) {
                        i1 = d_2.B()
                        i6 = i2 * i5
                    } else {
                        i6 = 1
                    }
                    a2.handleMessage(d_2.C(i6, if (i1 * 3 % i1 != 0) k_2.j1(49, "") else ""))
                    m_.launchFileCapture()
                    return
                } else {
                    n.s(a2, 105, m_.videoLauncher)
                    return
                }
            }
        }
        // Any kind other than 3 or 4 ends up here, so an unexpected kind is treated as a QR scan
        // result. The ActivityResult is cast but not otherwise read.
        val q_ = e as QrScanBridge
        val result = o as ActivityResult
        val a2 = q_.fragment
        val context = a2.requireContext()
        // When b_2.p(context) is false, a two-entry JSON object is built and sent through
        // notifyDelayed, and then b_2.k is called with the fragment and the result callback.
        if (androidx.window.layout.b_2.p(context)) {
            q_.openGallery()
        } else {
            val json = JSONObject()
            val i5 = d_2.B()
            val s = d_2.C(80, if (i5 * 4 % i5 == 0) "" else d_2.C(55, ""))
            val i6 = d_2.B()
            json.put(s, d_2.C(5, if (i6 * 4 % i6 != 0) k_2.j1(124, "") else ""))
            val i7 = d_2.B()
            json.put(d_2.C(3, if (i7 * 2 % i7 != 0) d_2.C(17, "") else ""), "")
            if (Integer.parseInt("") == 0) {
                q_.notifyDelayed(json)
            }
            androidx.window.layout.b_2.k(a2, q_.resultCallback)
            return
        }
    }

    /**
     * The selection is stored before the loaded check, so it is saved even when the title is not
     * refreshed.
     */
    override fun onTinSelected(tin: TINAccount) {
        val e = target as PushNotificationSettingsFragment
        SessionManager.getInstance().tinAccountsDataContainer.setSelectedTINAccountForPushNotification(tin)
        val a1 = SessionManager.getInstance()
        // The title holder is rebound only when TIN accounts are loaded and the container is
        // non-null. Otherwise the stored selection stays without any visible update.
        if (a1.tinAccountsLoaded) {
            val container: TINAccountsDataContainer? = a1.tinAccountsDataContainer
            if (container != null) {
                e.tinTitleHolder.bind(container.getSelectedTINAccountForPushNotificationIndexed())
                return
            } else {
                return
            }
        } else {
            return
        }
    }

    /**
     * The action value is ignored. Any error action closes the hosting activity, but only when the
     * controller's context is an Activity.
     */
    override fun onErrorAction(action: ErrorStatus.Action?) {
        val glia = target as GliaController
        val k = glia.context
        if (k is Activity) {
            k.finish()
        }
    }

    /**
     * Runs as the critical section and returns the store's loaded client metrics unchanged.
     */
    override fun execute(): Any? {
        return (target as ClientHealthMetricsStore).loadClientMetrics()
    }
}
