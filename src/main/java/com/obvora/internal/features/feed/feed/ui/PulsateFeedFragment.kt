/*
 * Shows a feed of cards in a swipe-to-refresh list, driven by LiveData from activity-scoped view
 * models, and sends taps, navigation targets and card impressions back to those view models and
 * the inbox manager. onCreateView inflates the binding and runs setupViews, setupViewListeners,
 * setColors and setupRecyclerView before it attaches observers, because the inbox observer writes
 * into the adapter that setupRecyclerView creates. Between onResume and onPause, a coroutine turns
 * network state into a snackbar, and Rx subscriptions to the adapter's event streams are kept in
 * one CompositeDisposable. showRecyclerView and hideRecyclerView fade the list in and out, guarded
 * by mIsRecyclerViewVisible, and keep the scroll position in a companion Bundle.
 */
package com.obvora.internal.features.feed.feed.ui

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.app.Application
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.emoji2.text.m_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import com.google.android.material.snackbar.Snackbar
import com.obvora.R
import com.obvora.databinding.ActivityInboxFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.pulsate.PulsateManager
import com.obvora.internal.view.PulsateOnSingleClickListener

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements OnRefreshListener so that the pull gesture on the swipe layout, registered in
 * setupViews, calls onRefresh.
 */
class PulsateFeedFragment : Fragment(),
  SwipeRefreshLayout.OnRefreshListener {
  /**
   * Non-null only between onCreateView and onDestroyView; every posted or delayed callback reads
   * it again and returns when it is null.
   */
  private var _mBinding: ActivityInboxFragmentBinding? = null
  /**
   * Created in setupRecyclerView and released in onDestroyView; handleInboxState and the scroll
   * listener use it with !!, so they depend on setupRecyclerView having found the content binding.
   */
  private var mAdapter: PulsateFeedRecyclerAdapter? = null
  private var mInternetSnackbar: Snackbar? = null
  /**
   * Makes repeated show or hide calls no-ops. It is flipped before the binding check, so a call
   * made with no view still changes the flag.
   */
  private var mIsRecyclerViewVisible = false
  private var mListState: Parcelable? = null
  private var mPulsateInboxManager: PulsateInboxManager? = null
  private var mPulsateManager: PulsateManager? = null

  /**
   * Both view models are scoped to the host activity, so the selection and navigation destination
   * set here are shared outside this fragment.
   */
  private val mInboxViewModel: PulsateInboxViewModel by activityViewModels()
  private val mFeedViewModel: PulsateFeedViewModel by activityViewModels()

  private val KEY_RECYCLER_STATE = "recycler_state"

  /**
   * Mirrors isNewThreadBtnEnabled from settings; while false, scrolling no longer hides or shows
   * the create-thread button.
   */
  private var mIsThreadButtonEnabled = true

  /**
   * clear() disposes the held subscriptions but leaves the container usable, so onResume can add
   * new ones after onPause has cleared it.
   */
  private val mCompositeDisposable = CompositeDisposable()

  /**
   * Cancelled and replaced on each resume, so at most one network-state collector runs.
   */
  private var mNetworkStateJob: Job? = null

  /**
   * A null state dismisses the snackbar here; any other state is passed to
   * onPulsateConnectionErrorStateEvent, which decides whether to show it.
   */
  private fun handleConnectionErrorState(pulsateNetworkState: PulsateNetworkState?) {
    if (pulsateNetworkState == null) {
      mInternetSnackbar?.dismiss()
      mInternetSnackbar = null
      return
    }

    onPulsateConnectionErrorStateEvent(pulsateNetworkState)
  }

  /**
   * A non-empty list replaces the adapter data and hides the empty layout. An empty or null list
   * clears the data and shows the empty layout only when uiPage is 1. For example, an empty page 3
   * leaves the items already loaded on screen.
   */
  private fun handleInboxState(
    uiPage: Int,
    pulsateInboxFeedItems: List<PulsateFeedItem>?
  ) {
    val binding = _mBinding ?: return

    if (binding.activityInboxContent == null) return

    binding.activityInboxContent?.let {
      if(!pulsateInboxFeedItems.isNullOrEmpty()) {
        mAdapter!!.setFeedData(pulsateInboxFeedItems)
        it.activityInboxEmpty.aieLayout.visibility = View.INVISIBLE
      } else if (uiPage == 1) {
        mAdapter!!.setFeedData(arrayListOf())
        it.activityInboxEmpty.aieLayout.visibility = View.VISIBLE
      }
    }
  }

  /**
   * true, or a missing view, fades the list out. false slides the create-thread button back to
   * translationY 0 over 666 ms, stops the swipe spinner, hides the progress bar, shows the list
   * and fades it in.
   */
  private fun handleIsRefreshingState(refreshing: Boolean) {
    val binding = _mBinding
    if (binding == null || refreshing) {
      hideRecyclerView()
    } else {
      binding.createThreadButton.visibility = View.VISIBLE
      binding.createThreadButton.animate()
        .setDuration(666).translationY(0f)
      if (_mBinding?.activityInboxContent != null) {
        _mBinding?.let {
          with (it.activityInboxContent) {
            aicSwipeRefreshLayout.isRefreshing = false
            aicProgressBar.visibility = View.GONE
            aicRecyclerView.visibility = View.VISIBLE
          }
        }
      }

      // Runs the fade-in only if the list was hidden, so repeated false emissions don't restart
      // the animation.
      showRecyclerView()
    }
  }

  /**
   * The timer emits once and then completes, so the work is done in onComplete. The banner moves
   * up by its height plus its top offset, which places it above its parent's top edge: height 120
   * and top 16 give translationY -136. The subscription goes into mCompositeDisposable, so onPause
   * or onDestroyView cancels a pending hide.
   */
  internal fun hideNewCardsMessage(seconds: Int) {
    Observable.timer(seconds.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Long> {
        override fun onComplete() {
          if (_mBinding == null) {
            return
          }
          if (_mBinding?.activityInboxContent == null) {
            return
          }
          _mBinding?.let {
            with(it.activityInboxContent) {
              aicNewCardView.animate().translationY((-(aicNewCardView.height + aicNewCardView.top)).toFloat())
                .setDuration(350)
            }
          }

        }

        override fun onError(e: Throwable) {}

        override fun onNext(aLong: Long) {}

        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }
      })
  }

  /**
   * After a 50 ms post on the recycler, saves the layout manager state and fades the list from
   * alpha 1 to 0 over 300 ms. fillAfter keeps it transparent until the fade-in in
   * showRecyclerView.
   */
  private fun hideRecyclerView() {
    if (mIsRecyclerViewVisible) {
      mIsRecyclerViewVisible = false

      val binding = _mBinding ?: return

      if (binding.activityInboxContent == null) return
      binding.activityInboxContent?.let {
        with(it.aicRecyclerView) {
          postDelayed({
            _mBinding?.let {

              // Save list state
              mBundleRecyclerViewState = Bundle()
              // Each hide stores a new Bundle, replacing the saved state; because it lives in the
              // companion, it outlives the view and is shared by every instance of this fragment.
              if (layoutManager != null) {
                mListState = layoutManager!!.onSaveInstanceState()
              }
              mBundleRecyclerViewState!!.putParcelable(KEY_RECYCLER_STATE, mListState)


              val fadeOut: Animation = AlphaAnimation(1f, 0f)
              fadeOut.duration = 300
              fadeOut.fillAfter = true
              startAnimation(fadeOut)
            }
          }, 50)
        }
      }
    }
  }

  private fun hideSnackbar() {
    mInternetSnackbar?.dismiss()
    mInternetSnackbar = null
  }

  /**
   * Shows an indefinite snackbar only when the state is non-null, not connected, has a non-zero
   * message and a binding exists; every other case dismisses the current one. message is passed to
   * Snackbar.make as a string resource id.
   */
  internal fun onPulsateConnectionErrorStateEvent(pulsateNetworkState: PulsateNetworkState?) {
    if (pulsateNetworkState == null) {
      hideSnackbar()
      return
    } else if (pulsateNetworkState.connected) {
      hideSnackbar()
      return
    } else if (pulsateNetworkState.message == 0) {
      hideSnackbar()
      return
    } else if (_mBinding == null) {
      hideSnackbar()
      return
    }
    mInternetSnackbar = Snackbar.make(_mBinding!!.coordinatorLayout, pulsateNetworkState.message, Snackbar.LENGTH_INDEFINITE)
    val snackbarView = mInternetSnackbar?.view
    if (snackbarView != null) {
      // Tapping the snackbar body dismisses it.
      snackbarView.setOnClickListener(object : PulsateOnSingleClickListener() {

        override fun onSingleClick(
          view: View,
          selectedActionGuid: String
        ) {
          mInternetSnackbar?.dismiss()
        }
      })
    }



    // Styling is skipped when the fragment isn't attached, because requireContext throws in that
    // case; the snackbar is still shown unstyled.
    if (context != null) {
      snackbarView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pulsate_no_internet_background_color))
      val snackbarTextView = snackbarView?.findViewById<TextView>(R.id.snackbar_text)!!
      snackbarTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.pulsate_no_internet_text_color))
      snackbarTextView?.gravity = Gravity.CENTER
    }

    mInternetSnackbar?.show()
  }

  /**
   * SRC_ATOP paints the color over the drawable's opaque pixels, so each icon keeps its shape and
   * takes the theme color; the tinted drawable is set back on the same view.
   */
  private fun setColors() {
    if (_mBinding == null || activity == null) {
      return
    }
    _mBinding?.let {
      // Set back button color
      val backButtonColor = ContextCompat.getColor(requireActivity(), R.color.pulsate_back_button_color)
      var backButtonDrawable = it.toolbarBackButton.drawable
      backButtonDrawable.setColorFilter(backButtonColor, PorterDuff.Mode.SRC_ATOP)
      it.toolbarBackButton.setImageDrawable(backButtonDrawable)

      // Set new thread button color
      val newThreadButtonColor = ContextCompat.getColor(requireActivity(), R.color.pulsate_feed_pencil_color)
      val newThreadButtonDrawable = it.createThreadButton.drawable
      newThreadButtonDrawable.setColorFilter(newThreadButtonColor, PorterDuff.Mode.SRC_ATOP)
      it.createThreadButton.setImageDrawable(newThreadButtonDrawable)
    }
  }


  /**
   * Public and may be called off the main thread, so the work is posted to the UI thread and the
   * binding is checked again there, since the view may be destroyed before the runnable runs.
   * Disabling also blanks the empty-state texts and image.
   */
  fun setNewThreadButtonEnabled(enabled: Boolean) {
    if (_mBinding == null || activity == null) {
      return
    }

    requireActivity().runOnUiThread {
      _mBinding?.let {

        it.createThreadButton.setButtonEnabled(enabled)

        if (!enabled) {
          it.activityInboxContent?.let { contentBinding ->
            contentBinding.activityInboxEmpty.let { emptyBinding ->
              // no text if disabled
              emptyBinding.aieTextEmptyFeed2.text = ""
              emptyBinding.aieTextEmptyFeed3.text = ""

              emptyBinding.aieTextEmptyFeed4.text = ""
              emptyBinding.aieTextEmptyFeed5.text = ""

              // no image either
              emptyBinding.aieImageEmptyFeed.setBackgroundResource(0)
              emptyBinding.aieImageEmptyFeed.setImageResource(0)
              emptyBinding.aieImageEmptyFeed.setImageDrawable(null)
            }
          }
        }

      }
    }
  }

  /**
   * Builds a vertical list that prefetches 4 items, an adapter built from the application, the
   * inflater and the data manager, and an ItemTouchHelper with the feed's swipe callback. The list
   * starts INVISIBLE until refresh state or showRecyclerView reveals it.
   */
  private fun setupRecyclerView() {
    if (_mBinding == null || activity == null) {
      return
    }
    if (_mBinding?.activityInboxContent == null) return

    _mBinding?.let {
      with(it.activityInboxContent) {
        aicRecyclerView.setHasFixedSize(false)
        aicRecyclerView.visibility = View.INVISIBLE


        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        linearLayoutManager.initialPrefetchItemCount = 4
        aicRecyclerView.layoutManager = linearLayoutManager

        val application: Application = PulsateProvider.getDI().application()
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dataManager: PulsateDataManager = PulsateProvider.getDI().dataManager()
        mAdapter = PulsateFeedRecyclerAdapter(application, inflater, dataManager)


        aicRecyclerView.adapter = mAdapter
        val callback: ItemTouchHelper.Callback =
          PulsateFeedTouchHelperCallback()
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(aicRecyclerView)
        // Removes any earlier listener, so only the pagination listener below stays attached to
        // this recycler.
        aicRecyclerView.clearOnScrollListeners()

        // Requests the next page when the scroll state changes while the last adapter item is
        // visible and the adapter holds at least 5 feed objects. With 4 items nothing is
        // requested; with 20 items and position 19 visible, getMoreFeedItems is called. This fires
        // on every state change at the bottom, so any limit on repeat requests lies with the view
        // model.
        aicRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (mAdapter!!.itemCount == 0) {
              return
            }

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
              if (layoutManager.findLastVisibleItemPosition() == mAdapter!!.itemCount - 1) {
                // bottom of list!
                if (mAdapter?.feedObjects == null) {
                  return
                }
                val messagesCount = mAdapter?.feedObjects?.size ?: 0
                if (messagesCount >= 5) {
                  mFeedViewModel.getMoreFeedItems()
                }
              }
            }
          }

          // Scrolling down (dy > 0) hides the create-thread button and scrolling up shows it; dy 0
          // leaves it as it is.
          override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (mIsThreadButtonEnabled) {
              _mBinding?.let {
                if (dy > 0) {
                  it.createThreadButton.hide()
                } else if (dy < 0) {
                  it.createThreadButton.show()
                }
              }

            }
          }
        })
      }
    }

  }

  /**
   * The create-thread button selects an empty self talk item with guid "-1" and sets the thread
   * screen as the navigation destination on the inbox view model. The right toolbar button uses
   * the feed manager's listener, which setupViews checks for null. mPulsateManager must already be
   * set by onCreate.
   */
  private fun setupViewListeners() {
    _mBinding?.let {

      it.createThreadButton.setOnClickListener(object: PulsateOnSingleClickListener() {
        override fun onSingleClick(
          view: View,
          selectedActionGuid: String
        ) {
          val item = PulsateFeedItemTalk.createEmptySelf()
          item.guid = "-1"

          mInboxViewModel.setSelectedInboxItem(item)
          mInboxViewModel.setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateThreadFragment)
        }

      })
      it.toolbarBackButton.setOnClickListener(object : PulsateOnSingleClickListener() {
        override fun onSingleClick(
          view: View,
          selectedActionGuid: String
        ) {
          activity?.onBackPressed()
        }
      })

      it.toolbarRightButton.setOnClickListener(
        mPulsateManager!!.pulsateFeedManager.mOnRightButtonClickListener
      )

      if (_mBinding?.activityInboxContent == null) return


      // setupViews has made the banner INVISIBLE; this runnable moves it above its top edge before
      // making it visible, using the size it has after layout.
      _mBinding?.activityInboxContent?.let { content  ->
        // Fix the position off screen by waiting until the view is loaded
        content.aicNewCardView.post(
          Runnable {
            content.aicNewCardView.visibility = View.VISIBLE
            content.aicNewCardView.translationY = (-(content.aicNewCardView.height + content.aicNewCardView.top)).toFloat()
          })

        // A tap refreshes the feed, hides the banner after 1 s and scrolls to the top once the
        // recycler has processed pending updates.
        content.aicNewCardView.setOnClickListener(object : PulsateOnSingleClickListener() {
          override fun onSingleClick(
            view: View,
            selectedActionGuid: String
          ) {
            onRefresh()
            hideNewCardsMessage(1)
            content.aicRecyclerView.post(
              Runnable { content.aicRecyclerView.scrollToPosition(0) })
          }
        })
      }
    }
  }

  /**
   * Sets accessibility order so the back button is reached after the title, hides the right button
   * when there is no listener, and applies the stored thread-button flag before the settings
   * observer updates it. It ends by wiring swipe-refresh and setting the start state: banner
   * invisible, empty layout gone, progress bar visible.
   */
  private fun setupViews() {
    _mBinding?.let {
      // add accessibility
      ViewCompat.setAccessibilityDelegate(
        it.toolbarBackButton,
        object : AccessibilityDelegateCompat() {
          override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
          ) {
            info.setTraversalAfter(
              it.toolbarTitle
            )
            super.onInitializeAccessibilityNodeInfo(host, info)
          }
        })

      it.createThreadButton.visibility = View.VISIBLE

      if (mPulsateManager!!.pulsateFeedManager.mOnRightButtonClickListener == null) {
        it.toolbarRightButton.visibility = View.GONE
      }

      // This static value applies until the settings LiveData emits.
      setNewThreadButtonEnabled(PulsateInboxManager.mIsNewThreadButtonEnabled)

      // Check a live view of the setting change
      mInboxViewModel.pulsateSettingsLiveData.observe(viewLifecycleOwner) { settings: PulsateSettingsDBO? ->
        if (settings == null) return@observe
        this.mIsThreadButtonEnabled = settings.isNewThreadBtnEnabled
        this.setNewThreadButtonEnabled(this.mIsThreadButtonEnabled)
      }

      if (_mBinding?.activityInboxContent == null) return

      _mBinding?.let {
        with(it.activityInboxContent) {
          aicSwipeRefreshLayout.setOnRefreshListener(this@PulsateFeedFragment)
          aicSwipeRefreshLayout.setColorSchemeResources(
            android.R.color.black,
            android.R.color.darker_gray,
            android.R.color.white,
            android.R.color.black
          )

          aicNewCardView.visibility = View.INVISIBLE
          activityInboxEmpty.aieLayout.visibility = View.GONE
          aicProgressBar.visibility = View.VISIBLE
        }
      }
    }
  }

  /**
   * Mirror of hideRecyclerView: after 50 ms it restores the saved layout state, if any, and then
   * fades the list from alpha 0 to 1 over 300 ms, so it reappears at its earlier scroll position.
   */
  private fun showRecyclerView() {
    if (!mIsRecyclerViewVisible) {
      mIsRecyclerViewVisible = true
      val binding = _mBinding ?: return
      if (binding.activityInboxContent == null) return

      // Fade in animation.
      binding.activityInboxContent?.let {
        with(it.aicRecyclerView) {
          postDelayed({

          _mBinding?.let {
            if (mBundleRecyclerViewState != null) {
              mListState = mBundleRecyclerViewState!!.getParcelable(KEY_RECYCLER_STATE)
              if (layoutManager != null) {
                layoutManager!!.onRestoreInstanceState(mListState)
              }
            }

            val fadeIn: Animation = AlphaAnimation(0f, 1f)
            fadeIn.duration = 300
            fadeIn.fillAfter = true
            startAnimation(fadeIn)
          }

        }, 50)
        }
      }
    }
  }

  /**
   * Fetched once per fragment instance, before onCreateView, whose setup code dereferences
   * mPulsateManager.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mPulsateManager = PulsateProvider.getDI().pulsateManager()
    mPulsateInboxManager = PulsateProvider.getDI().inboxManager()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _mBinding = ActivityInboxFragmentBinding.inflate(inflater, container, false)
    setupViews()
    setupViewListeners()
    setColors()
    setupRecyclerView()

    // These observers are registered once per view with viewLifecycleOwner, so they are removed
    // when the view is destroyed.
    mFeedViewModel.isRefreshingLiveData()!!.observe(viewLifecycleOwner) {
      handleIsRefreshingState(it!!)
    }

    // Each inbox state updates the snackbar first and then the list contents.
    mFeedViewModel.getInboxStateLiveData()!!.observe(viewLifecycleOwner) {
      handleConnectionErrorState(it!!.mPulsateNetworkState)
      handleInboxState(it.mCurrentPage, it.mFeedItems)
    }

    mFeedViewModel.navigationDestinationLiveData.observe(viewLifecycleOwner) {
      // Relays the feed view model's item and destination to the inbox view model only when both
      // are non-null.
      if(it?.first!= null && it.second != null) {
        mInboxViewModel.setSelectedInboxItem(item = it.first)
        mInboxViewModel.setNavigationDestination(it.second!!)
      }
    }
    return _mBinding!!.root
  }

  /**
   * Disposes timers and adapter streams and releases the adapter; nulling the binding makes
   * callbacks still posted on views return without acting.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    mCompositeDisposable.clear()
    if (mAdapter != null) {
      mAdapter!!.clear()
      mAdapter = null
    }
    _mBinding = null
  }

  /**
   * Disposes the banner timer and adapter subscriptions, stops the network collector and both
   * spinners, then fades the list out, saving its scroll state for onResume.
   */
  override fun onPause() {
    super.onPause()
    mCompositeDisposable.clear()
    mNetworkStateJob?.cancel()
    mNetworkStateJob = null

    _mBinding?.let {
      it.activityInboxContent?.let {  contentBinding->
        contentBinding.aicProgressBar.visibility = View.GONE
        contentBinding.aicSwipeRefreshLayout.isRefreshing = false
      }
    }

    hideRecyclerView()
  }

  /**
   * Reached from the swipe gesture and from a tap on the new-cards banner.
   */
  override fun onRefresh() {
    mFeedViewModel.refreshFeed()
  }

  /**
   * The collector and subscriptions are rebuilt on each resume because onPause cancels them.
   */
  override fun onResume() {
    super.onResume()

    // The collector runs on the main thread from resume until pause.
    mNetworkStateJob?.cancel()
    mNetworkStateJob = lifecycleScope.launch(Dispatchers.Main) {
      PulsateProvider.getDI().networkConnectionMonitor().networkState.collect {
        onPulsateConnectionErrorStateEvent(it)
      }
    }

    // Taps go to the feed view model and impressions to the inbox manager; with no adapter,
    // nothing subscribes. Errors on either stream are passed to m_2.f, and completion is ignored.
    mAdapter?.onClickEvents?.subscribe(object : Observer<PulsateFeedClickEvent> {
      override fun onNext(pulsateInboxClickEvent: PulsateFeedClickEvent) {
        mFeedViewModel.handlePulsateInboxClickEvent(pulsateInboxClickEvent)
      }

      override fun onError(e: Throwable) {
        m_2.f(PulsateProvider.Companion, null, 1, null, e)
      }

      override fun onComplete() {}

      override fun onSubscribe(d: Disposable) {
        mCompositeDisposable.add(d)
      }
    })

    mAdapter?.cardImpressionEvents?.subscribe(object : Observer<PulsateCardImpression> {
      override fun onNext(pulsateCardImpression: PulsateCardImpression) {
        mPulsateInboxManager!!.addCardImpression(pulsateCardImpression)
      }

      override fun onError(e: Throwable) {
        m_2.f(PulsateProvider.Companion, null, 1, null, e)
      }

      override fun onComplete() {}

      override fun onSubscribe(d: Disposable) {
        mCompositeDisposable.add(d)
      }
    })

    // Fades the list back in at its saved position, matching the hide done in onPause.
    showRecyclerView()
  }

  /**
   * Asks the view model to update the item, typed "talk" or "campaign", with the same guid for
   * both id arguments. It then slides the new-cards banner into view over 350 ms and schedules its
   * hide 6 s later, checking again on the UI thread that the activity still exists.
   */
  fun update(guid: String, isTalk: Boolean) {
    if (_mBinding == null || activity == null) return

    requireActivity().runOnUiThread {
      if (activity != null) {
        if (isTalk) {
          mFeedViewModel.updateFeedItem(guid, guid, "talk", false)
        } else {
          mFeedViewModel.updateFeedItem(guid, guid, "campaign", false)
        }

        _mBinding?.let {
          it.activityInboxContent?.let { content ->
            content.aicNewCardView.visibility = View.VISIBLE
            content.aicNewCardView.animate().translationY(0f).setDuration(350)
          }
        }

        hideNewCardsMessage(6)
      }
    }
  }



  companion object {

    /**
     * Lives in the companion, so every instance of this fragment shares one saved list state, and
     * it survives view recreation.
     */
    private var mBundleRecyclerViewState: Bundle? = null
  }
}
