/*
 * Binds a list of account card models to AccountCard rows in a RecyclerView, with a single view
 * type and one CardViewHolder per row. onCreateViewHolder inflates the card layout, and
 * onBindViewHolder fills it in: corner shape, background, header icon, actions, metadata, warning,
 * and a nested AttributeAdapter for the card's attributes. Each visual property is set in both
 * branches of its check, so a recycled view does not keep state from its previous card. Clicks are
 * passed back through the three callbacks given to the constructor.
 */
package app.accounts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.k_2
import androidx.recyclerview.widget.RecyclerView
import com.banking.R
import com.banking.accounts.models.AccountCardModel
import com.banking.accounts.ui.AccountCard
import androidx.core.content.ContextCompat
import models.ActionLinkModel
import models.IconTitleIconModel

class AccountCardAdapter(
    accountCards: ArrayList<AccountCardModel>,
    val onCardClick: (accountCardModel: AccountCardModel) -> Unit,
    val onActionLinkSelected: (actionLinkModel: ActionLinkModel) -> Unit,
    val onFavoriteClick: (favoriteIconModel: IconTitleIconModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The constructor's ArrayList is exposed as a read-only List, and this adapter never adds or
     * removes items itself.
     */
    val accountCards: List<AccountCardModel> = accountCards

    override fun getItemCount() = accountCards.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a CardViewHolder.
        val viewHolder = holder as CardViewHolder
        val accountCardModel = accountCards[position]

        val card = viewHolder.card
        val isGroupingEnabled = accountCardModel.isGroupingEnabled
        val isFavoriteGroup = accountCardModel.isFavoriteGroup

        // Only the first card gets rounded top corners
        if ((position == 0) && (isGroupingEnabled.not() || isFavoriteGroup)) {
            // Example: at position 0, a list with grouping off or a favorite group gets corners
            // 40/40/0/0. Position 0 in a grouped non-favorite list gets all zeros, like every
            // later row.
            k_2.H(card.rootCard, 40.0f, 40.0f, 0.0f, 0.0f)
        } else {
            k_2.H(card.rootCard, 0.0f, 0.0f, 0.0f, 0.0f)
        }

        // The non-favorite background is set here and reset to white otherwise, so a recycled view
        // matches the card it is bound to.
        if (isFavoriteGroup.not() && isGroupingEnabled) {
            card.rootCard.setCardBackgroundColor(
                ContextCompat.getColor(card.context, R.color.card_view_non_favorite_layout_background_color)
            )
        } else {
            card.rootCard.setCardBackgroundColor(
                ContextCompat.getColor(card.context, com.glia.R.color.white)
            )
        }

        // The favorite icon is used only when grouping is on and mxAccount is not true (false or
        // null). Otherwise icon resource 0 and isFavorite false are passed, whatever the model's
        // own isFavorite is.
        card.iconLabelView.bind(accountCardModel.accountFeatureCardModel.run {
            if (isGroupingEnabled && mxAccount != true)
                IconTitleIconModel(R.drawable.favorite_icon, logoUrl, title, preferenceId, isFavorite)
            else
                IconTitleIconModel(0, logoUrl, title, preferenceId, false)
        })

        accountCardModel.accountFeatureCardModel.run {
            card.actionUtilityView.bindActionsAndUtilities(actions, utilities)
        }

        accountCardModel.accountFeatureCardModel.run {
            // The action row is hidden only when both actions and utilities are empty; one
            // non-empty list is enough to show it.
            if (actions.isEmpty() and utilities.isEmpty()) {
                card.actionUtilityView.visibility = View.GONE
            } else {
                card.actionUtilityView.visibility = View.VISIBLE
                card.actionUtilityView.bindActionsAndUtilities(actions, utilities)
            }
        }

        // Metadata is shown only when its supported-locale text is non-null and non-empty;
        // otherwise the view is hidden.
        val metadataText = accountCardModel.accountFeatureCardModel.metadata?.getSupportedLocale()
        if (metadataText.isNullOrEmpty().not()) {
            card.metaDataView.visibility = View.VISIBLE
            card.metaDataView.text = accountCardModel.accountFeatureCardModel.metadata?.getSupportedLocale()
        } else {
            card.metaDataView.visibility = View.GONE
        }

        val warningText = accountCardModel.accountFeatureCardModel.warning?.getSupportedLocale()
        if (warningText.isNullOrEmpty().not()) {
            val warningView = card.warningMessageView
            warningView.visibility = View.VISIBLE
            // This follows the same rule as the card background above, so the warning takes the
            // non-favorite color on grouped non-favorite cards and is white otherwise.
            val backgroundColor =
                if (isGroupingEnabled && isFavoriteGroup.not()) R.color.card_view_non_favorite_layout_background_color
                else com.glia.R.color.white
            val warningMessage = accountCardModel.accountFeatureCardModel.warning?.getSupportedLocale()
            val binding = warningView.binding
            // The warning reuses the icon-message layout, with its action view hidden and the
            // error icon set.
            binding.actionView.visibility = View.GONE
            binding.icon.setBackgroundResource(R.drawable.error_icon)
            if (warningMessage != null) {
                binding.message.text = warningMessage
            }
            binding.card.setCardBackgroundColor(ContextCompat.getColor(warningView.context, backgroundColor))
        } else {
            card.warningMessageView.visibility = View.GONE
        }

        // A new AttributeAdapter is created on every bind, so the nested list always shows this
        // card's attributes.
        val attributeAdapter = AttributeAdapter(accountCardModel.accountFeatureCardModel.attributes)
        card.attributesList.adapter = attributeAdapter
        card.invalidate()
        card.requestLayout()
        card.setOnClickListener { onCardClick(accountCardModel) }
        card.setActionLinkOnClickListener(accountCardModel, onActionLinkSelected)
        // The favorite click listener is attached only for grouped lists, which matches the
        // grouping condition used for the favorite icon above.
        if (isGroupingEnabled) {
            card.setFavoriteIconOnClickListener(accountCardModel, onFavoriteClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CardViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.account_card_layout, parent, false) as AccountCard,
    )

    class CardViewHolder(val card: AccountCard) : RecyclerView.ViewHolder(card)
}
