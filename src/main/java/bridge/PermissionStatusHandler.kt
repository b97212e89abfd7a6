package bridge

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

/** A bridge call that reports the permission status to its page ([resultKey]) once asked, or proceeds when granted. */
class PermissionStatusHandler(
    val fragment: BridgeFragment,
    val requestKey: ActivityResultLauncher<Intent>,
    val resultKey: (String) -> Unit,
    val putResult: (JSONObject) -> Unit,
    val proceed: () -> Unit
)
