/*
 * Shows one message thread that belongs to a card, and lets the user reply to it. The
 * activity-scoped inbox view model supplies the selected feed item. The fragment stores that item
 * in its own thread view model, titles the screen from the card and asks for the thread's
 * messages, which then fill a recycler adapter. Refresh, sending and send-result LiveData drive
 * the spinners, the list visibility and the bottom bar's status texts, and one-second RxJava
 * timers reset that status afterwards. All view work goes through a nullable binding that exists
 * only between onCreateView and onDestroyView, and all Rx subscriptions share one
 * CompositeDisposable that is cleared with the view.
 */
package com.obvora.internal.features.feed.thread

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.emoji2.text.m_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.obvora.R
import com.obvora.databinding.ActivityCampaignResponseFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter
import com.obvora.internal.features.feed.feed.ui.PulsateFeedViewModel
import com.obvora.internal.features.feed.thread.model.PulsateThreadViewModel
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle

/**
 * The fragment is its own swipe-to-refresh listener, so pulling the list down calls onRefresh,
 * which asks the thread view model to reload the current thread.
 */
class PulsateCardThreadFragment : Fragment(),
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * This view model is scoped to the activity, so the selected item outlives this fragment and
     * can be set before the fragment exists; the thread view model below belongs to this fragment
     * alone.
     */
    private val mInboxViewModel: PulsateInboxViewModel by activityViewModels()
    private val mFeedViewModel: PulsateFeedViewModel by activityViewModels()
    private val mThreadViewModel: PulsateThreadViewModel by viewModels()

    /**
     * Every Rx subscription made here goes into this composite: the avatar zip, the status timers,
     * the scroll timer and both stages of update(). It is cleared in onDestroyView, not in
     * onPause.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Set in onCreateView and nulled in onDestroyView; callbacks that can arrive later check it
     * and return when it is null.
     */
    private var _mBinding: ActivityCampaignResponseFragmentBinding? = null
    /**
     * The snackbar currently shown for lost connectivity, kept so that a later connected event can
     * dismiss it.
     */
    private var mInternetSnackbar: Snackbar? = null

    private var mPulsateDataManager: PulsateDataManager? = null
    private var mPulsateInboxManager: PulsateInboxManager? = null
    private var mAdapter: PulsateFeedRecyclerAdapter? = null
    /**
     * The network-state collection job, started in onResume and cancelled in onPause.
     */
    private var mNetworkJob: Job? = null
    /**
     * Remembers which view lifecycle owner already has observers, so that onStart does not attach
     * a second set to the same view.
     */
    private var mObservedViewOwner: LifecycleOwner? = null


    /**
     * Gives an empty string until an item has been selected.
     */
    fun getGuid(): String = mThreadViewModel.mFeedItem?.guid ?: ""

    /**
     * A thread is identified by the card's campaign guid; a non-card item, or no item at all,
     * gives an empty string, and that value is still passed on to loading, notification hiding and
     * sending.
     */
    fun getThreadGuid(): String = if (mThreadViewModel.mFeedItem is PulsateFeedItemCard) {
        (mThreadViewModel.mFeedItem as PulsateFeedItemCard).campaignGuid

    } else {
        ""
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both managers are fetched here, before onCreateView runs. setupUserAvatar dereferences
        // mPulsateDataManager with !!, and the item observer uses mPulsateInboxManager the same
        // way.
        mPulsateInboxManager = PulsateProvider.getDI().inboxManager()
        mPulsateDataManager = PulsateProvider.getDI().dataManager()


            // On recreation, the card saved by onSaveInstanceState is parsed back and pushed into
            // the activity view model, and the item observer attached in onStart restores the
            // thread from it. If the key is missing, "{}" is parsed instead; the result can be
            // null, hence the safe call.
            if (activity != null && savedInstanceState != null) {
                val card = PulsateUtils.getGson().fromJson(savedInstanceState.getString("mInboxItemCard", "{}"), PulsateFeedItemDTOCard::class.java)
                mInboxViewModel.setSelectedInboxItem(card?.asDomainModel())
            }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The binding must exist first, because every setup step below reads it. setupRecyclerView
        // installs the adapter that the LiveData observers attached in onStart later fill.
        _mBinding = ActivityCampaignResponseFragmentBinding.inflate(inflater, container, false)
        setupViews()
        setupViewListeners()
        setupUI(_mBinding!!.activityCampaignResponseContent.parentLayout)
        setColors()
        setupUserAvatar()
        setupRecyclerView()
        return _mBinding!!.root

    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs when the fragment is destroyed, not on every view teardown. The feed is asked
        // to update the "campaign" item only when the thread view model has flagged it.
        if (mThreadViewModel.mShouldUpdateFeedItem) {
            mFeedViewModel.updateFeedItem(getGuid(), getThreadGuid(), "campaign", true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending timers, the avatar subscription and the update() subscriptions, so that
        // none of them reach a view that is being released.
        mCompositeDisposable.clear()
        if (mAdapter != null) {
            // The adapter is cleared and dropped, and setupRecyclerView builds a fresh one for the
            // next view.
            mAdapter!!.clear()
            mAdapter = null
        }
        _mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Disposables are kept across pause and cleared in onDestroyView, so any one-second status
        // timer still pending completes and its view reset runs.
        mNetworkJob?.cancel()
        // The pull-to-refresh spinner and the progress bar are reset, so that a view shown again
        // does not keep a stale loading state.
        _mBinding?.activityCampaignResponseContent?.let {
            it.progressBar.visibility = View.GONE
            it.swipeRefreshLayout.isRefreshing = false
        }

        // hideSoftKeyboard dereferences its argument with !!, so it is only called when an
        // activity is attached.
        if (activity != null) {
            hideSoftKeyboard(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new job to replace the one cancelled in onPause. Every state it
        // receives goes to onPulsateInternetStateEvent on the main thread.
        mNetworkJob = lifecycleScope.launch(Dispatchers.Main) {
            PulsateProvider.getDI().networkConnectionMonitor().networkState.collect { networkState ->
                onPulsateInternetStateEvent(networkState)
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        val gson = PulsateUtils.getGson()
        // The current item is saved as DTO JSON under the key that onCreate reads back. When there
        // is no item, Gson writes the JSON of null.
        savedInstanceState.putString(
            "mInboxItemCard", gson.toJson(
                mThreadViewModel.mFeedItem?.asDTOModel())
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, but viewLifecycleOwner changes only when
        // a new view is created, so observers are attached once per view.
        if (mObservedViewOwner === viewLifecycleOwner) return
        mObservedViewOwner = viewLifecycleOwner
        // Each non-null item becomes the thread's item. For a card, the title and middle text are
        // set first; then the thread's notification is hidden and the messages for its guid are
        // requested.
        mInboxViewModel.selectedFeedItemLiveData.observe(viewLifecycleOwner) {feedItem->
            feedItem?.let{
                mThreadViewModel.mFeedItem = it
                (it as? PulsateFeedItemCard)?.let { card -> showCard(card) }

                mPulsateInboxManager!!.hideNotification(getThreadGuid())
                mThreadViewModel.getMessages(getThreadGuid(), false)
            }

        }

        mThreadViewModel.isRefreshingLiveData.observe(viewLifecycleOwner) { isRefreshing ->
            handleIsRefreshingState(isRefreshing)
        }
        mThreadViewModel.isSendingLiveData.observe(viewLifecycleOwner) { isSending ->
            handleIsSendingState(isSending)
        }
        mThreadViewModel.wasSendSuccessLiveData.observe(viewLifecycleOwner) { wasSendSuccess ->
            handleWasSendSuccessState(wasSendSuccess)
        }
        // Only a state that carries a message result changes the list. An empty result goes to
        // setupEmptyThread, which leaves the middle text untouched. Otherwise the middle text is
        // hidden and the adapter gets the messages.
        mThreadViewModel.threadStateLiveData.observe(viewLifecycleOwner) { state ->
            state?.let{
                state.mGetMessage?.let{
                    when {
                        it.messages.isEmpty() -> {
                            setupEmptyThread()
                        }
                        else -> {
                            _mBinding?.activityCampaignResponseContent?.textViewMidMessage?.visibility = GONE
                            // toMutableList gives the adapter its own list rather than the one
                            // held in the state.
                            mAdapter!!.setMessageData(it.messages.toMutableList())
                        }
                    }
                }

            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _mBinding ?: return
        // onViewCreated runs before onStart attaches the item observer, so the title announced
        // here is the text the layout gives it at that point.
        sendAccessibilityMessage(activity, binding.toolbarTitle.text.toString())
    }

    private fun setupViews() {
        val binding = _mBinding ?: return
        // Screen readers are told to reach the back button after the toolbar title. The rule is
        // set again each time the button's node info is built.
        ViewCompat.setAccessibilityDelegate(binding.toolbarBackButton, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                info.setTraversalAfter(binding.toolbarTitle)

                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })
        _mBinding?.activityCampaignResponseContent?.let {
            it.swipeRefreshLayout.setOnRefreshListener(this)
            it.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.black,
                android.R.color.darker_gray, android.R.color.white,
                android.R.color.black
            )
            val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // This sets how many items the manager prefetches when the list sits inside another
            // scrolling list.
            linearLayoutManager.initialPrefetchItemCount = 10
            it.recyclerView.layoutManager = linearLayoutManager
        }

    }

    // Hides the keyboard when anything other than a text field is touched
    private fun setupUI(view: View) {
        if (view !is EditText) {
            // The listener returns false, so the touch is not consumed and the view still gets its
            // normal touch handling.
            view.setOnTouchListener { v, event ->
                if (activity != null) {
                    hideSoftKeyboard(activity)
                }
                // A clickable view gets its click from its own touch handling, so only the others
                // are clicked here, once per gesture.
                if (event.action == MotionEvent.ACTION_UP && !v.isClickable) {
                    v.performClick()
                }
                false
            }
        }
        if (view is ViewGroup) {
            // The method recurses so that every descendant present at this call gets the listener,
            // except text fields, which keep the keyboard.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    private fun setupViewListeners() {
        val binding = _mBinding ?: return
        val mBindingBottomBar = binding.activityCampaignResponseContent.activityThreadBottomBar
        // The typed text is sent as it is, with the thread guid. The field is cleared later, when
        // isSending turns true, and the result comes back through wasSendSuccessLiveData.
        mBindingBottomBar.sendBtn.setOnClickListener(object : PulsateOnSingleClickListener() {


            override fun onSingleClick(v: View, tag: String) {
                if (activity != null) {
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // With no focused view there is no window token to hide the keyboard from. In
                    // that case the keyboard is left as it is and the message is still sent.
                    if (activity!!.currentFocus != null) {
                        imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }

                val message = mBindingBottomBar.messageText.text.toString()

                mThreadViewModel.sendMessage(getThreadGuid(), message, false)

            }
        })

        mBindingBottomBar.messageText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // trim treats every character up to and including a space as blank. So "   " or a
                // lone newline hides the send button just as an empty field does, while " a" shows
                // it.
                if (s.isNotEmpty() && s.toString().trim { it <= ' ' }.isEmpty()) {
                    mBindingBottomBar.sendBtn.visibility = INVISIBLE
                } else if (s.isNotEmpty()) {
                    mBindingBottomBar.sendBtn.visibility = VISIBLE
                } else {
                    mBindingBottomBar.sendBtn.visibility = INVISIBLE
                }
            }
        })

        _mBinding?.let {
            it.toolbarTitle.visibility = VISIBLE
            // The back button defers to the activity's back handling, which is skipped if the
            // fragment is no longer attached.
            it.toolbarBackButton.setOnClickListener(object : PulsateOnSingleClickListener() {
                override fun onSingleClick(v: View, tag: String) {
                    if (activity != null) {
                        activity!!.onBackPressed()
                    }
                }
            })
        }


    }

    /** The card's headline titles the thread, and its text shows until the first reply. */
    private fun showCard(card: PulsateFeedItemCard) {
        val binding = _mBinding ?: return
        // For one part type, this gathers the headline-type attrs of all front parts with that
        // type and joins their text with newlines. Two "text" parts whose attrs hold "A" and "B"
        // give "A\nB"; no match gives an empty string.
        val text = { type: String ->
            card.front.filter { it.type == type }.flatMap { it.attrs }.filterIsInstance<PulsateCardHeadlineAttrs>().joinToString("\n") { it.text }
        }
        binding.toolbarTitle.text = text("headline")
        binding.activityCampaignResponseContent.textViewMidMessage.text = text("text")
    }

    private fun setupEmptyThread() {
        _mBinding?.let {
            if (activity != null) {
                val context = PulsateProvider.getDI().application()
                val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dataManager = PulsateProvider.getDI().dataManager()
                // An existing adapter is reused. Only when none exists is a new one built, and
                // that one lacks the scroll-to-end observer added in setupRecyclerView.
                val adapter = mAdapter ?: PulsateFeedRecyclerAdapter(context, inflater, dataManager)
                mAdapter = adapter
                it.activityCampaignResponseContent.recyclerView.adapter = adapter
                it.activityCampaignResponseContent.recyclerView.visibility = VISIBLE
                it.activityCampaignResponseContent.progressBar.visibility = GONE
                // The list ends up invisible, so in an empty thread only the middle message text
                // stays visible.
                it.activityCampaignResponseContent.recyclerView.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupRecyclerView() {
        _mBinding?.let {
            if (activity != null) {
                val context = PulsateProvider.getDI().application()
                val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dataManager = PulsateProvider.getDI().dataManager()
                // The adapter gets the application context from DI, while the inflater comes from
                // the activity.
                val adapter = PulsateFeedRecyclerAdapter(context, inflater, dataManager)
                mAdapter = adapter
                it.activityCampaignResponseContent.let {
                    // Whenever items are inserted, the list is scrolled to its last item. The
                    // scroll is posted so that it runs after the insert notification has been
                    // handled.
                    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                            super.onItemRangeInserted(positionStart, itemCount)
                            if (mAdapter!!.itemCount != 0) {
                                it.recyclerView.post { it.recyclerView.scrollToPosition(mAdapter!!.itemCount - 1) }
                            }
                        }
                    })

                    it.recyclerView.adapter = mAdapter
                    it.recyclerView.visibility = VISIBLE
                    it.progressBar.visibility = View.GONE
                    // The list starts out invisible. handleIsRefreshingState or
                    // handleIsSendingState reveals it once loading or sending ends.
                    it.recyclerView.visibility = View.INVISIBLE
                }
            }
        }
    }


    private fun setColors() {
        _mBinding?.let {
            if (activity != null) {
                val backButtonColor = ContextCompat.getColor(requireActivity(), R.color.pulsate_back_button_color)
                val backButtonDrawable = it.toolbarBackButton.drawable
                // The existing drawable is tinted in place. SRC_ATOP keeps the icon's shape and
                // replaces its colour.
                backButtonDrawable.setColorFilter(backButtonColor, PorterDuff.Mode.SRC_ATOP)
                it.toolbarBackButton.setImageDrawable(backButtonDrawable)
                val sendColor = ContextCompat.getColor(requireActivity(), R.color.pulsate_thread_send_button_color)
                val sendDrawable = it.activityCampaignResponseContent.activityThreadBottomBar.sendBtn.drawable
                sendDrawable.setColorFilter(sendColor, PorterDuff.Mode.SRC_ATOP)
                it.activityCampaignResponseContent.activityThreadBottomBar.sendBtn.setImageDrawable(sendDrawable)
            }
        }
    }

    /**
     * Shows the failed status for one second, then hides both status texts and puts the string it
     * was given back into the input field.
     */
    private fun sendMessageFailure(message: String) {
        _mBinding?.let { binding ->
            if (activity == null) {
                return
            }

            binding.activityCampaignResponseContent.activityThreadBottomBar.let {
                it.sendingStatus.text = getString(R.string.pulsate_message_failed)
                it.sendingTextview.visibility = INVISIBLE
                it.sendingStatus.visibility = VISIBLE
                // The timer emits once on the main thread after one second. Its disposable joins
                // the composite, so onDestroyView can stop it before it fires.
                Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Long> {
                        override fun onSubscribe(d: Disposable) {
                            mCompositeDisposable.add(d)
                        }

                        override fun onNext(aLong: Long) {
                            // The outer bottom-bar reference is still used here; the binding check
                            // only skips the reset once the view has been released.
                            _mBinding?.let {_ ->
                                it.sendingStatus.visibility = INVISIBLE
                                it.sendingTextview.visibility = INVISIBLE
                                it.messageText.setText(message)
                            }

                        }

                        override fun onError(e: Throwable) {
                            m_2.f(PulsateProvider.Companion, null, 1, null, e)
                        }

                        override fun onComplete() {
                        }

                    })
            }
        }
    }

    private fun sendMessageSuccess() {
        _mBinding?.let { binding ->
            if (activity == null) {
                return
            }

            binding.activityCampaignResponseContent.activityThreadBottomBar.let {
                // The input is cleared at once and the sent status stays for one second before
                // both status texts are hidden.
                it.messageText.setText("")
                it.sendingStatus.text = getString(R.string.pulsate_message_sent)
                it.sendingTextview.visibility = INVISIBLE
                it.sendingStatus.visibility = VISIBLE
                Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    override fun onNext(aLong: Long) {
                        _mBinding?.let {_ ->
                            it.sendingStatus.visibility = INVISIBLE
                            it.sendingTextview.visibility = INVISIBLE
                        }


                    }

                    override fun onError(e: Throwable) {
                        m_2.f(PulsateProvider.Companion, null, 1, null, e)
                    }

                    override fun onComplete() {
                    }

                })
            }
        }
    }

    private fun setupUserAvatar() {
        // The suspend user lookup is wrapped as a Single so that it can be zipped with the
        // settings Single. zip waits for both and passes them on as a two-item list, user data
        // first.
        val userObservable = rxSingle { PulsateProvider.getDI().userUseCases().getUserData() }
        val settingsObservable = mPulsateDataManager!!.getPulsateSettings()
        Single.zip(
            userObservable,
            settingsObservable,
            BiFunction { userData: PulsateUserDataDBO, pulsateSettings: PulsateSettingsDBO ->
                listOf(
                    userData,
                    pulsateSettings
                )
            }
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<Any>> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                // The avatar is chosen in order. A URL that does not start with "anony" is loaded
                // with Glide. Otherwise, initials are built from contact and name when anonymous
                // access is allowed and contact is not "", " " or "Unknown User". In every other
                // case the tinted person icon is shown.
                override fun onSuccess(userDataSettingsList: List<Any>) {
                    if (_mBinding == null) {
                        return
                    }

                    _mBinding?.let {

                        it.activityCampaignResponseContent.activityThreadBottomBar.let{ activityThreadBottomBar ->
                            val userData = userDataSettingsList[0] as PulsateUserDataDBO

                            // Data-class components are read by position, so these calls depend on
                            // the order of the constructor parameters of PulsateUserDataDBO and
                            // PulsateSettingsDBO.
                            val contact = userData.component2()
                            val name = userData.component3()
                            val avatarURL = userData.component6()

                            val pulsateSettings = userDataSettingsList[1] as PulsateSettingsDBO

                            val allowAnonAccess = pulsateSettings.component10()

                            //First we try the avatarURL
                            if (!avatarURL.startsWith("anony")) {
                                // The request uses the application context, so it is tied to the
                                // application's lifecycle rather than this fragment's. Both
                                // listener methods return false, so Glide still puts the result,
                                // or its failure handling, into the target.
                                Glide.with(PulsateProvider.getDI().application()).load(avatarURL)
                                    .apply(RequestOptions.circleCropTransform())
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            if (_mBinding == null) {
                                                return false
                                            }

                                            // The avatar is made visible only once an image has
                                            // actually arrived and the view still exists.
                                            activityThreadBottomBar.userAvatar.visibility = VISIBLE
                                            return false
                                        }
                                    })
                                    .into(activityThreadBottomBar.userAvatar)
                                // Next we try the initials, only if anonymous access is allowed
                            } else if (allowAnonAccess && contact != "" && contact != " " && contact != "Unknown User") {
                                // The image avatar is hidden while the initials text is filled in.
                                activityThreadBottomBar.userAvatar.visibility = INVISIBLE
                                activityThreadBottomBar.textAvatar.text = PulsateUtils.getInitials("$contact $name")
                                // Finally we use the "anonymous" avatar if neither URL or initial are valid
                            } else {
                                activityThreadBottomBar.userAvatar.setImageResource(R.drawable.ic_person_white_24dp)
                                if (activity != null) {
                                    val anonymousIconColor = ContextCompat.getColor(activity!!, R.color.pulsate_anonymous_talk_icon_color)
                                    activityThreadBottomBar.userAvatar.drawable.setColorFilter(anonymousIconColor, PorterDuff.Mode.SRC_ATOP)
                                }
                                activityThreadBottomBar.userAvatar.visibility = VISIBLE
                            }
                        }

                    }
                }

                override fun onError(e: Throwable) {
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }
            })
    }

    /**
     * Looks up the item for the thread guid. For each item emitted, it downloads all messages of
     * the thread and refreshes the list with every result. Errors from either stage are swallowed,
     * and both subscriptions join the composite.
     */
    fun update() {
        PulsateProvider.getDI().dataManager()
            .getInboxItem(getThreadGuid(), "campaign")
            .subscribe(object : Observer<PulsateFeedItem> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(pulsateFeedItem: PulsateFeedItem) {
                        PulsateThreadUtils.downloadAllMessageCard(getThreadGuid(), object: Observer<PulsateGetMessage>{
                            override fun onNext(pulsateGetMessage: PulsateGetMessage) {
                                refreshThread(pulsateGetMessage)
                            }

                            override fun onError(e: Throwable) {}

                            override fun onComplete() {}

                            override fun onSubscribe(d: Disposable) {
                                mCompositeDisposable.add(d)
                            }

                        })
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    override fun onRefresh() {
        mThreadViewModel.refreshMessages(getThreadGuid(), false)
    }

    /**
     * Each disconnected event builds, styles and shows a new indefinite snackbar and stores it in
     * mInternetSnackbar; tapping it dismisses it. A connected event dismisses the stored snackbar
     * and clears the field.
     */
    internal fun onPulsateInternetStateEvent(event: PulsateNetworkState) {
        if (_mBinding == null) {
            return
        }
        if (!event.connected) {
            _mBinding?.let { mBinding ->
                mInternetSnackbar = Snackbar.make(mBinding.coordinatorLayout, R.string.pulsate_no_internet_error, Snackbar.LENGTH_INDEFINITE)
                val sbView = mInternetSnackbar!!.view
                sbView.setOnClickListener(object : PulsateOnSingleClickListener() {
                    override fun onSingleClick(v: View, tag: String) {
                        mInternetSnackbar!!.dismiss()
                    }
                })

                // requireContext would throw when detached, so the styling is applied only while a
                // context exists.
                if(context != null) {
                    sbView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pulsate_no_internet_background_color))
                    // snackbar_text is the Material snackbar's own message view, recoloured and
                    // centred here.
                    val tv = sbView.findViewById<TextView>(R.id.snackbar_text)!!
                    tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.pulsate_no_internet_text_color))
                    tv.gravity = Gravity.CENTER
                }
                mInternetSnackbar!!.show()
            }
        } else {
            if (mInternetSnackbar != null) {
                mInternetSnackbar!!.dismiss()
                mInternetSnackbar = null
            }
        }

    }

    private fun handleIsRefreshingState(isRefreshing: Boolean) {
        if (_mBinding == null) {
            return
        }
        // Only the end of a refresh is acted on: both spinners stop, and the list, which has been
        // invisible since setup, is shown.
        if (!isRefreshing) {
            _mBinding?.activityCampaignResponseContent?.let { binding ->
                binding.swipeRefreshLayout.isRefreshing = false
                binding.progressBar.visibility = GONE
                binding.recyclerView.visibility = VISIBLE
            }
        }
    }

    /**
     * When sending starts, the input is cleared and the sending text is shown. When it ends, the
     * same reset as a finished refresh runs. The sent or failed status itself comes from
     * handleWasSendSuccessState.
     */
    private fun handleIsSendingState(isSending: Boolean) {
        if (_mBinding == null) {
            return
        }
        if (!isSending) {
            _mBinding?.activityCampaignResponseContent?.let { binding ->
                binding.swipeRefreshLayout.isRefreshing = false
                binding.progressBar.visibility = GONE
                binding.recyclerView.visibility = VISIBLE
            }
        } else {
            _mBinding?.activityCampaignResponseContent?.activityThreadBottomBar?.let { activityThreadBottomBar ->
                activityThreadBottomBar.messageText.setText("")
                activityThreadBottomBar.sendingTextview.text = getString(R.string.pulsate_sending_message)
                activityThreadBottomBar.sendingTextview.visibility = VISIBLE
            }
        }
    }

    /**
     * Nothing happens unless the pair and both its parts are non-null. For example, Pair(false,
     * "hi") shows the failed status and, one second later, puts "hi" back into the input, while
     * Pair(true, "hi") shows the sent status and ignores the string.
     */
    private fun handleWasSendSuccessState (wasSendSuccess: Pair<Boolean, String>?) {
        wasSendSuccess?.let{success ->
            success.first?.let{wasSuccess ->
                success.second?.let{error->
                    if(!wasSuccess) {
                        sendMessageFailure(error)
                    } else {
                        sendMessageSuccess()
                    }
                }


            }

        }
    }

    private fun refreshThread(message: PulsateGetMessage) {
        if(_mBinding == null) return
        _mBinding?.activityCampaignResponseContent?.let {binding ->
            binding.swipeRefreshLayout.isRefreshing = false
            // The pull-to-refresh spinner stops at once and the adapter gets the new messages; the
            // scroll waits one second for the timer to complete.
            mAdapter!!.setMessageData(message.messages.toMutableList())

            Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(aLong: Long) {}

                override fun onError(e: Throwable) {
                }

                // The scroll runs on completion, which follows the timer's single emission, and
                // only while the view exists and the list has items.
                override fun onComplete() {
                    if(_mBinding == null || mAdapter!!.itemCount == 0) return
                    val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
                    if (linearLayoutManager != null) {
                        // With 20 items the last index is 19. A last visible position of 17 gives
                        // 20 > 19, so the list scrolls smoothly; a position of 16 gives 19 > 19,
                        // which is false, so it jumps.
                        if (linearLayoutManager.findLastVisibleItemPosition() + 3 > (mAdapter!!.itemCount - 1)) {
                            binding.recyclerView.smoothScrollToPosition(mAdapter!!.itemCount - 1)
                        } else {
                            binding.recyclerView.scrollToPosition(mAdapter!!.itemCount - 1)
                        }
                    }
                }

            })
        }

    }


    companion object {

        //Hide the keyboard
        private fun hideSoftKeyboard(activity: Activity?) {
            // The activity must be non-null here, because it is dereferenced with !!; callers
            // check first.
            val inputMethodManager = activity!!.getSystemService(
                Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (activity.currentFocus == null) {
                return
            }
            // A focused view with no window token is not attached to a window, so the call returns
            // without hiding anything.
            if (activity.currentFocus!!.windowToken == null) {
                return
            }

            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }


        private fun sendAccessibilityMessage(activity: Activity?, utterance: String) {
            if (activity == null) {
                return
            }

            val accessibilityManager = activity.getSystemService(
                Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Announce the text so that it gets spoken
            if (accessibilityManager.isEnabled) {
                // The event is taken from the pool and turned into an announcement that carries
                // the given text.
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                event.text.add(utterance)
                accessibilityManager.sendAccessibilityEvent(event)
            }
        }
    }
}
