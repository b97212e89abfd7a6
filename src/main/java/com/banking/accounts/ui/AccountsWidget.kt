/*
 * Lays out an accounts widget with three account lists, two collapsible grouping rows and an info
 * message card, all taken from one inflated binding. Construction sets up each list and passes
 * each grouping row's cloned constraints to the helper with this widget. bindGroupingRow shows a
 * grouping header whose taps toggle the matching list and spin a toggle icon built by
 * createRotationAnimation. showAccountsMessage reveals and fills the info card, then requests a
 * redraw and relayout.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.appcompat.widget.ViewBindingHelper
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.banking.R
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.utils.Utils
import androidx.core.content.ContextCompat
import databinding.AccountsWidgetBinding
import databinding.GroupingRowBinding

class AccountsWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
  val binding: AccountsWidgetBinding =
    AccountsWidgetBinding.inflate(LayoutInflater.from(context), this, true)

  val favoriteGroupingBinding = binding.externalAccountsGroupingRow
  val otherGroupingBinding = binding.otherAccountsGroupingRow

  val infoView = binding.verticalIconTitleDescriptionView
  val favoriteAccountsList = binding.favoriteAccountsList
  val externalAccountsList = binding.externalAccountsList
  val otherAccountsList = binding.otherAccountsList
  val regDDCardView = binding.regDDTextCardView
  val utilityCardView = binding.utilityCardView

  init {
    ViewBindingHelper.setUpRecycler(favoriteAccountsList, context)
    ViewBindingHelper.setUpRecycler(externalAccountsList, context)
    ViewBindingHelper.setUpRecycler(otherAccountsList, context)

    ConstraintSet().apply {
      // The set is cloned from the row first, so the helper starts from the constraints the layout
      // already declares.
      clone(favoriteGroupingBinding.groupingRow)
      ViewBindingHelper.applyConstraints(this, favoriteGroupingBinding.groupingRow, this@AccountsWidget)
    }
    ConstraintSet().apply {
      clone(otherGroupingBinding.groupingRow)
      ViewBindingHelper.applyConstraints(this, otherGroupingBinding.groupingRow, this@AccountsWidget)
    }
  }

  fun bindGroupingRow(
    groupingTitle: String,
    itemCount: Int,
    groupingBinding: GroupingRowBinding,
    recyclerView: RecyclerView
  ) {
    val groupingRow = groupingBinding.groupingRow
    groupingBinding.groupingTitle.text = groupingTitle
    // The count fills the label's format placeholder, so itemCount 4 is written into the text as
    // 4.
    groupingBinding.moreText.text =
      Utils.getFormattedString(R.string.accounts_widget_more_label, itemCount)

    recyclerView.apply {
      // Inside the listener, visibility refers to recyclerView, the apply receiver, so each tap
      // flips the list between VISIBLE and GONE; binding the same row again replaces the earlier
      // listener.
      groupingRow.setOnClickListener {
        if (visibility == View.VISIBLE) {
          // Collapsing rotates 180 to 360 and expanding rotates 360 to 180; fillAfter keeps the
          // end angle, so the icon shows opposite angles in the two states.
          groupingBinding.toggleIcon.startAnimation(createRotationAnimation(180.0f, 360.0f))
          visibility = View.GONE
        } else {
          groupingBinding.toggleIcon.startAnimation(createRotationAnimation(360.0f, 180.0f))
          visibility = View.VISIBLE
        }
      }
    }
    // Visibility is set only once the row is bound; rows never passed here keep the visibility
    // their layout gives them.
    groupingRow.visibility = View.VISIBLE
  }

  fun showAccountsMessage(accountsMessageModel: AccountsMessageModel) = with(infoView) {
    visibility = View.VISIBLE

    val messageTitle = accountsMessageModel.messageType?.titleResourceId
    val messageResponse = accountsMessageModel.message

    // Only a dismissed message changes the corners, 40f on the first two arguments; otherwise the
    // card keeps its current shape.
    if (accountsMessageModel.isDismissed) setCardCornerShapeAppearance(40f, 40f, 0f, 0f)

    binding.titleIcon.background = ContextCompat.getDrawable(
      context, R.drawable.error_icon
    )
    // A null messageType sets the title text to null, while a null message below leaves the
    // previous description in place.
    binding.titleText.text = messageTitle?.let { Utils.getString(it) }

    messageResponse?.let {
      binding.description.text = it
    }
    // Visibility and text changes can alter the widget's size, so a redraw and a layout pass are
    // requested after all updates.
    this@AccountsWidget.invalidate()
    this@AccountsWidget.requestLayout()
  }

  companion object {
    /**
     * Pivots at the view's center, 0.5 of its own width and height, over 300 ms with a
     * decelerating curve.
     */
    fun createRotationAnimation(
      fromDegree: Float,
      toDegree: Float
    ): RotateAnimation =
      RotateAnimation(
        fromDegree,
        toDegree,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
      ).apply {
        interpolator = DecelerateInterpolator()
        duration = 300
        fillAfter = true
      }
  }
}
