package fragments

import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

/**
 * A bridge page that stays open when the page asks to close its popup.
 */
class PersistentBridgeFragment : BridgeFragment()
