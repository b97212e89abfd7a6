package com.banking.accounts.ui

import bindings.IconTitleIconBinding
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.accounts.ui.FavoriteClickListener
import com.banking.R
import com.banking.bankinglibrary.utils.Utils
import com.bumptech.glide.Glide
import app.deposit.ui.ThemeColors
import models.IconTitleIconModel
import androidx.viewbinding.ViewBindings

/**
 * This custom view includes a left-hand side image, a right-hand side image and a title
 * with the ability to set an on-click listener.
 */
class IconTitleIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: IconTitleIconBinding

    /**
     * Create the view from the layout.
     *
     * @param context The context to use
     * @param attrs The attrs for the view
     * @param defStyleAttr The style for the view
     */
    init {
        // Inflated with attachToRoot false so the returned view is the layout's own root, not this
        // view; it is added as a child on the next line.
        val root = LayoutInflater.from(context).inflate(R.layout.icon_title_icon_view, this, false)
        //add top level view to parent
        addView(root)
        val layout = root as ConstraintLayout
        // Each required child is looked up inside the inflated root and a missing one fails fast
        // with its resource name, so the binding never holds a null view.
        val leftIcon = ViewBindings.findChildViewById<View>(root, R.id.leftIcon) as ImageView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.leftIcon)
                )
        val rightIcon = ViewBindings.findChildViewById<View>(root, R.id.rightIcon) as ImageView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.rightIcon)
                )
        val title = ViewBindings.findChildViewById<View>(root, R.id.title) as TextView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.title)
                )
        this.binding = IconTitleIconBinding(layout, leftIcon, rightIcon, title)
        // The constraints are cloned from the inflated layout before being handed on together with
        // this view.
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        k_2.G0(constraintSet, layout, this)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Bind data to the view.
     *
     * @param iconTitleIconModel the data to bind.
     */
    fun bind(iconTitleIconModel: IconTitleIconModel) {
        // Hide the left icon when there is no image URL
        if (iconTitleIconModel.imageUrl.isNullOrEmpty()) {
            // GONE rather than INVISIBLE so the title takes the space the left icon would have
            // used; a null or empty URL both count as no image.
            binding.leftIcon.visibility = View.GONE
        } else {
            binding.leftIcon.visibility = View.VISIBLE
            // Load the left icon image from its URL
            Glide.with(Utils.appContext).load(iconTitleIconModel.imageUrl).into(binding.leftIcon)
        }
        // A null title leaves whatever text was bound before, so a recycled view can keep the
        // previous model's title.
        iconTitleIconModel.title?.let{
            binding.title.text = it
        }
        // Zero or a negative value means no right icon.
        if (iconTitleIconModel.iconRes > 0) {
            binding.rightIcon.visibility = View.VISIBLE
            with(binding.rightIcon) {
                setImageResource(iconTitleIconModel.iconRes)
                // The tint and content description are set in both branches so a recycled view
                // does not keep the other state's look or label.
                if (iconTitleIconModel.isFavorited) {
                    setColorFilter(ThemeColors.favoritedColor(), PorterDuff.Mode.SRC_IN)
                    contentDescription = this@IconTitleIconView.resources.getString(R.string.favorited_account_label)
                } else {
                    clearColorFilter()
                    contentDescription = this@IconTitleIconView.resources.getString(R.string.unfavorited_account_label)
                }
            }
        } else {
            binding.rightIcon.visibility = View.GONE
        }
    }

    /**
     * Set on-click listener on the right icon of this view
     *
     * @param iconTitleIconModel model passed to the listener when the right icon is clicked
     * @param onRightIconSelected the on-click listener to invoke
     */
    fun setRightIconClickListener(
            iconTitleIconModel: IconTitleIconModel,
            onRightIconSelected: (IconTitleIconModel) -> Unit
    ) {
        // Replaces any listener set earlier; the model given here is the one passed on click, even
        // if bind was later called with another model.
        binding.rightIcon.setOnClickListener(
                FavoriteClickListener(
                        iconTitleIconModel,
                        this,
                        onRightIconSelected
                )
        )
    }
}
