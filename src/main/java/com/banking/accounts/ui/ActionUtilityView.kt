/*
 * Shows up to two action buttons and one utility button, choosing which button carries which link.
 * bindActionsAndUtilities hides all three buttons, then shows labels for only the first utility
 * and the first action, recording in isFreedomPayUtility whether the utility URL contains the
 * checked marker. setActionLinkOnClickListener reads that flag to route taps, so it must be called
 * after binding; otherwise it sees the previous value, false on a new view.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.ViewBindingHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.core.models.response.ActionModel
import databinding.ActionUtilityBinding
import models.ActionLinkModel

class ActionUtilityView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
  val binding: ActionUtilityBinding = ActionUtilityBinding.inflate(
    LayoutInflater.from(context), this, true
  )
  /**
   * Shared by both public methods and rewritten on every bind, including a reset to false when
   * there are no utilities.
   */
  var isFreedomPayUtility = false

  fun bindActionsAndUtilities(actions: List<ActionModel>, utilities: List<ActionModel>) {
    val actionButton = binding.actionButton
    val actionButton2 = binding.actionButton2
    val utilityButton = binding.utilityButton

    // Hiding every button first clears a previous bind, so a button without data stays hidden.
    actionButton.visibility = View.GONE
    actionButton2.visibility = View.GONE
    utilityButton.visibility = View.GONE

    if (utilities.isNotEmpty()) {
      // A Freedom Pay utility takes the first button and moves the action to the second one
      isFreedomPayUtility = utilities.first().url?.contains("Freedom+Pay") == true
      if (isFreedomPayUtility) {
        actionButton.apply {
          visibility = View.VISIBLE
          text = utilities.first().label?.let { it.getSupportedLocale() }
        }
      } else {
        utilityButton.apply {
          visibility = View.VISIBLE
          text = utilities.first().label?.let { it.getSupportedLocale() }
        }
      }
    } else {
      isFreedomPayUtility = false
    }

    // Example: a marked utility and one action put the utility label on actionButton and the
    // action on actionButton2; an unmarked utility goes to utilityButton and the action to
    // actionButton.
    if (actions.isNotEmpty()) {
      if (isFreedomPayUtility) {
        actionButton2.apply {
          visibility = View.VISIBLE
          text = actions.first().label?.let { it.getSupportedLocale() }
        }
      } else {
        actionButton.apply {
          visibility = View.VISIBLE
          text = actions.first().label?.let { it.getSupportedLocale() }
        }
      }
    }
  }

  fun setActionLinkOnClickListener(
    action: ActionLinkModel,
    utility: ActionLinkModel,
    onActionLinkSelected: (ActionLinkModel) -> Unit
  ) {
    val actionButton = binding.actionButton
    val actionButton2 = binding.actionButton2
    val utilityButton = binding.utilityButton

    // The same flag set during binding decides routing, so each visible button's tap passes the
    // link whose label it shows.
    if (isFreedomPayUtility) {
      actionButton.setOnClickListener { onActionLinkSelected(utility) }

      actionButton2.setOnClickListener { onActionLinkSelected(action) }
    } else {
      actionButton.setOnClickListener { onActionLinkSelected(action) }
    }

    // utilityButton gets the utility callback in both cases, including the marked case where
    // binding leaves it hidden.
    utilityButton.setOnClickListener { onActionLinkSelected(utility) }
  }

  init {
    val actionButton = binding.actionButton
    val actionButton2 = binding.actionButton2
    // Both action buttons share the primary color list for text, ripple and stroke; utilityButton
    // keeps its layout styling.
    val buttonColors = ColorConfig.primaryColorStateList()

    actionButton.apply {
      setTextColor(buttonColors)
      rippleColor = buttonColors
      strokeColor = buttonColors
    }

    actionButton2.apply {
      setTextColor(buttonColors)
      rippleColor = buttonColors
      strokeColor = buttonColors
    }

    ConstraintSet().apply {
      clone(binding.root)
      ViewBindingHelper.applyConstraints(this, binding.root, this@ActionUtilityView)
    }
  }
}
