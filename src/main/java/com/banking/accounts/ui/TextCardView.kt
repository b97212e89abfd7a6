package com.banking.accounts.ui

import bindings.TextCardViewBinding
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.k_2
import com.banking.R
import com.banking.core.models.response.ActionModel
import com.google.android.material.card.MaterialCardView
import models.TextCardModel
import androidx.viewbinding.ViewBindings

/**
 * This class is a [MaterialCardView] extension that
 * instantiates the card view from layout and adds text. The text, text size and text color
 * are customizable.
 */
class TextCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_STYLE
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: TextCardViewBinding
    /**
     * Holds this same view, so card settings below act on the view itself.
     */
    private val cardView: TextCardView
    /**
     * Create the view from the layout.
     *
     * @param context The context to use
     * @param attrs The attrs for the view
     * @param defStyleAttr The style for the view
     */
    init {
        // Inflated straight into this card, so the text view is looked up in this view rather than
        // a separate root.
        LayoutInflater.from(context).inflate(R.layout.text_card_view, this)
        val text = ViewBindings.findChildViewById<android.view.View>(this, R.id.materialCardText) as TextView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.materialCardText)
                )
        this.binding = TextCardViewBinding(text)
        this.cardView = this

    }


    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Bind data to the view.
     *
     * @param textCardModel the data to bind.
     */
    fun bind(textCardModel: TextCardModel) {
        // Padding, elevation and layout params are reapplied on every bind, so earlier changes to
        // them are overwritten.
        val padding = context.resources.getDimensionPixelOffset(R.dimen.card_view_content_padding)
        val elevation = context.resources.getDimension(R.dimen.card_view_no_elevation)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        cardView.elevation = elevation
        cardView.setContentPadding(padding, padding, padding, padding)
        layoutParams.gravity = Gravity.CENTER
        // LinearLayout params are set, so the parent is expected to be a LinearLayout for width,
        // height and gravity to apply as given.
        cardView.layoutParams = layoutParams
        // Null text, size or color leave the earlier value in place; a recycled card can keep what
        // a previous model set.
        textCardModel.text?.let {
            binding.text.text = it
        }

        textCardModel.textSize?.let {
            // The size is taken as raw pixels, not sp, so the model must give a pixel value, for
            // example a value read with getDimension.
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,it)
        }
        textCardModel.textColor?.let {
            binding.text.setTextColor(it)
        }
    }

    /**
     * Set the corner radii of the card.
     *
     * @param topLeft the top left corner radius
     * @param topRight the top right corner radius
     * @param bottomLeft the bottom left corner radius
     * @param bottomRight the bottom right corner radius
     */
    fun setCardCornerShapeAppearance(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        k_2.H(cardView, topLeft, topRight, bottomLeft, bottomRight)
    }

    /**
     * Set on-click listener on this view over the entire area of the card.
     *
     * @param utility model passed to the listener when the card is clicked
     * @param onAccountWidgetUtilityCardSelected the on-click listener to invoke
     */
    fun setCardViewOnClickListener(
            utility: ActionModel,
            onAccountWidgetUtilityCardSelected: (ActionModel) -> Unit,
    ) {

        cardView.setOnClickListener { onAccountWidgetUtilityCardSelected(utility) }

    }

    /**
     * Sets the text gravity of the TextView.
     * @param gravity - Example: Gravity.START or Gravity.END.
     */
    fun setTextGravity(gravity: Int) {
        // FrameLayout params with WRAP_CONTENT width, so gravity places the text inside the card
        // instead of aligning text within a full-width view.
        val paramBtn = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        paramBtn.gravity = gravity
        binding.text.layoutParams = paramBtn
    }
}
