/*
 * Builds an account card from an inflated layout whose root is a MaterialCardView, and exposes its
 * child views so callers can fill them. The two listener setters read the model's
 * accountFeatureCardModel and hand newly built link or icon models, plus the caller's callback, to
 * the child views. The nested attributes list is set up once, during construction, with a vertical
 * layout manager and this card's own view pool.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.accounts.models.AccountCardModel
import com.banking.core.ui.widgets.IconMessageView
import com.google.android.material.card.MaterialCardView
import databinding.AccountCardViewBinding
import models.ActionLinkModel
import models.IconTitleIconModel
import com.banking.R

class AccountCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
  val rootCard: MaterialCardView
  val attributesList: UntouchableInnerRecyclerView
  val iconLabelView: IconTitleIconView
  val actionUtilityView: ActionUtilityView
  val warningMessageView: IconMessageView
  val metaDataView: TextView
  /**
   * Each card creates its own pool, so recycled item views are shared only among lists passed to
   * setupNestedRecyclerView on the same card.
   */
  val recycledViewPool = RecyclerView.RecycledViewPool()
  val prefetchItemCount = 10

  /**
   * Kotlin runs initializers in declaration order, so recycledViewPool and prefetchItemCount are
   * already set when setupNestedRecyclerView runs here; moving them below this block would leave
   * them unset at that call.
   */
  init {
    val binding = AccountCardViewBinding.inflate(LayoutInflater.from(context), this, true)
    rootCard = binding.root
    attributesList = binding.accountAttributesList
    iconLabelView = binding.iconLabelIconView
    actionUtilityView = binding.actionUtilityView
    warningMessageView = binding.warningMessageView
    metaDataView = binding.accountMetaDataView
    setupNestedRecyclerView(attributesList, context)
  }

  fun setActionLinkOnClickListener(
    accountCardModel: AccountCardModel,
    onActionLinkSelected: ((ActionLinkModel) -> Unit)
  ) {
    with(accountCardModel.accountFeatureCardModel) {
      // toList gives each link model its own list copy, and both models carry the same card id.
      val action = ActionLinkModel(actions.toList(), id)
      val utility = ActionLinkModel(utilities.toList(), id)

      actionUtilityView.setActionLinkOnClickListener(
        action = action,
        utility = utility,
        onActionLinkSelected = onActionLinkSelected
      )
    }
  }

  fun setFavoriteIconOnClickListener(
    accountCardModel: AccountCardModel,
    onFavoriteIconSelected: (IconTitleIconModel) -> Unit
  ) {
    with(accountCardModel.accountFeatureCardModel) {
      val iconModel = IconTitleIconModel(
        iconRes = R.drawable.favorite_icon,
        imageUrl = logoUrl,
        title = title,
        preferenceId = preferenceId,
        isFavorited = isFavorite
      )

      iconLabelView.setRightIconClickListener(iconModel, onFavoriteIconSelected)
    }
  }

  fun setupNestedRecyclerView(recyclerView: RecyclerView, context: Context) =
    with(recyclerView) {
      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
        // initialPrefetchItemCount only takes effect when this list is nested in another scrolling
        // RecyclerView, letting up to 10 rows be prepared ahead as the card scrolls into view.
        initialPrefetchItemCount = prefetchItemCount
      }
      setRecycledViewPool(recycledViewPool)
    }
}
