/*
 * Shows one feed card on a front screen. The card selected in the activity-scoped inbox view model
 * is observed while the fragment is resumed and handed to a RecyclerView adapter as its only item.
 * The adapter's click and impression streams are subscribed in onResume and disposed in onPause. A
 * click records a user action on an IO coroutine, then either handles a call to action or asks the
 * view model to navigate. The binding and adapter exist only between onCreateView and
 * onDestroyView, and the card is kept across configuration changes as JSON.
 */
package com.obvora.internal.features.feed.card

import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.emoji2.text.m_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.features.feed.PulsateInboxViewModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class PulsateCardFrontFragment : androidx.fragment.app.Fragment() {
    /**
     * Scoped to the host activity, so every fragment of that activity using activityViewModels
     * sees the same selection and navigation requests.
     */
    private val mInboxViewModel: PulsateInboxViewModel
            by activityViewModels()

    /**
     * Set only between onCreateView and onDestroyView; each helper reads it with an elvis return
     * so it does nothing once the view is gone.
     */
    private var _mBinding: com.obvora.databinding.ActivityCardFrontFragmentBinding? = null

    private var mAdapter: com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter? = null

    private var mPulsateDataManager: com.obvora.internal.data.PulsateDataManager? = null
    /**
     * Assigned in onCreate; the impression observer dereferences it with !!, so it relies on
     * onCreate having run before onResume.
     */
    private var mPulsateInboxManager: com.obvora.internal.features.feed.PulsateInboxManager? = null

    /**
     * Latest card delivered by the view model, and the value written out in onSaveInstanceState.
     */
    private var mFeedItemCard: com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard? = null

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so the next
     * onResume can add new ones.
     */
    private val mCompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later clicks can still
     * launch their writes.
     */
    private val mScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob().plus(kotlinx.coroutines.Dispatchers.IO))

    /**
     * Receives exceptions from coroutines launched on mScope and passes the throwable to m_2.f.
     */
    private val mHandler = CoroutineExceptionHandler { _, e ->
        m_2.f(PulsateProvider.Companion, null, 1, null, e)
    }

    /**
     * setupRecyclerView must run here because it creates mAdapter, which onResume subscribes to.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = com.obvora.databinding.ActivityCardFrontFragmentBinding.inflate(inflater, container, false)

        setupViews()

        setupViewListeners()

        setupRecyclerView()

        setColors()

        return _mBinding!!.root // The root of the inflated hierarchy.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPulsateDataManager = com.obvora.internal.PulsateProvider.getDI().dataManager()
        mPulsateInboxManager = com.obvora.internal.PulsateProvider.getDI().inboxManager()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // With no card received yet, the safe call passes null and Gson writes the string "null".
        outState.putString(
            INBOX_ITEM_STATE,
            com.obvora.internal.util.PulsateUtils.getGson().toJson(mFeedItemCard?.asDTOModel())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // A missing key falls back to "{}" and yields an empty DTO, while a saved "null"
            // yields null, which the safe call turns into a null selection.
            val inboxItemDto = com.obvora.internal.util.PulsateUtils.getGson().fromJson(savedInstanceState.getString(INBOX_ITEM_STATE, "{}"), com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard::class.java)

            // Restore the inbox item on configuration change
            mInboxViewModel.setSelectedInboxItem(inboxItemDto?.asDomainModel())
        }
    }

    override fun onResume() {
        super.onResume()

        // Subscribe the live data for the inbox first
        mInboxViewModel.selectedFeedItemLiveData.removeObservers(viewLifecycleOwner)
        // Removing observers first leaves one observer per resume. Null and non-card items are
        // ignored, so the last shown card stays on screen.
        mInboxViewModel.selectedFeedItemLiveData.observe(viewLifecycleOwner, Observer { inboxItem ->
            if (inboxItem == null) return@Observer
            if (inboxItem is com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard) {
                mFeedItemCard = inboxItem

                showCardData()
            }
        })

        // If setupRecyclerView returned early, mAdapter is null and no subscription is made. Each
        // Disposable goes into mCompositeDisposable so onPause can drop it.
        mAdapter?.onClickEvents?.subscribe(object : io.reactivex.rxjava3.core.Observer<com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent> {
            override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(t: com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent) {
                handlePulsateInboxClickEvent(t)
            }

            override fun onError(e: Throwable) {
                m_2.f(PulsateProvider.Companion, null, 1, null, e)
            }

            override fun onComplete() {
            }
        })

        mAdapter?.cardImpressionEvents?.subscribe(object : io.reactivex.rxjava3.core.Observer<com.obvora.internal.data.model.PulsateCardImpression> {
            override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(item: com.obvora.internal.data.model.PulsateCardImpression) {
                // Impressions are forwarded as they arrive with no filtering or de-duplication
                // here.
                mPulsateInboxManager!!.addCardImpression(item)
            }

            override fun onError(e: Throwable) {
                m_2.f(PulsateProvider.Companion, null, 1, null, e)
            }

            override fun onComplete() {
            }
        })
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the subscriptions made in onResume, so a pause/resume cycle never leaves two
        // subscribers on one stream.
        mCompositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        mCompositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mCompositeDisposable.clear()

        // The adapter is built per view, so it is released with the binding and recreated by the
        // next onCreateView.
        mAdapter?.let { adapter ->
            adapter.clear()
            mAdapter = null
        }

        _mBinding = null
    }

    private fun setupViewListeners() {
        val binding = _mBinding ?: return

        binding.menuBackArrow.setOnClickListener(object : com.obvora.internal.view.PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, buttonLabel: String) {
                if (activity != null) {
                    activity!!.onBackPressed()
                }
            }
        })
    }

    private fun setupViews() {
        val binding = _mBinding ?: return

        ViewCompat.setAccessibilityDelegate(binding.menuBackArrow, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                // Makes accessibility traversal reach the back arrow after the category text view.
                info.setTraversalAfter(binding.categoryTextview)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })

    }

    private fun setColors() {
        val binding = _mBinding ?: return
        if (_mBinding != null && activity != null) {
            val color = androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.pulsate_back_button_color)
            val drawableArrow = binding.menuBackArrow.drawable
            // Tints the arrow drawable in place with SRC_ATOP using the colour resource, then sets
            // it back on the view.
            drawableArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

            binding.menuBackArrow.setImageDrawable(drawableArrow)
        }
    }

    private fun setupRecyclerView() {
        val binding = _mBinding ?: return

        if (activity == null) return

        val application = com.obvora.internal.PulsateProvider.getDI().application()

        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dataManager = com.obvora.internal.PulsateProvider.getDI().dataManager()

        // Gets a fresh data manager from the provider rather than the field set in onCreate.
        mAdapter = com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter(application, inflater, dataManager)

        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)

        binding.activityCardFrontContent.recyclerView.layoutManager = layoutManager
        binding.activityCardFrontContent.recyclerView.adapter = mAdapter
    }

    private fun showCardData() {
        val binding = _mBinding ?: return

        if (activity != null) {
            // clear any feed item updates
            if (mFeedItemCard != null) mFeedItemCard!!.lastInteractionAt = -1

            // The !! relies on setupRecyclerView having built the adapter. The card is shown as
            // the adapter's only item.
            mAdapter!!.setSingleItem(mFeedItemCard)

            binding.activityCardFrontContent.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Cards only. For example, event type 3 on a card whose front call-to-action destinationType
     * is "card_back" records the click, calls handleCallToAction, and then requests navigation to
     * the back fragment. Any other type does nothing.
     */
    private fun handlePulsateInboxClickEvent(event: com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent) {
        val inboxItem = event.mFeedItem ?: return
        if (inboxItem !is PulsateFeedItemCard) {
            return
        }

        when (event.mEventType) {
            // reply button
            2 -> {
                val userUseCases = com.obvora.internal.PulsateProvider.getDI().userUseCases()
                // The action is inserted in the background, and navigation below is requested at
                // once without waiting for it.
                mScope.launch(mHandler) {
                    userUseCases.insertUserAction(
                        inboxItem.campaignGuid,
                        "card_front_button_click_reply",
                        "campaign",
                        false
                    )
                }

                mInboxViewModel.setNavigationDestination(R.id.action_pulsateCardFrontFragment_to_pulsateCardThreadFragment)
            }

            // call to action button
            3 -> {
                val attrs = inboxItem.getFrontCallToActionAttrs()

                val inAppEventList: List<com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs.PulsateCardCallToActionInAppEvent>? = attrs?.inAppEvents

                // Only a missing attrs object or event list gives an empty list.
                val strInAppEvents = ArrayList<String>().apply {
                    inAppEventList?.forEach { add(it.value) }
                }

                val userUseCases = com.obvora.internal.PulsateProvider.getDI().userUseCases()
                mScope.launch(mHandler) {
                    userUseCases.insertUserAction(
                        inboxItem.campaignGuid,
                        "card_front_button_click_one",
                        "campaign",
                        false
                    )
                }

                // The destination and its type may be null when the card has no front
                // call-to-action attributes; they are passed through unchanged.
                com.obvora.internal.PulsateProvider.getDI().utils().handleCallToAction(
                    PulsateConstants.CTAOrigin.FRONT_OF_CARD,
                    inboxItem.campaignGuid,
                    "0",
                    attrs?.destination,
                    attrs?.destinationType,
                    strInAppEvents
                )

                // Putting the literal first makes a null destinationType compare false instead of
                // throwing.
                if ("card_back" == attrs?.destinationType) {
                    mInboxViewModel.setNavigationDestination(R.id.action_pulsateCardFrontFragment_to_pulsateCardBackFragment)
                }
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Bundle key for the card JSON, shared by onSaveInstanceState and onViewCreated.
         */
        private const val INBOX_ITEM_STATE = "INBOX_ITEM_STATE"
    }
}
