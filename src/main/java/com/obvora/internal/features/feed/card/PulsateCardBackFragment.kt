/*
 * Renders the back of whichever card the inbox marks as selected, clearing and rebuilding the
 * content each time the selection changes to a card. The inbox view model is shared with the
 * hosting activity. The back view model belongs to this fragment and is handed each card shown.
 * onCreateView finds the views and tints the back arrow, and onViewCreated starts observing.
 * onDestroyView drops the view references, so later calls find null and return early.
 */
package com.obvora.internal.features.feed.card

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obvora.R
import com.obvora.databinding.CardItemDividerBinding
import com.obvora.databinding.CardItemHeadingBinding
import com.obvora.databinding.CardItemHeadlineBinding
import com.obvora.databinding.CardItemImageBinding
import com.obvora.databinding.CardItemMarginsBinding
import com.obvora.databinding.CardItemTableBinding
import com.obvora.databinding.CardItemTextBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardImageAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardTableAttrs
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.utils.PulsateCardPartComparator
import com.obvora.internal.view.PulsateOnSingleClickListener

/**
 * The back of the selected card: its back parts in position order, each through the card_item
 * layout of its type, then a button for each of the back's calls to action.
 */
class PulsateCardBackFragment : androidx.fragment.app.Fragment() {
    /**
     * Scoped to the activity, so the selection made in the inbox list is visible here.
     */
    private val mInboxViewModel: PulsateInboxViewModel
            by activityViewModels()

    private val mCardBackViewModel: PulsateCardBackViewModel by viewModels()

    /**
     * Both are nullable and cleared in onDestroyView, so the fragment keeps no views past the
     * view's lifetime.
     */
    private var mMenuBackArrow: ImageView? = null
    private var mContent: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_card_back_fragment, container, false)
        mMenuBackArrow = root.findViewById(R.id.menu_back_arrow)
        mContent = root.findViewById(R.id.card_back_content)

        setupViewListeners()

        setColors()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view gets the current selection again. A selection that is not a card leaves
        // the previous content in place.
        mInboxViewModel.selectedFeedItemLiveData.observe(viewLifecycleOwner, Observer { inboxItem ->
            if (inboxItem is PulsateFeedItemCard) {
                showCardBack(inboxItem)

                // This runs for every emission, including the redelivery after the view is
                // recreated.
                mCardBackViewModel.recordImpression(inboxItem)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mMenuBackArrow = null
        mContent = null
    }

    private fun setupViewListeners() {
        mMenuBackArrow?.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, tag: String) {
                activity?.onBackPressed()
            }
        })
    }

    private fun setColors() {
        val menuBackArrow = mMenuBackArrow ?: return
        // Guards against a detached fragment, where requireActivity would throw.
        if (activity != null) {
            val color = ContextCompat.getColor(requireActivity(), R.color.pulsate_back_button_color)
            // SRC_ATOP keeps the arrow's shape and replaces its colour.
            menuBackArrow.drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun showCardBack(card: PulsateFeedItemCard) {
        val content = mContent ?: return
        val inflater = layoutInflater
        // Clearing first keeps a new selection from adding its views after those of the previous
        // card.
        content.removeAllViews()

        // Parts follow the comparator's order, not list order, with a margin view between
        // neighbours; three parts give part, margin, part, margin, part.
        card.back.sortedWith(PulsateCardPartComparator()).forEachIndexed { index, part ->
            if (index > 0) CardItemMarginsBinding.inflate(inflater, content, true)
            addPart(inflater, content, part)
        }

        // Buttons come after all parts, one per call to action, in list order.
        card.getBackCallToActionAttrs().forEach { attrs ->
            val button = Button(requireContext())
            button.text = attrs.label
            button.contentDescription = attrs.label
            button.setOnClickListener(object : PulsateOnSingleClickListener() {
                override fun onSingleClick(v: View, tag: String) {
                    PulsateProvider.getDI().utils().handleCallToAction(
                        PulsateConstants.CTAOrigin.BACK_OF_CARD,
                        card.campaignGuid,
                        "0",
                        attrs.destination,
                        attrs.destinationType,
                        attrs.inAppEvents.map { it.value }
                    )
                }
            })
            content.addView(button)
        }
    }

    /**
     * Only the first attrs of a part is shown, as on the front; parts of other types (the calls
     * to action among them) add no view here.
     */
    private fun addPart(inflater: LayoutInflater, content: LinearLayout, part: PulsateCardFrontBack) {
        // An empty attrs list gives null, which fails every attrs check, so such a part is drawn
        // only if its type is divider and is otherwise skipped.
        val attrs = part.attrs.firstOrNull()
        val textColor = ContextCompat.getColor(content.context, R.color.pulsate_card_text_color)
        // The first matching branch wins. Table and image attrs are drawn by their class whatever
        // the part's type, while headline attrs also need type heading, headline or text. For
        // example, a part of type divider with headline attrs falls through to the divider branch.
        when {
            attrs is PulsateCardHeadlineAttrs && part.type == "heading" ->
                CardItemHeadingBinding.inflate(inflater, content, true).itemTextHeading.showText(attrs.text, textColor)
            attrs is PulsateCardHeadlineAttrs && part.type == "headline" ->
                CardItemHeadlineBinding.inflate(inflater, content, true).itemTextHeader.showText(attrs.text, textColor)
            attrs is PulsateCardHeadlineAttrs && part.type == "text" ->
                CardItemTextBinding.inflate(inflater, content, true).itemText.showText(attrs.text, textColor)
            attrs is PulsateCardTableAttrs -> {
                val table = CardItemTableBinding.inflate(inflater, content, true).tableLayout
                // Each row is a horizontal LinearLayout with two cells of width 0 and weight 1, so
                // label and value split the row evenly.
                attrs.rows.forEach { row ->
                    val rowLayout = LinearLayout(content.context)
                    for (text in listOf(row.label, row.value)) {
                        val cell = TextView(content.context)
                        cell.showText(text, textColor)
                        rowLayout.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    }
                    table.addView(rowLayout)
                }
            }
            attrs is PulsateCardImageAttrs -> {
                val image = CardItemImageBinding.inflate(inflater, content, true)
                // Glide is given the application context, so the request is not tied to this
                // fragment's lifecycle and may complete after the view is gone.
                Glide.with(PulsateProvider.getDI().application())
                    .load(attrs.imageUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            image.itemProgress.visibility = View.GONE
                            // Returning false lets Glide go on to set the result on the target;
                            // the listener only hides the progress view, on success and on failure
                            // alike.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            image.itemProgress.visibility = View.GONE
                            return false
                        }
                    })
                    .into(image.itemImage)
            }
            part.type == "divider" -> {
                val divider = CardItemDividerBinding.inflate(inflater, content, true).itemImageDivider
                // The divider takes the card text colour. minimumHeight 1 keeps it at least one
                // pixel tall even when the layout gives it no height.
                divider.setBackgroundColor(textColor)
                divider.minimumHeight = 1
            }
        }
    }

    private fun TextView.showText(text: String, color: Int) {
        this.text = text
        // The text is also used as the content description read by accessibility services.
        contentDescription = text
        setTextColor(color)
    }
}
