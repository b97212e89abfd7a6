/*
 * Exposes a permission check to JavaScript that hands the fragment and the result callback to
 * b_2.k and returns nothing itself.
 */
package app.bridge

import android.webkit.JavascriptInterface
import androidx.window.layout.b_2
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONException

class PermissionBridge(val fragment: BridgeFragment, val callback: (String) -> Unit) : ApiClient {
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun checkPermissions() {
        b_2.k(fragment, callback)
    }
}
