/*
 * Inflates a card layout, finds its description, icon, title and inner layout, and keeps them in a
 * binding that callers reach through the public field. The inflated card is added under this
 * ConstraintLayout and is also kept privately so its corners can be reshaped later. Construction
 * throws a NullPointerException naming the resource if any of the four child views is missing.
 * Calling setCardCornerShapeAppearance after construction replaces the 40f corner radii set in
 * init.
 */
package com.banking.accounts.ui

import bindings.VerticalIconTitleDescriptionViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.R
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings

class VerticalIconTitleDescriptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: VerticalIconTitleDescriptionViewBinding
    private val card: MaterialCardView

    init {
        // With attachToRoot false, inflate returns the layout's own root (the card) rather than
        // this view, which is why addView is needed next and why the cast to MaterialCardView
        // below can succeed.
        val root = LayoutInflater.from(context).inflate(R.layout.vertical_icon_title_description_view, this, false)
        addView(root)
        val description = ViewBindings.findChildViewById<android.view.View>(root, R.id.description) as TextView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.description)
                )
        val titleIcon = ViewBindings.findChildViewById<android.view.View>(root, R.id.titleIcon) as ImageView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.titleIcon)
                )
        val titleText = ViewBindings.findChildViewById<android.view.View>(root, R.id.titleText) as TextView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.titleText)
                )
        val layout = ViewBindings.findChildViewById<android.view.View>(root, R.id.verticalIconTitleDescriptionLayout) as ConstraintLayout?
                ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                root.resources.getResourceName(R.id.verticalIconTitleDescriptionLayout)
                )
        // Throws ClassCastException if the layout's root element is not a MaterialCardView.
        val rootCard = root as MaterialCardView
        this.binding = VerticalIconTitleDescriptionViewBinding(rootCard, description, titleIcon, titleText, layout)
        this.card = rootCard
        // Round all four corners of the card equally
        k_2.H(card, 40f, 40f, 40f, 40f)
        // The set copies the inner layout's constraints only after every lookup has succeeded.
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        k_2.G0(constraintSet, layout, this)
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
        // This goes through the same call that init uses, so these values replace the 40f radii
        // set at construction.
        k_2.H(card, topLeft, topRight, bottomLeft, bottomRight)
    }
}
