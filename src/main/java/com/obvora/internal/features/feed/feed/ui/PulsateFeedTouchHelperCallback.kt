/*
 * Slides a swiped feed card left and scales up a delete button beneath it, reaching full size at a
 * quarter of the item width. Threshold and escape velocity are set out of reach, so the swipe
 * never completes and the card stays where onChildDraw places it.
 */
package com.obvora.internal.features.feed.feed.ui

import android.graphics.Canvas
import android.view.View

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchUIUtil
import com.obvora.internal.features.feed.viewholder.PulsateCardViewHolder
import com.obvora.internal.features.feed.viewholder.PulsateTalkViewHolder

import kotlin.math.min

class PulsateFeedTouchHelperCallback : ItemTouchHelper.Callback() {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Not used
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // Out-of-reach fling speed, so a fast flick cannot complete the swipe either.
        return 16777215f
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 16777215f
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            var imageButtonDelete: View? = null
            var cardView: CardView? = null

            // Type 2 is the talk layout and 1 the card layout; other types leave both views null,
            // so nothing is drawn.
            if (viewHolder.itemViewType == 2) {
                (viewHolder as PulsateTalkViewHolder).also {
                    imageButtonDelete = it.mBinding.imageButtonDelete
                    cardView = it.mBinding.cardTalkContent.cardView
                }
            }
            if (viewHolder.itemViewType == 1) {
                (viewHolder as PulsateCardViewHolder).also {
                    imageButtonDelete = it.mBinding.imageButtonDelete
                    cardView = it.mBinding.cardContent.cardView
                }
            }

            if (imageButtonDelete == null || cardView == null) return

            // Slides the card and scales the delete button with the swipe distance
            var actualScroll: Float

            if (isCurrentlyActive) {
                // Integer division: a 600 px item gives -100.
                val threshold = -1 * viewHolder.itemView.width / 6
                val willPassThreshold = cardView!!.translationX < 0.0f && (cardView!!.translationX - dX < threshold)

                // Positive dX becomes 0, so the card only moves left; when willPassThreshold
                // holds, another quarter of the width is added.
                actualScroll = min(0.0f, if (willPassThreshold) dX - viewHolder.itemView.width / 4 else dX)
                // Positive distance capped at the item width: dX -90 gives 90.
                actualScroll = min(-actualScroll, viewHolder.itemView.width.toFloat())

            } else {
                // On release, a rightward offset closes the card; a fully grown button holds it
                // open at least a quarter width.
                actualScroll = if (dX > 0.0f) 0.0f else if (imageButtonDelete!!.scaleX == 1.0f && imageButtonDelete!!.scaleY == 1.0f) (-dX).coerceAtLeast((viewHolder.itemView.width / 4).toFloat()) else -dX
            }

            // Width 600 and a scroll of 90 give 90 / 150 = 0.6.
            var scaleFactor = actualScroll / (viewHolder.itemView.width / 4)
            scaleFactor = if (scaleFactor > 1.0f) 1.0f else scaleFactor
            // Under 4 px wide the divisor is 0, and a zero scroll gives NaN, which is kept off the
            // button.
            if (!scaleFactor.isNaN()) {
                imageButtonDelete!!.scaleX = scaleFactor
                imageButtonDelete!!.scaleY = scaleFactor
            }

            cardView!!.cardElevation = 7.0f
            cardView!!.translationX = -actualScroll
            // Passing the card rather than itemView makes the default drawing move only the card,
            // uncovering the button behind it.
            getDefaultUIUtil().onDraw(c, recyclerView, cardView!!, -actualScroll, dY, actionState, isCurrentlyActive)
        }
    }
}
