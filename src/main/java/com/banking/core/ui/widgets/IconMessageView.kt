/*
 * Inflates a card layout into this frame and keeps its child views in a Binding built once in
 * init. showMessage then fills the icon, the message and the card colour from a model, and
 * setVerticalDividerColor colours the side bar on its own.
 */
package com.banking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import iconmessage.IconMessageModel
import com.banking.R
import com.google.android.material.card.MaterialCardView

/** A card with a coloured side bar, an icon, a message and an optional action. */
class IconMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    class Binding(
        val card: MaterialCardView,
        val verticalDivider: View,
        val icon: ImageView,
        val message: TextView,
        val actionView: TextView
    )

    val binding: Binding

    init {
        // With attachToRoot true the layout is added to this view and inflate returns this view,
        // so the lookups below search the card just added.
        val root = LayoutInflater.from(context).inflate(R.layout.icon_message_view, this, true)
        // Each !! throws NullPointerException during construction if the layout has no view with
        // that id.
        binding = Binding(
            root.findViewById<MaterialCardView>(R.id.icon_message_card)!!,
            root.findViewById<View>(R.id.icon_message_divider)!!,
            root.findViewById<ImageView>(R.id.icon_message_icon)!!,
            root.findViewById<TextView>(R.id.icon_message_text)!!,
            root.findViewById<TextView>(R.id.icon_message_action)!!
        )
    }

    /** Shows the model's icon and message on its background colour. */
    fun showMessage(model: IconMessageModel) {
        binding.icon.setBackgroundResource(model.iconId)
        binding.message.text = model.message
        // backgroundColorId must be a colour resource id, which ContextCompat.getColor resolves
        // and rejects with Resources.NotFoundException if unknown; the divider and the action view
        // keep their previous state.
        binding.card.setCardBackgroundColor(ContextCompat.getColor(context, model.backgroundColorId))
    }

    fun setVerticalDividerColor(colorRes: Int) {
        binding.verticalDivider.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }
}
