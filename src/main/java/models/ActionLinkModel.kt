package models

import com.banking.core.models.response.ActionModel

/** The action links of one account card, with the card's id. */
data class ActionLinkModel(
    val actions: List<ActionModel>,
    val id: String?
)
