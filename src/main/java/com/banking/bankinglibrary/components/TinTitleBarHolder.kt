/*
 * Fills a title bar with a TIN account's location name, a position-of-count subtitle and a
 * more-options image. The whole bar is hidden when the name is null, and the image is shown only
 * when count exceeds 1.
 */
package com.banking.bankinglibrary.components

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.IndexedTin
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/**
 * Holds the TIN name and three dot menu
 */
internal class TinTitleBarHolder(val view: View) {

    private val nameText = view.findViewById<TextView>(R.id.tin_title_bar_name)
    private val subtitleText = view.findViewById<TextView>(R.id.tin_title_bar_subtitle)
    private val moreImage = view.findViewById<ImageView>(R.id.tin_title_bar_more_img)

    fun bind(account: IndexedTin<TINAccount>) {
        // A null account value leaves the view as the previous bind set it.
        val tin = account.indexed.value ?: return
        val tinName = tin.locationName

        // The index is zero-based and shown plus one, so index 0 of 3 passes 1 and 3 to the format
        // string. A negative index or zero count gives an empty subtitle.
        val keepIndex = account.indexed.index > -1 && account.count > 0
        val positionInList = if (keepIndex) {
            view.context.getString(R.string.tin_position_in_list, account.indexed.index + 1, account.count)
        } else {
            ""
        }

        view.apply {
            if (tinName == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE

                nameText.apply { text = tinName }
                subtitleText.apply { text = positionInList }
                moreImage.visibility = if (account.count <= 1) View.GONE else View.VISIBLE
            }
        }
    }

}
