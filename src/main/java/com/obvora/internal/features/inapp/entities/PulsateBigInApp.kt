/*
 * Shows a full-screen popup message whose card is built from the notification's ordered "front"
 * items: headlines, text, images, an admin header and call-to-action buttons. make() inflates the
 * layout hidden, shows the popup at once, queues the card build for after layout and wires up
 * dismissal; showInApp() later fades and scales the card in. While the card is built, each item
 * appends a spoken phrase to the notification's contentDescription, which is then copied to the
 * card view. Button clicks, the close button and activity swaps each end by clearing the popup's
 * dismiss listener before dismissing, so the listener is told only one outcome.
 */
package com.obvora.internal.features.inapp.entities

import android.app.Activity
import android.app.Application
import android.graphics.Point
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvora.R
import com.obvora.databinding.BigInAppItemAdminHeaderBinding
import com.obvora.databinding.BigInAppItemHeadlineBinding
import com.obvora.databinding.BigInAppItemImageBinding
import com.obvora.databinding.BigInAppItemTextBinding
import com.obvora.databinding.BigInAppMessageWhiteBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppFront
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener.PulsateClickType
import com.obvora.internal.view.PulsateOnSingleClickListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from make(), which always passes a popup that
 * is already showing.
 */
class PulsateBigInApp private constructor(
        private val mInAppNotification: PulsateInAppNotification?,
        private val mApplication: Application?,
        private val binding: BigInAppMessageWhiteBinding,
        private val mPopupWindow: PopupWindow?,
        private val mListener: PulsateInAppBuilder.IPulsateInAppListener?
) : IPulsateInApp {

    /**
     * Inflates the per-item layouts that addViewToCard() attaches to the card.
     */
    private val mLayoutInflater = LayoutInflater.from(binding.root.context)

    companion object {
        // Returns null when the parent has no display. A null parent throws, because of the !! in
        // the helpers. The card build is queued before the listeners are set, and nothing becomes
        // visible until showInApp() is called.
        fun make(
                inAppNotification: PulsateInAppNotification?, application: Application?, parent: ViewGroup?,
                listener: PulsateInAppBuilder.IPulsateInAppListener?
        ): PulsateBigInApp? {
            return inflateBigInApp(inAppNotification, application, parent, listener)?.let { bigInApp ->
                bigInApp.createFrontView()
                bigInApp.setDismissListeners()
                return@let bigInApp
            }
        }

        // The popup spans the display width and is 10 px shorter than the display height, so a
        // 1080x2340 display gives 1080x2330. The last argument passes true for the focusable flag.
        private fun createPopupWindow(parent: ViewGroup?, binding: BigInAppMessageWhiteBinding): PopupWindow? {
            parent!!.display?.let { display ->
                val size = Point()
                display.getSize(size)

                return PopupWindow(binding.root, size.x, size.y - 10, true)
            }
            return null
        }

        private fun inflateBigInApp(
                inAppNotification: PulsateInAppNotification?, application: Application?, parent: ViewGroup?,
                listener: PulsateInAppBuilder.IPulsateInAppListener?
        ): PulsateBigInApp? {
            val binding = BigInAppMessageWhiteBinding.inflate(LayoutInflater.from(parent!!.context))
            // Kept invisible so the popup can be shown now, and the card only appears when
            // animateInApp() sets its alpha and scale to zero and reveals it.
            binding.root.visibility = View.INVISIBLE
            val popupWindow = createPopupWindow(parent, binding) ?: return null
            // The popup is shown before any content exists. The card is filled later by the task
            // that createFrontView() posts.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
            return PulsateBigInApp(inAppNotification, application, binding, popupWindow, listener)
        }
    }

    /**
     * Picks a layout by the item's type string, and each branch returns early when the item has no
     * attrs. Every branch appends " <label>. <value>." to contentDescription, and every branch
     * forces mInAppNotification and mApplication to be non-null. Unknown types add nothing, not
     * even to the description.
     */
    private fun addViewToCard(front: PulsateInAppFront) {
        PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "addViewToCard() " + front.type
        )

        val parent = binding.scrollViewChild
        when (front.type) {
            "headline" -> {
                if (front.attrs.isEmpty()) return
                val text = front.attrs[0].text

                // Attaching to scrollViewChild in call order means the sorted position order
                // decides the vertical order of the items.
                val layoutItem = BigInAppItemHeadlineBinding.inflate(mLayoutInflater, parent, true)
                layoutItem.root.visibility = View.VISIBLE
                layoutItem.itemTextHeader.text = text

                mInAppNotification!!.contentDescription =
                        mInAppNotification.contentDescription + " " + mApplication!!.getString(R.string.big_in_app_content_desc_3) + ". " + text + "."
            }
            "text" -> {
                if (front.attrs.isEmpty()) return
                val textAttr = front.attrs[0].text

                val layoutItem = BigInAppItemTextBinding.inflate(mLayoutInflater, parent, true)
                layoutItem.root.visibility = View.VISIBLE
                layoutItem.itemText.text = textAttr

                mInAppNotification!!.contentDescription =
                        mInAppNotification.contentDescription + " " + mApplication!!.getString(R.string.big_in_app_content_desc_4) + ". " + textAttr + "."
            }
            "call_to_action" -> {
                if (front.attrs.isEmpty()) return
                val btnAttrs = front.attrs
                // With one attr the middle button is used. With two or more, attrs[1] fills the
                // left button and reports CLICK_ONE, and attrs[0] fills the right button and
                // reports CLICK_TWO; any later attrs are ignored. These buttons belong to the main
                // layout, so a second call_to_action item overwrites the same buttons.
                if (btnAttrs.size == 1) {
                    val btnAttrMiddle = btnAttrs[0]

                    val buttonView = binding.buttonInappMid
                    buttonView.visibility = View.VISIBLE
                    buttonView.text = btnAttrMiddle.label
                    buttonView.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(v: View, uri: String) {
                            handleClick(btnAttrMiddle, PulsateClickType.PULSATE_IN_APP_CLICK_ONE)
                        }
                    })

                    mInAppNotification!!.contentDescription =
                            mInAppNotification.contentDescription + " " + mApplication!!.getString(R.string.big_in_app_content_desc_5) + ". " + btnAttrMiddle.label + "."
                } else {
                    val btnAttrLeft = btnAttrs[1]

                    val buttonViewLeft = binding.buttonInappLeft
                    buttonViewLeft.visibility = View.VISIBLE
                    buttonViewLeft.text = btnAttrLeft.label
                    buttonViewLeft.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(v: View, uri: String) {
                            handleClick(btnAttrLeft, PulsateClickType.PULSATE_IN_APP_CLICK_ONE)
                        }
                    })


                    val btnAttrRight = btnAttrs[0]

                    val buttonViewRight = binding.buttonInappRight
                    buttonViewRight.visibility = View.VISIBLE
                    buttonViewRight.text = btnAttrRight.label
                    buttonViewRight.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(v: View, uri: String) {
                            handleClick(btnAttrRight, PulsateClickType.PULSATE_IN_APP_CLICK_TWO)
                        }
                    })

                    // The description reads the left label first, then the right label, matching
                    // their order on screen rather than their order in the list.
                    mInAppNotification!!.contentDescription =
                            mInAppNotification.contentDescription + " " + mApplication!!.getString(R.string.big_in_app_content_desc_5) + ". " + btnAttrLeft.label + " " + mApplication.getString(R.string.big_in_app_content_desc_7) + " " + btnAttrRight.label + "."
                }
            }
            "image" -> {
                if (front.attrs.isEmpty()) return
                val imageAttr = front.attrs[0]
                val imageUrl = imageAttr.imageUrl
                val layoutItem = BigInAppItemImageBinding.inflate(mLayoutInflater, parent, true)
                layoutItem.root.visibility = View.VISIBLE
                // Scales the image to the card width. With a card 1000 px wide and an image of
                // 500x300, the ratio is 2, so the image, its progress view and its background all
                // get a minimum height of 600. This needs a laid-out card, which is why the build
                // runs inside post().
                val height = imageAttr.height.toInt()
                val ratio = binding.cardView.width.toFloat() / imageAttr.width.toFloat()
                layoutItem.itemImage.minimumWidth = binding.cardView.width
                layoutItem.itemImageProgress.minimumWidth = binding.cardView.width
                layoutItem.itemImageBackground.minimumWidth = binding.cardView.width
                layoutItem.itemImage.minimumHeight = (height * ratio).toInt()
                layoutItem.itemImageProgress.minimumHeight = (height * ratio).toInt()
                layoutItem.itemImageBackground.minimumHeight = (height * ratio).toInt()
                // Glide decodes at the card width and the scaled height, then centre-crops the
                // result into the view.
                Glide.with(mApplication!!)
                        .load(imageUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions().override(binding.cardView.width, (height * ratio).toInt()))
                        .into(layoutItem.itemImage)
            }
            "admin_header_with_message" -> {
                if (front.attrs.isEmpty()) return
                val builderCardModel = front.attrs[0]
                val admin = builderCardModel.admin
                val avatarUrl = admin.avatarUrl
                val name = admin.name
                val jobTitle = admin.jobTitle
                val message = builderCardModel.message
                // The admin header goes into contentAdminHeader, not into the scrolling list, so
                // it stays outside the scrolling items.
                val layoutItem = BigInAppItemAdminHeaderBinding.inflate(mLayoutInflater, binding.contentAdminHeader, true)
                Glide.with(mApplication!!)
                        .load(avatarUrl)
                        .apply(RequestOptions.circleCropTransform()).into(layoutItem.imageAvatar)

                // The title becomes "name, " followed by the job title in a font tag carrying the
                // title colour as a packed int. An empty job title leaves just the name, with no
                // comma and no tag.
                var adminTitleText = "$name, "
                var color = "<font color='" + ContextCompat.getColor(mApplication, R.color.pulsate_card_admin_title_text_color) + "'>" + jobTitle + "</font>"
                if (jobTitle.isEmpty()) {
                    color = ""
                    adminTitleText = name
                }
                // The whole title takes the name colour, and the font tag then recolours only the
                // job-title part.
                layoutItem.textAdminTitle.setTextColor(ContextCompat.getColor(mApplication, R.color.pulsate_card_admin_name_text_color))
                layoutItem.textAdminTitle.text = Html.fromHtml(adminTitleText + color)
                layoutItem.textMessage.text = message

                // The job title goes into the description even when it is empty, in which case the
                // name is followed by a space and a period.
                mInAppNotification!!.contentDescription =
                        mInAppNotification.contentDescription + " " + mApplication.getString(R.string.big_in_app_content_desc_1) + " " + name + " " + jobTitle + ". " + mApplication.getString(R.string.big_in_app_content_desc_2) + " " + name + " " + message + "."
            }
            else -> {
                // unknown type. just ignore.
            }
        }
    }

    /**
     * Sets alpha and scale to zero before revealing the root, so the first frame drawn is blank.
     * It then fades the root in and scales the card up together over 350 ms.
     */
    private fun animateInApp() {
        binding.root.alpha = 0f
        binding.mainLayout.scaleX = 0f
        binding.mainLayout.scaleY = 0f

        binding.root.visibility = View.VISIBLE

        binding.root.animate()
                .alpha(1f)
                .setDuration(350)
                .start()

        binding.mainLayout.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(350)
                .start()

    }

    /**
     * Resets alpha and scale to full and then reverses the entry animation. Closing the popup
     * waits for the timer below.
     */
    private fun animateOutApp() {
        binding.root.alpha = 1f
        binding.mainLayout.scaleX = 1f
        binding.mainLayout.scaleY = 1f

        binding.root.visibility = View.VISIBLE
        binding.root.animate()
                .alpha(0f)
                .setDuration(350)
                .start()
        binding.mainLayout.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(350)
                .start()

        // dismiss once the out animation has finished
        Completable.timer(350, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {
                        // The popup may already be gone by now, for example after a button click
                        // or an activity swap during the animation. This check keeps it from
                        // reporting a second dismiss.
                        if (mPopupWindow?.isShowing != true) return
                        dismissInApp(PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION)
                    }

                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * Sorts the front list itself, not a copy. Null items and null positions count as position 0,
     * and Collections.sort is stable, so items with equal positions keep their received order.
     */
    private fun createFrontView() {
        val front: List<PulsateInAppFront?> = mInAppNotification?.front
                ?: ArrayList()
        Collections.sort(front) { a, b ->
            (a?.position ?: 0).compareTo(b?.position ?: 0)
        }
        // Deferred until the root has been laid out so that cardView.width is known when images
        // are sized. The description is reset to its base string first, and every item then
        // appends to it.
        binding.root.post {
            mInAppNotification?.let {
                it.contentDescription = mApplication!!.getString(R.string.big_in_app_content_desc_0) + "."
            }
            for (inAppFront in front) {
                if (inAppFront != null)
                    addViewToCard(inAppFront)
            }
            binding.cardView.contentDescription = mInAppNotification?.contentDescription
            // Requests a new layout so the card measures itself again with the items just added.
            binding.cardView.requestLayout()
        }
    }

    /**
     * Collects the event values, hands them to the call-to-action handler with the campaign guid,
     * the destination and the destination type, and then closes the popup. The dismiss listener is
     * cleared first, so a click reports only onClick and never onDismiss.
     */
    private fun handleClick(builderCardModel: PulsateFrontAttr, type: PulsateClickType) {

        val events: MutableList<String> = ArrayList()
        for (attr in builderCardModel.inAppEvents) {
            events.add(attr.value)
        }
        PulsateProvider.getDI().utils().handleCallToAction(
                PulsateConstants.CTAOrigin.IN_APP_NOTIFICATION,
                mInAppNotification!!.campaignGuid,
                "0",
                builderCardModel.destination,
                builderCardModel.destinationType,
                events
        )
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
        mListener?.onClick(mInAppNotification, type)
    }

    /**
     * Does nothing when no view has focus, or when the focused view is not attached to a window.
     */
    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = activity.currentFocus ?: return
        if (currentFocusedView.windowToken == null) {
            return
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
    }

    /**
     * A dismissal the popup starts itself is routed to dismissInApp() with the action type. The
     * close button only starts the exit animation, and the timer in animateOutApp() finishes the
     * dismissal.
     */
    private fun setDismissListeners() {
        PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "setShowDismissListeners()"
        )

        mPopupWindow?.setOnDismissListener {
            dismissInApp(PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION)
        }

        binding.imageClose.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, uri: String) {
                animateOutApp()
            }
        })
    }

    /**
     * Notifies the listener before dismissing. Clearing the popup's dismiss listener first means
     * that dismiss() cannot call this method again, so onDismiss fires only once.
     */
    override fun dismissInApp(dismissType: PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType) {
        mListener?.onDismiss(mInAppNotification!!, dismissType)
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
    }

    /**
     * Posting to cardView delays hiding the keyboard and the entry animation until the card has
     * been through layout. The activity is used only to find the focused view.
     */
    override fun showInApp(activity: Activity) {
        binding.cardView.post {
            hideSoftKeyboard(activity)
            animateInApp()
        }
    }

    /**
     * Unlike dismissInApp(), this closes the popup quietly first and only then reports the
     * dismiss, with the activity-swap type.
     */
    override fun swapActivity() {
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
        mListener?.onDismiss(
                mInAppNotification!!,
                PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTIVITY_SWAP
        )
    }
}
