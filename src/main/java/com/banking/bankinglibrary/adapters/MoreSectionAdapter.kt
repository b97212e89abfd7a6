/*
 * Binds a sectioned RecyclerView list of navigation items on top of SectionAdapter. The base class
 * asks for header and item holders through the two create methods, then calls bindSectionHeader
 * and bindItem, which cast back to the holder types made here. Item rows show a label, an optional
 * tinted icon and a notification badge, and click through MoreSectionClickListener. Header rows
 * take one of three looks from the section's title and item count, and read the section of the
 * previous adapter position to decide on a divider. On both kinds of row, the shared
 * NavigationBadgeCounter icon position decides whether an icon is shown, and the ThemeColors
 * accent sets its tint.
 */
package com.banking.bankinglibrary.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accounts.ui.MoreSectionClickListener
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget.IconPosition
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.utils.Utils.getColor
import com.banking.bankinglibrary.utils.Utils.getDimension
import com.bumptech.glide.Glide
import navigation.NavigationBadgeCounter
import sectionadapter.SectionAdapter
import sectionmodel.Section
import sectionviewholder.HeaderViewHolder
import sectionviewholder.ItemViewHolder
import app.deposit.ui.ThemeColors

class MoreSectionAdapter(list: ArrayList<out Section>) : SectionAdapter(list, true) {

    /**
     * Item rows inflate more_section_item_row without attaching it to the parent, and must be a
     * SectionItemHolder because bindItem casts to that type.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent?.context).inflate(R.layout.more_section_item_row, parent, false)
        return SectionItemHolder(rowView)
    }

    /**
     * Header rows inflate more_section_header into a SectionHeaderHolder, the type that
     * bindSectionHeader casts to.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent?.context).inflate(R.layout.more_section_header, parent, false)
        return SectionHeaderHolder(rowView)
    }

    /**
     * Binds an item row of a section.
     */
    override fun bindItem(holder: ItemViewHolder, section: Section?, itemPosition: Int) {
        // The cast holds only for holders built by onCreateItemViewHolder.
        val itemHolder = holder as SectionItemHolder

        // The section's element at itemPosition is cast to Item, which supplies the label, icon,
        // badge count and click target used below.
        val row = section?.items?.get(itemPosition) as Item

        // Each view is checked for null because the holder finds it by id, and findViewById
        // returns null when the layout lacks that id; a missing view just skips its part of the
        // bind.
        if(itemHolder.title != null) {
            itemHolder.title.text = row.fetchLabel()
            itemHolder.title.contentDescription = row.fetchLabel()
            itemHolder.title.setTextColor(getColor(R.color.more_page_text_color))
        }
        if(itemHolder.icon != null) {
            // The icon shows only when the row has an iconUrl and the shared icon position is ALL
            // or ITEM, so MENU_GROUP, which headers accept, hides item icons.
            if(row.iconUrl != null && (NavigationBadgeCounter.getIconPosition() == IconPosition.ALL
                    || NavigationBadgeCounter.getIconPosition() == IconPosition.ITEM)) {
                itemHolder.icon.visibility= View.VISIBLE
                row.loadIcon(itemHolder.icon)
                // A white accent is replaced by black as the tint; any other accent color is used
                // as the tint directly.
                if(ThemeColors.getAccentColor() == getColor(R.color.white)) {
                    itemHolder.icon.setColorFilter(getColor(R.color.black))
                } else {
                    itemHolder.icon.setColorFilter(ThemeColors.getAccentColor())
                }
            }
            else {
                itemHolder.icon.visibility = View.GONE
            }
        }
        // A new listener is set on every bind, so a recycled row always clicks through with the
        // row it now shows.
        itemHolder.itemView.setOnClickListener(MoreSectionClickListener(1, row, itemHolder))
        if(itemHolder.badge != null) {
            // The badge shows only for counts above zero, so a count of 3 reads "3"; a count of
            // zero or less hides it.
            if(row.notificationCounter > 0) {
                val badgeText = row.notificationCounter.toString()
                itemHolder.badge.text = badgeText
                itemHolder.badge.contentDescription = badgeText
                itemHolder.badge.visibility = View.VISIBLE
            } else {
                itemHolder.badge.visibility = View.GONE
            }
        }
        // This adapter never shows the number view.
        itemHolder.number?.visibility = View.GONE
    }

