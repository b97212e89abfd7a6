/*
 * Custom RelativeLayout that inflates view_landing_page and checks that its button and text view
 * exist. It wraps them in a LandingPageBinding and adds the layout root as a child. Button clicks
 * go to a ClickActionHandler built with this view. A LandingPageController is supplied through
 * setListener, and setMyData writes text into the bound layout.
 */
package com.banking.landingpage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.bankinglibrary.activities.ClickActionHandler
import com.banking.bankinglibrary.landingpage.R
import com.banking.landingpage.controllers.LandingPageController
import u3.LandingPageBinding
import androidx.viewbinding.ViewBindings

class LandingPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: LandingPageBinding

    /**
     * Lateinit, so setListener must run before anything reads this, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var controllerInterface: LandingPageController

    init {
        // Inflated with attachToRoot false so that the required children are checked before
        // addView below attaches the root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_landing_page, this, false)

        // A missing bound view is reported by its resource name
        val button = ViewBindings.findChildViewById<android.view.View>(view, R.id.myButtonIsHere) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.myButtonIsHere)
            )
        val textView4 = ViewBindings.findChildViewById<android.view.View>(view, R.id.textView4) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textView4)
            )
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = LandingPageBinding(view as ConstraintLayout, button, textView4)
        addView(binding.root)
        binding.myButtonIsHere.setOnClickListener(ClickActionHandler(this, 5))
    }

    /**
     * Sets the controller interface of this view.
     */
    fun setListener(controller: LandingPageController) {
        controllerInterface = controller
    }

    fun setMyData(data: String) {
        binding.textView.text = data
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
