/*
 * Shows a campaign's small in-app message as a custom Material transient bar whose layout depends
 * on the notification type. The factory make inflates a personal or corporate layout and places it
 * at the top or bottom of the parent, clear of any toolbar or bottom navigation. It then fills the
 * avatar, title and message from the notification's front items and attaches a dismiss callback
 * and a swipe touch listener. Clicks, swipes, timeouts and activity swaps each end in a report to
 * the IPulsateInAppListener. Paths that report on their own remove the callback mCallback first,
 * so that event is not reported again.
 */
package com.obvora.internal.features.inapp.entities

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
import com.google.android.material.snackbar.ContentViewCallback
import com.google.android.material.snackbar.Snackbar
import com.obvora.databinding.SmallInAppCorporateMessageBinding
import com.obvora.databinding.SmallInAppPersonalMessageBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttrEvents
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.PulsateInAppSwipeListener
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener

import java.lang.reflect.Field

/**
 * Built only through make, which runs all setup before the caller shows it. title is null for the
 * corporate layout, so title updates do nothing there.
 */
class PulsateSmallInApp private constructor(
    private val mInAppNotification: PulsateInAppNotification,
    private val mApplication : Application,
    parent: ViewGroup,
    private val mRoot: View,
    image : ImageView?,
    title: TextView?,
    message : TextView?,
    animationCallback: AnimationCallback,
    private val mListener: IPulsateInAppListener
) : BaseTransientBottomBar<PulsateSmallInApp>(parent, mRoot, animationCallback), IPulsateInApp {
    /**
     * These are assigned from the constructor arguments in init. A null view turns the matching
     * setter into a no-op.
     */
    private val mImage : ImageView?
    private val mTitle : TextView?
    private val mMessage : TextView?

    private fun createFrontView(listener: IPulsateInAppListener) {
        // Front items are handled in list order, so a later item of the same kind overwrites the
        // image or message set by an earlier one. Null items and unrecognised types match no
        // branch and are skipped.
        mInAppNotification.front.forEach { frontItem ->
            when (frontItem?.let {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER, "Creating ${it.type}")
                it.type
            }) {
                "admin_header_with_message" -> {
                    // forEach is inline, so this return leaves createFrontView itself. An item
                    // with empty attrs therefore stops all remaining items, including a later
                    // call_to_action.
                    if (frontItem.attrs.isEmpty())
                        return
                    // Extract property `admin`
                    val attrs = frontItem.attrs[0] as PulsateFrontAttr
                    val admin = attrs.admin

                    // Admin properties
                    val adminImageUrl = admin.avatarUrl
                    var adminName = admin.name
                    val adminJobTitle = admin.jobTitle
                    val adminMessage = attrs.message
                    val adminNameWithComma = "$adminName, "
                    var adminJobTitleHtml = "<font color='#999999'>$adminJobTitle</font>"

                    // Without a job title only the plain name is shown
                    if (adminJobTitle.isEmpty()) {
                        adminJobTitleHtml = ""
                    } else {
                        adminName = adminNameWithComma
                    }

                    // Html.fromHtml turns the font tag into styled text. With name A and job title
                    // B the title reads "A, B" with B in its own colour. With an empty job title
                    // it reads just "A".
                    setAdminTitle(Html.fromHtml(adminName + adminJobTitleHtml))
                    setImage(adminImageUrl)
                    setMessage(adminMessage)
                }
                "image_header_with_message" -> {
                    if (frontItem.attrs.isEmpty())
                        return
                    // Only the first attr is read, and the cast throws ClassCastException if it
                    // holds another type.
                    val attrs = frontItem.attrs[0] as PulsateFrontAttr

                    val image = attrs.imageUrl
                    val message = attrs.message

                    setImage(image)
                    setMessage(message)
                }
                "call_to_action" -> {
                    if (frontItem.attrs.isEmpty())
                        return

                    val attrs = frontItem.attrs[0] as PulsateFrontAttr

                    // destination and destinationType may be null. The click handler replaces null
                    // with an empty string before the call-to-action is handled.
                    val destination = attrs.destination
                    val destinationType = attrs.destinationType
                    val inAppsEvents = attrs.inAppEvents

                    // The click handler is installed on the whole root view, so a tap anywhere on
                    // the bar counts as a body click.
                    setOnClickListener(destination, destinationType, inAppsEvents, listener)
                }
            }
        }
    }

    private fun setAdminTitle(title : CharSequence) { mTitle?.text = title }

    private fun setDismissListeners() {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER, "setShowDismissListeners()")
        // The same mCallback instance is added here so the click, dismissInApp and swapActivity
        // paths can remove it again.
        addCallback(mCallback)
    }

    /**
     * Personal types get a circle-cropped avatar and others load the image as is. Requests go
     * through the Application context, so Glide scopes them to the application rather than to an
     * Activity.
     */
    private fun setImage(url : String) {
        mImage?.let {
            if (mInAppNotification.type.startsWith("personal"))
                Glide.with(mApplication)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(it)
            else
                Glide.with(mApplication)
                    .load(url)
                    .into(it)
        }
    }

    private fun setMessage(message : CharSequence) {
        mMessage?.text = message
    }

    /**
     * Kept as a field because removeCallback needs the exact instance that was added.
     */
    private val mCallback : BaseCallback<PulsateSmallInApp> = object : BaseCallback<PulsateSmallInApp>() {
        override fun onShown(transientBottomBar: PulsateSmallInApp) {
            super.onShown(transientBottomBar)
        }

        override fun onDismissed(transientBottomBar: PulsateSmallInApp, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // Only these four base events are forwarded. Any other dismiss event, such as a
            // consecutive show, reports nothing.
            when (event) {
                DISMISS_EVENT_SWIPE -> mListener.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_SWIPE)
                DISMISS_EVENT_ACTION -> mListener.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION)
                DISMISS_EVENT_TIMEOUT -> mListener.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT)
                DISMISS_EVENT_MANUAL -> mListener.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_MANUAL)
            }
        }
    }

    private fun setOnClickListener(destination: String?, destinationType: String?, inAppEvents: List<PulsateFrontAttrEvents>?, listener: IPulsateInAppListener) {
        // Null inAppEvents gives an empty event list. Each event contributes its value string in
        // order.
        mRoot.setOnClickListener {
            val eventsList = mutableListOf<String>()
            inAppEvents?.forEach {
                eventsList.add(it.value)
            }

            PulsateProvider.getDI().utils().handleCallToAction(
                PulsateConstants.CTAOrigin.IN_APP_NOTIFICATION,
                mInAppNotification.campaignGuid,
                "0",
                destination ?: "",
                destinationType ?: "",
                eventsList
            )

            // The callback is removed before dismiss so onDismissed does not also report a
            // dismissal. The listener then hears only onClick for a tap.
            removeCallback(mCallback)
            dismiss()
            listener.onClick(mInAppNotification, IPulsateInAppListener.PulsateClickType.PULSATE_IN_APP_CLICK_BODY)
        }
    }

    private fun setSwipeListeners() {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER, "setSwipeListeners()")
        // onSwipeEvent does nothing, so only a completed swipe dismisses the bar. Dismissal goes
        // through dismissInApp with the swipe type, which also removes mCallback.
        val swipeListener : PulsateInAppSwipeListener = object : PulsateInAppSwipeListener() {
            override fun onSwipeEvent() { }

            override fun onDismissEvent() {
                if (mListener != null)
                    dismissInApp(IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_SWIPE)
            }


        }

        mRoot.setOnTouchListener(swipeListener)
    }

    /**
     * Slides the content vertically. Only a position equal to "top" uses the upward direction;
     * null or any other value uses the downward one.
     */
    class AnimationCallback constructor(
        private val mView: View,
        private val mPosition: String?
    ) :
        ContentViewCallback {
        /**
         * View slide in animation
         *
         * @param delay
         * @param duration
         */
        override fun animateContentIn(delay: Int, duration: Int) {
            if (mPosition.equals("top"))
                // The view starts twice its height off its resting place. For a 100 px view at the
                // top it starts at -200 and slides to 0.
                mView.translationY = (-mView.height * 2).toFloat()
            else
                mView.translationY = (mView.height * 2).toFloat()

            val animateAdapter = ViewCompat.animate(mView)
            // The slide-in runs for double the duration the base bar passes in.
            animateAdapter.translationY(0f).setDuration(duration.toLong() * 2).setStartDelay(delay.toLong())
        }

        /**
         * View slide out animation
         *
         * @param delay
         * @param duration
         */
        override fun animateContentOut(delay: Int, duration: Int) {
            // Only a top bar slides back up here. A bottom bar gets no translation from this
            // callback when it leaves.
            if (mPosition.equals("top")) {
                val animateAdapter = ViewCompat.animate(mView)
                animateAdapter.translationY((-mView.height * 2).toFloat()).setDuration(duration.toLong()).setStartDelay(delay.toLong())
            }
        }
    }

    companion object {
        /**
         * Setup order: the bar is positioned against the parent, content is filled from the front
         * items, and the dismiss callback and swipe listener are attached last.
         */
        fun make(inApp: PulsateInAppNotification, application: Application, parent: ViewGroup, duration: Int, listener: IPulsateInAppListener): PulsateSmallInApp {
            val pulsateSmallInApp = inflateSmallInApp(inApp, application, parent, listener)

            pulsateSmallInApp.apply {
                setDuration(duration)
                // The parsed colour has zero alpha, so the bar's own background is cleared and
                // only the inflated layout's styling shows.
                view.setBackgroundColor(Color.parseColor("#00000000"))
                updatePosition(inApp.position, parent)
                createFrontView(listener)
                setDismissListeners()
                setSwipeListeners()
            }

            return pulsateSmallInApp;
        }

        /**
         * Snackbar's superclass is BaseTransientBottomBar. Its private originalMargins field is
         * replaced by reflection with a Rect whose bottom is margin and whose other sides are 0.
         * Returns true once the field is set.
         */
        private fun fixSnackBarMarginBottomBug(snackBar: Any, margin: Int): Boolean {
            try {
                // get the declared field "originalMargins" from Snackbar class
                val field: Field = Snackbar::class.java.superclass?.getDeclaredField("originalMargins") ?: return false

                // Allows access even private or not public field
                field.isAccessible = true

                // create instance of Rect class
                val mRect = Rect()
                // it's hack time! set the rect values
                mRect.bottom = margin

                // So, let's change underlying snackbar margins
                field[snackBar] = mRect
            } catch (e: IllegalAccessException) {
                // Each handled failure is reported to the crash manager and yields false.
                // Exceptions of other types are not caught here and propagate.
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                return false
            } catch (e: NoSuchFieldException) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                return false
            } catch (e: ClassNotFoundException) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                return false
            }
            return true
        }

        /**
         * Inflates the binding with no parent, so the base bar constructor decides where the root
         * view goes.
         */
        private fun inflateSmallInApp(inApp: PulsateInAppNotification, application: Application, parent: ViewGroup, listener: IPulsateInAppListener): PulsateSmallInApp {
            val inflater = LayoutInflater.from(parent.context)

            if (inApp.type.startsWith("personal")) {
                val binding = SmallInAppPersonalMessageBinding.inflate(inflater);
                // The personal layout supplies avatar, admin title and message views.
                return PulsateSmallInApp(inApp, application, parent, binding.root, binding.imageAvatar, binding.textAdminTitle, binding.textMessage, AnimationCallback(binding.root, inApp.position), listener)
            } else {
                val binding = SmallInAppCorporateMessageBinding.inflate(inflater);
                // The corporate layout has no title view, so null is passed and setAdminTitle does
                // nothing.
                return PulsateSmallInApp(inApp, application, parent, binding.root, binding.imageAvatar, null, binding.textMessage, AnimationCallback(binding.root, inApp.position), listener)
            }
        }

        /**
         * Depth-first search of the descendants in child order, without testing the starting view
         * itself. Returns the first BottomNavigationView found, or null.
         */
        private fun returnBottomNavigationIfExists(view: View): View? {
            if (view is ViewGroup) {
                val layout = view

                for (i in 0 until layout.childCount) {
                    val child = layout.getChildAt(i)
                    if (child is BottomNavigationView)
                        return child
                    else if (child is ViewGroup) {
                        val result = returnBottomNavigationIfExists(child)
                        if (result != null)
                            return result
                    }
                }
            }
            return null
        }

        private fun returnToolbarIfExists(view: View): View? {
            if (view is ViewGroup) {
                val layout = view

                for (i in 0 until layout.childCount) {
                    val child = layout.getChildAt(i)
                    // An AppBarLayout matches before a Toolbar inside it is reached, so its full
                    // height is used as the top margin.
                    if (child is AppBarLayout)
                        return child
                    else if (child is Toolbar) {
                        return child
                    } else if (child is ViewGroup) {
                        val result = returnToolbarIfExists(child)
                        if (result != null)
                            return result
                    }
                }
            }
            return null
        }
    }

    init {
        mImage = image
        mTitle = title
        mMessage = message
    }

    private fun updatePosition(position: String?, parent: ViewGroup) {
        // Padding is cleared so the margins below alone set the offset.
        view.setPadding(0, 0, 0, 0)
        // Kotlin's equals on a null String? returns false, so a null position places the bar at
        // the bottom.
        if (position.equals("top")) {
            val view = returnToolbarIfExists(parent)
            val layoutParams = getView().layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                layoutParams.gravity = Gravity.TOP
                if (view != null)
                    // Uses the toolbar's height as measured now. This is 0 if that view has not
                    // been laid out yet.
                    layoutParams.topMargin = view.height
            } else {
                // Any layout params that are not CoordinatorLayout params are cast to FrameLayout
                // params. Other types throw ClassCastException.
                val layoutParams = getView().layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP
                if (view != null)
                    layoutParams.topMargin = view.height
            }
            getView().layoutParams = layoutParams
        } else {
            val view = returnBottomNavigationIfExists(parent)
            val layoutParams = getView().layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM
                if (view != null)
                    layoutParams.bottomMargin = view.height
            } else {
                val layoutParams = getView().layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.BOTTOM
                if (view != null)
                    layoutParams.bottomMargin = view.height
            }
            getView().layoutParams = layoutParams
            if (view != null)
                // Also writes the bottom navigation height into the base bar's stored margins
                // through reflection. The boolean result is ignored.
                fixSnackBarMarginBottomBug(this, view.height)
        }
    }

    /**
     * Reports first, then removes mCallback so the following dismiss does not report again.
     */
    override fun dismissInApp(dismissType: IPulsateInAppListener.PulsateDismissType) {
        mListener?.onDismiss(mInAppNotification, dismissType)
        removeCallback(mCallback)
        dismiss()
    }

    /**
     * The activity argument is not used. The bar shows on the parent given to make.
     */
    override fun showInApp(activity: Activity) {
        show()
    }

    override fun swapActivity() {
        removeCallback(mCallback)
        dismiss()
        // Unlike dismissInApp, this reports after dismiss has been requested, and always with the
        // activity-swap type.
        mListener?.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTIVITY_SWAP)
    }


}