    /**
     * This method is used to determine the contents of the header of a list.
     */
    override fun bindSectionHeader(holder: HeaderViewHolder, position: Int, section: Section?) {
        val headerHolder = holder as SectionHeaderHolder
        // previousHasNoTitle stays true at position 0; otherwise it checks the section that owns
        // the position just before this header, e.g. a header at 5 looks at the section holding
        // position 4 and is true if that section's title is empty.
        var previousHasNoTitle = true

        if(position > 0) {
            val p = sections.positionOf(position - 1)
            val section = sections.sectionList[p.sectionIndex]
            previousHasNoTitle = TextUtils.isEmpty(section.title)
        }

        // The divider params are rebuilt on every bind: smallest height, large margins above and
        // below, assigned before the branches so each case starts from the same layout.
        val dividerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dividerParams.height = getDimension(R.dimen.margin_padding_smallest).toInt()
        dividerParams.setMargins(0, getDimension(R.dimen.margin_padding_large).toInt(), 0, getDimension(R.dimen.margin_padding_large).toInt())

        headerHolder.divider?.layoutParams = dividerParams
        // Headers start non-clickable; only a titled section with items turns clicking back on.
        headerHolder.layout?.isClickable = false

        val expandCollapseIcon = headerHolder.expandCollapseIcon
        val title = headerHolder.title
        val icon = headerHolder.icon

        // Three looks: a titled section with items gets the full header; an untitled section with
        // items gets only a divider unless it sits at position 0; a null or empty section hides
        // the whole header.
        if(section != null && section.itemCount > 0 && !TextUtils.isEmpty(section.title)) {
            headerHolder.layout?.visibility = View.VISIBLE
            headerHolder.layout?.isClickable = true

            title?.visibility = View.VISIBLE
            title?.text = section.title
            title?.contentDescription = section.title
            title?.setTextColor(getColor(R.color.more_page_text_color))
            if (section.iconUrl != null && (NavigationBadgeCounter.getIconPosition() == IconPosition.ALL
                        || NavigationBadgeCounter.getIconPosition() == IconPosition.MENU_GROUP)) {
                icon?.visibility = View.VISIBLE
                // Item rows call Item.loadIcon, but the header icon is fetched with Glide straight
                // from the section's iconUrl, using the shared Utils.context.
                icon?.let { Glide.with(Utils.context).load(section.iconUrl).into(it) }
                if(ThemeColors.getAccentColor() == getColor(R.color.white)) {
                    icon?.setColorFilter(getColor(R.color.black))
                } else {
                    icon?.setColorFilter(ThemeColors.getAccentColor())
                }
            } else {
                icon?.visibility = View.GONE
            }
            expandCollapseIcon?.visibility = View.VISIBLE

            // A titled header gets a divider only when the position before it belongs to an
            // untitled section or there is none, and then its bottom margin shrinks to very_small;
            // after another titled section the divider is hidden.
            if (previousHasNoTitle) {
                dividerParams.setMargins(0, getDimension(R.dimen.margin_padding_large).toInt(), 0, getDimension(R.dimen.margin_padding_very_small).toInt())
                headerHolder.divider?.layoutParams = dividerParams
                headerHolder.divider?.visibility = View.VISIBLE
            } else {
                headerHolder.divider?.visibility = View.GONE
            }
        }

        else if(section != null && section.itemCount > 0 && TextUtils.isEmpty(section.title)) {
            // An untitled section at position 0 has nothing above it to separate from, so its
            // header is hidden entirely; anywhere else it shows as a bare divider.
            if(position != 0) {
                headerHolder.layout?.visibility = View.VISIBLE
                title?.visibility = View.GONE
                icon?.visibility = View.GONE
                expandCollapseIcon?.visibility = View.GONE
                headerHolder.divider?.visibility = View.VISIBLE
                headerHolder.layout?.isClickable = false
            }
            else {
                headerHolder.layout?.visibility = View.GONE
                title?.visibility = View.GONE
                icon?.visibility = View.GONE
                expandCollapseIcon?.visibility = View.GONE
                headerHolder.divider?.visibility = View.GONE
            }
        }

        else {
            // Reached for a null section and for any section with no items.
            headerHolder.layout?.visibility = View.GONE
            title?.visibility = View.GONE
            icon?.visibility = View.GONE
            expandCollapseIcon?.visibility = View.GONE
            headerHolder.divider?.visibility = View.GONE
        }
    }

    /**
     * Holds the views of a section item row.
     */
    class SectionItemHolder(itemView: View) : ItemViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.more_section_item_title)
        val icon: ImageView? = itemView.findViewById(R.id.more_section_icon)
        val number: TextView? = itemView.findViewById(R.id.more_section_item_number)
        val badge: TextView? = itemView.findViewById(R.id.more_section_badge)
    }

    /**
     * Holds the views of a section header row.
     */
    class SectionHeaderHolder(itemView: View) : HeaderViewHolder(itemView) {

        val title: TextView? = itemView.findViewById(R.id.more_section_header)
        val layout: LinearLayout? = itemView.findViewById(R.id.more_section_header_layout)
        val divider: View? = itemView.findViewById(R.id.section_divider)
        val icon: ImageView? = itemView.findViewById(R.id.more_section_header_icon)
        val expandCollapseIcon: ImageView? = itemView.findViewById(R.id.section_expand_collapse_image)

        /**
         * The expand-collapse arrow turns from 180 to 360 degrees about its center over 300 ms,
         * and fillAfter holds the end angle once the animation finishes.
         */
        override fun animateExpand() {
            val rotate = RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 300L
                fillAfter = true
            }
            expandCollapseIcon?.animation = rotate
        }

        /**
         * Collapse mirrors expand, turning from 360 back to 180 degrees so the arrow returns to
         * its starting angle.
         */
        override fun animateCollapse() {
            val rotate = RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 300L
                fillAfter = true
            }
            expandCollapseIcon?.animation = rotate
        }
    }
}
