/*
 * Displays navigation items as landing-page rows in a RecyclerView. onCreateViewHolder inflates
 * one row layout, and LandingPageViewHolder looks up its four child views once. onBindViewHolder
 * then fills those views from the Item at that position and attaches a LandingPageClickListener
 * that carries the holder and that item. Rows are recycled, so each optional view is set in both
 * the shown and hidden cases.
 */
package com.banking.bankinglibrary.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LandingPageClickListener
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.utils.Utils
import app.deposit.ui.ThemeColors

/**
 * The adapter reads this list by position on every bind and keeps no copy of its own, so a change
 * to the list appears only after the owner notifies the adapter.
 */
class LandingPageAdapter(private val items: ArrayList<Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.landing_page_item_row, parent, false)
        return LandingPageViewHolder(itemView)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder =
            holder as LandingPageViewHolder
        val landingPageItem: Item = items.get(position)
        val rowIconImageView: ImageView? = viewHolder.iconView
        if (rowIconImageView != null) {
            landingPageItem.loadIcon(rowIconImageView)
            // A white theme icon color is replaced with black; any other theme color tints the
            // icon as it is.
            if (ThemeColors.getIconColor() == Utils.getColorForId(R.color.white)) {
                rowIconImageView.setColorFilter(Utils.getColorForId(R.color.black))
            } else {
                rowIconImageView.setColorFilter(ThemeColors.getIconColor())
            }
        }
        val rowLabelTextView: TextView? = viewHolder.labelView
        if (rowLabelTextView != null) {
            // The same label also serves as the accessibility description.
            rowLabelTextView.setText(landingPageItem.fetchLabel())
            rowLabelTextView.setContentDescription(landingPageItem.fetchLabel())
        }
        val rowDescriptionTextView: TextView? = viewHolder.descriptionView
        if (rowDescriptionTextView != null) {
            // The description is removed from the layout (GONE) when the item has no description
            // or its text is null or empty, so a recycled row never keeps a previous item's text
            // visible.
            if (!TextUtils.isEmpty(landingPageItem.description?.string)) {
                rowDescriptionTextView.setVisibility(View.VISIBLE)
                rowDescriptionTextView.setText(landingPageItem.description?.string)
            } else {
                rowDescriptionTextView.setVisibility(View.GONE)
            }
        }
        val rowBadgeTextView: TextView? = viewHolder.badgeView
        if (rowBadgeTextView != null) {
            // Only a positive counter shows the badge; for example, 3 shows "3", while 0 or a
            // negative count hides it.
            if (landingPageItem.notificationCounter > 0) {
                val badgeCount =
                    landingPageItem.notificationCounter.toString()
                rowBadgeTextView.setText(badgeCount)
                rowBadgeTextView.setContentDescription(badgeCount)
                rowBadgeTextView.setVisibility(View.VISIBLE)
            } else {
                rowBadgeTextView.setVisibility(View.GONE)
            }
        }

        // A new listener is attached on every bind, so a recycled row always refers to the item
        // now bound to it.
        holder.itemView.setOnClickListener(
            LandingPageClickListener(
                1,
                viewHolder,
                items.get(position)
            )
        )
    }

    /**
     * A child lookup can return null when the layout lacks that id, and onBindViewHolder then
     * skips that view.
     */
    class LandingPageViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val labelView: TextView? = itemView.findViewById(R.id.landing_page_row_label)
        val descriptionView: TextView? =
            itemView.findViewById(R.id.landing_page_row_description)
        val iconView: ImageView? = itemView.findViewById(R.id.landing_page_row_icon)
        val badgeView: TextView? = itemView.findViewById(R.id.landing_page_row_badge)
    }
}
