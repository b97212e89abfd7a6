package bridge

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

/** A bridge call that waits on a permission: its page, the settings launcher for a denial, and the call to run once granted. */
class PermissionRequestHandler(
    val fragment: BridgeFragment,
    val requestKey: ActivityResultLauncher<Intent>,
    val proceed: () -> Unit
)
