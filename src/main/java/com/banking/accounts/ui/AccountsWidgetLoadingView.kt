/*
 * Shows a loading placeholder of two shimmer cards inflated from one layout and exposes both
 * shimmer layouts to callers. The cards get mirrored corner values, 40f on the first two arguments
 * for one and on the last two for the other. Each inner layout's constraints are cloned and passed
 * to the helper with this view.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.ViewBindingHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.AccountsLoadingViewBinding

class AccountsWidgetLoadingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
  val shimmerFirst: ShimmerFrameLayout
  val shimmerSecond: ShimmerFrameLayout

  init {
    val binding: AccountsLoadingViewBinding =
      AccountsLoadingViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
      )
    shimmerFirst = binding.accountsLoadingViewShimmerLayoutFirst
    shimmerSecond = binding.accountsLoadingViewShimmerLayoutSecond

    ViewBindingHelper.setCornerShapeAppearance(binding.accountsLoadingCardViewFirst, 40f, 40f, 0f, 0f)
    ViewBindingHelper.setCornerShapeAppearance(binding.accountsLoadingCardViewSecond, 0f, 0f, 40f, 40f)

    ConstraintSet().apply {
      // Cloning first gives the helper the inflated constraints as its starting point.
      clone(binding.accountsWidgetLoadingViewLayoutFirst)
      ViewBindingHelper.applyConstraints(this, binding.accountsWidgetLoadingViewLayoutFirst, this@AccountsWidgetLoadingView)
    }

    ConstraintSet().apply {
      clone(binding.accountsWidgetLoadingViewLayoutSecond)
      ViewBindingHelper.applyConstraints(this, binding.accountsWidgetLoadingViewLayoutSecond, this@AccountsWidgetLoadingView)
    }
  }
}
