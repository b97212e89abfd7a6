/*
 * Inflates a key/value row and passes its cloned constraints to the helper with this view;
 * setTextOrHide sets a TextView's text or collapses it.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ViewBindingHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import databinding.HorizontalKeyValueBinding

class HorizontalKeyValueTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
  val binding: HorizontalKeyValueBinding

  init {
    binding =
      HorizontalKeyValueBinding.inflate(LayoutInflater.from(context), this, true)
    val constraint = ConstraintSet()
    constraint.clone(binding.root)
    ViewBindingHelper.applyConstraints(
      constraint,
      binding.root,
      this
    )
  }

  companion object {
    fun setTextOrHide(
      textView: TextView?,
      text: String?
    ) {
      // A null view does nothing; null or empty text sets GONE and leaves the old text in place,
      // while "12" makes the view visible showing 12.
      textView?.let {
        if (text.isNullOrEmpty()) {
          it.visibility = View.GONE
        } else {
          it.visibility = View.VISIBLE
          it.text = text
        }
      }
    }
  }
}
