package cards

import com.banking.core.models.response.ActionModel

/**
 * The utility card under the accounts widget: the action it shows, or none.
 */
class UtilityCardState(val action: ActionModel?)
