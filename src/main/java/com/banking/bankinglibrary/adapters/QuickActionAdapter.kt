/*
 * Shows navigation items as buttons in a quick action bar. Each button is inflated from one
 * layout, QuickActionViewHolder finds its title, icon and badge views once, and onBindViewHolder
 * fills them from the Item at that position. The badge number comes from NavigationBadgeCounter
 * for the item, the icon is hidden when the item has no icon URL, and the title takes the theme
 * text color. Each bind installs a QuickActionClickListener with the item and the holder.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.utils.Utils
import navigation.NavigationBadgeCounter
import app.deposit.ui.ThemeColors

class QuickActionAdapter(private val items: ArrayList<Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.quick_action_bar_widget_button_layout, parent, false)
        return QuickActionViewHolder(itemView)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder =
            holder as QuickActionViewHolder
        val quickActionItem: Item = items.get(position)

        val iconView: ImageView? = viewHolder.iconView
        if (iconView != null) {
            // Without an icon URL the icon view is removed from the layout (GONE). With one, the
            // icon is loaded, tinted (a white theme color becomes black) and made visible again,
            // in case a recycled view had hidden it.
            if (quickActionItem.iconUrl != null) {
                quickActionItem.loadIcon(iconView)

                if (ThemeColors.getIconColor() == Utils.getColorForId(R.color.white)) {
                    iconView.setColorFilter(Utils.getColorForId(R.color.black))
                } else {
                    iconView.setColorFilter(ThemeColors.getIconColor())
                }
                iconView.setVisibility(View.VISIBLE)
            } else {
                iconView.setVisibility(View.GONE)
            }
        }

        val titleView: TextView? = viewHolder.titleView
        if (titleView != null) {
            titleView.setText(quickActionItem.fetchLabel())
            titleView.setTextColor(ThemeColors.getTextColor())
        }
        val badgeView: TextView? = viewHolder.badgeView
        if (badgeView != null) {
            // The count is looked up on each bind, so rebinding picks up a changed count; only
            // values above zero show the badge.
            val badgeCount: Int = NavigationBadgeCounter.getBadgeCount(quickActionItem)
            if (badgeCount > 0) {
                badgeView.setText(badgeCount.toString())
                badgeView.setContentDescription(badgeCount.toString())
                badgeView.setVisibility(View.VISIBLE)
            } else {
                badgeView.setVisibility(View.GONE)
            }
        }

        // Rebuilt on every bind, so the listener refers to the item currently at this position.
        holder.itemView.setOnClickListener(
            QuickActionClickListener(
                1,
                items.get(position),
                viewHolder
            )
        )
    }

    /**
     * Views are looked up once per inflated button; any of them may be null, and binding then
     * leaves that part alone.
     */
    class QuickActionViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val titleView: TextView? = itemView.findViewById(R.id.quick_action_button_title)
        val iconView: ImageView? =
            itemView.findViewById(R.id.quick_action_circular_card_view_icon)
        val badgeView: TextView? = itemView.findViewById(R.id.quick_action_badge)
    }
}
