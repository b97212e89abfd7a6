/*
 * Lets JavaScript dismiss the hosting fragment, except a PersistentBridgeFragment, for which the
 * call does nothing.
 */
package app.bridge

import android.webkit.JavascriptInterface
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import fragments.PersistentBridgeFragment

class PopupBridge(val fragment: BridgeFragment) : PopupInterface {
    @JavascriptInterface
    override fun dismissPopup() {
        if (fragment !is PersistentBridgeFragment)
            (fragment as? BridgeFragment)?.dismiss()
    }
}
