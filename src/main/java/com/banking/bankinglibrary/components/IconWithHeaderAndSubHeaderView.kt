/*
 * Builds a row of an icon, a header and a sub-header from one layout and fills them from XML
 * attributes. The constructor inflates the layout unattached and checks that all three child views
 * exist. If one is missing it throws NullPointerException naming that resource; otherwise it adds
 * the layout as its child. Header text, sub-header text and icon are taken from the view's
 * styleable attributes, each only when it is set.
 */
package com.banking.bankinglibrary.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.bankinglibrary.R
import app.deposit.ui.ThemeColors

class IconWithHeaderAndSubHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {


    init {
        // Inflating with attachToRoot false returns the layout's own root, so the lookups below
        // search it before it is added to this view.
        val root = LayoutInflater.from(context).inflate(R.layout.view_icon_header_sub_header, this, false)

        val imageView = root.findViewById<ImageView>(R.id.view_icon_header_sub_img_icon)
        val header = root.findViewById<TextView>(R.id.view_icon_header_sub_txt_header)
        val subHeader = root.findViewById<TextView>(R.id.view_icon_header_sub_txt_sub_header)
        if (imageView == null) {
            throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.view_icon_header_sub_img_icon))
        } else if (header == null) {
            throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.view_icon_header_sub_txt_header))
        } else if (subHeader == null) {
            throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.view_icon_header_sub_txt_sub_header))
        } else {
            // This attaches the inflated layout as the view's child.
            this.addView(root)
            // Without XML attributes, as when the view is built in code, no text, icon or tint is
            // applied.
            attrs?.let {
                val ta = context.obtainStyledAttributes(attrs, R.styleable.IconWithHeaderAndSubHeaderView, 0, 0)
                // -1 marks an attribute that was not set, and in that case the layout's own text
                // or image stays.
                val headerText = ta.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_header_text, -1)
                val subHeaderText = ta.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_sub_header_text, -1)
                val iconSrc = ta.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_icon_src, -1)
                if (headerText != -1) {
                    header.text = header.resources.getString(headerText)
                }
                if (subHeaderText != -1) {
                    subHeader.text = subHeader.resources.getString(subHeaderText)
                }
                if (iconSrc != -1) {
                    imageView.setImageResource(iconSrc)
                }
                // The tint is applied even when no icon attribute is given, so it also colours the
                // layout's default image.
                imageView.setColorFilter(ThemeColors.defaultTint())
                // The TypedArray is recycled only after all three values have been read.
                ta.recycle()
            }
        }
    }

}
