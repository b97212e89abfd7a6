/*
 * Routes callbacks from three listener interfaces to the object held in target, casting target to
 * whatever type the current callback needs. A permission result arrives as a Boolean. When it is
 * granted, the handler's fragment gets Z0 and the handler's proceed() follows. When it is denied,
 * the handler's fragment and request key go to the shared object n. For a denied status result,
 * the code first reads a stored preference and may put a JSON result before calling n.u. Touch
 * exploration changes toggle a search bar's touch focusability, and tab configuration copies page
 * titles from a pager adapter.
 */
package app.dispatch

import android.content.Context
import android.view.accessibility.AccessibilityManager

import androidx.activity.result.ActivityResultCallback

import bridge.PermissionRequestHandler
import bridge.PermissionStatusHandler
import com.banking.bankinglibrary.adapters.FragmentInfoPagerAdapter
import com.banking.bankinglibrary.adapters.TabInfo
import com.google.android.material.search.SearchBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.util.PreferenceStore

import org.json.JSONObject

/**
 * Callback shared by several listener interfaces; [type] selects the handler
 * for [target] where one interface serves more than one call site:
 *   onActivityResult: 2 = permission request, other = permission status
 *   onConfigureTab: adapter page titles
 */
class DispatchCallback(val target: Any, val type: Int) :
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<Any?>,
    AccessibilityManager.TouchExplorationStateChangeListener {

    /**
     * Both branches cast result to Boolean, so a null or non-Boolean result throws before any
     * handler is touched.
     */
    override fun onActivityResult(result: Any?) {
        val n = androidx.window.layout.b_2.n
        var i = 1
        when (type) {
            2 -> {
                // The type argument fixes this cast: with 2 the target must be a
                // PermissionRequestHandler, otherwise a ClassCastException is thrown here.
                val stepper = target as PermissionRequestHandler
                val successful = result as Boolean
                val host = stepper.fragment
                if (successful) {
                    val i2: Int
                    if (Integer.parseInt("") != 0) {
                        i2 = 1
                    } else {
                        i2 = androidx.appcompat.widget.k_2.i1()
                        i = 5
                    }
                    val s = if (i * i2 % i2 == 0) "" else androidx.sqlite.db.framework.d_2.C(14, "")
                    host.Z0(if (Integer.parseInt("") == 0) androidx.appcompat.widget.k_2.j1(111, s) else s)
                    // proceed runs only after Z0 has been called on the host, so the host sees
                    // that call before the handler moves on.
                    stepper.proceed()
                } else {
                    // A denial on this path passes the fixed code 106 to n.s together with the
                    // handler's request key and never reads a stored preference.
                    n.s(host, 106, stepper.requestKey)
                }
            }
            else -> {
                val stepper = target as PermissionStatusHandler
                val successful = result as Boolean
                val host = stepper.fragment
                var i1 = 5
                if (successful) {
                    val i5: Int
                    if (Integer.parseInt("") != 0) {
                        i5 = 1
                    } else {
                        i5 = -90
                        i1 = 3
                    }
                    val i6: Int
                    if (i1 != 0) {
                        i6 = androidx.sqlite.db.framework.d_2.B()
                        i = 2
                    } else {
                        i6 = 1
                    }
                    host.Z0(androidx.sqlite.db.framework.d_2.C(i5,
                        if (i * i6 % i6 != 0) androidx.appcompat.widget.k_2.j1(66, "") else ""))
                    stepper.proceed()
                } else {
                    val context: Context?
                    val i7: Int
                    val i8: Int
                    val i9: Int
                    if (Integer.parseInt("") != 0) {
                        i7 = 12
                        i8 = 0
                        i9 = 0
                        context = null
                    } else {
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached, so a denied status result has to arrive while the host
                        // fragment is attached.
                        context = host.requireContext()
                        i9 = 23
                        i8 = 25
                        i7 = 7
                    }
                    val i10: Int
                    val i11: Int
                    if (i7 != 0) {
                        i10 = i8 * i9
                        i11 = androidx.sqlite.db.framework.d_2.B()
                    } else {
                        i11 = 1
                        i10 = 1
                    }
                    val key = androidx.sqlite.db.framework.d_2.C(i10,
                        if (i11 * 2 % i11 == 0) "" else androidx.appcompat.widget.k_2.j1(44, ""))
                    val storedValue: String?
                    if (Integer.parseInt("") != 0) {
                        storedValue = null
                    } else {
                        val reader: PreferenceStore.Storage? =
                            if (Integer.parseInt("") != 0) null else PreferenceStore.storage
                        // The value is read from the shared PreferenceStore under the derived key,
                        // and a null storage object or null context fails the non-null assertion.
                        storedValue = reader!!.get(context!!, key)
                    }
                    // A missing stored value also fails here, so only a present value, empty or
                    // not, reaches the comparison below.
                    val myToken = storedValue!!
                    // an empty stored value or a matching one reports the result before the status
                    val matches = myToken.isEmpty() || run {
                        val i19 = androidx.sqlite.db.framework.d_2.B()
                        // The comparison ignores case, because equals is called with ignoreCase
                        // set to true.
                        myToken.equals(
                            androidx.sqlite.db.framework.d_2.C(175,
                                if (i19 * 5 % i19 != 0) androidx.sqlite.db.framework.d_2.C(34, "") else ""),
                            true)
                    }
                    if (matches) {
                        // The response gets two string entries, the second with an empty value,
                        // before it is handed to the handler.
                        val response = JSONObject()
                        val i19 = androidx.sqlite.db.framework.d_2.B()
                        val name = androidx.sqlite.db.framework.d_2.C(-59,
                            if (i19 * 2 % i19 == 0) "" else androidx.appcompat.widget.k_2.j1(122, ""))
                        val i20 = androidx.sqlite.db.framework.d_2.B()
                        response.put(name, androidx.sqlite.db.framework.d_2.C(16,
                            if (i20 * 2 % i20 != 0) androidx.appcompat.widget.k_2.j1(81, "") else ""))
                        val i21 = androidx.sqlite.db.framework.d_2.B()
                        response.put(androidx.sqlite.db.framework.d_2.C(4,
                            if (i21 * 2 % i21 == 0) "" else androidx.appcompat.widget.k_2.j1(68, "")), "")
                        if (Integer.parseInt("") == 0) {
                            stepper.putResult(response)
                        }
                        // b_2.k receives the host and the result key only on the matching path,
                        // after putResult has stored the response.
                        androidx.window.layout.b_2.k(host, stepper.resultKey)
                    }
                    // n.u runs on every denied status result, whether or not the stored value
                    // matched, so it comes last on both paths.
                    n.u(host, stepper.requestKey)
                }
            }
        }
    }

    /**
     * The search bar can take focus in touch mode exactly while touch exploration is on, and loses
     * that again when exploration is turned off.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val searchBar = target as SearchBar
        searchBar.isFocusableInTouchMode = enabled
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val adapter = target as FragmentInfoPagerAdapter
        // The page is looked up by tab position, so the adapter must hold an entry for every tab
        // the mediator creates. A null entry gives an empty title.
        val page = adapter.fragmentInfos[position] as TabInfo?
        val title = if (page == null) "" else page.title
        tab.setText(title)
    }
}
