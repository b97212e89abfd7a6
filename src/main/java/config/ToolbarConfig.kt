package config

import com.banking.core.models.response.ActionModel

/**
 * The home toolbar's configuration: a logo image (else the title is shown), its action icons and
 * the background image of the status bar area.
 */
data class ToolbarConfig(
    val imageUrl: String? = null,
    val actions: List<ActionModel> = emptyList(),
    val bitCoin: String? = null
)
