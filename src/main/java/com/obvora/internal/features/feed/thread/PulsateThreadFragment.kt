/*
 * Shows one conversation thread, either an existing one or a new one being composed, and sends
 * messages into it. The selected feed item arrives through the activity-scoped inbox view model
 * observed in onStart. Its guid decides whether setupUI builds the new-thread category picker
 * (guid "-1") or the reply bar. PulsateThreadViewModel loads and sends messages and publishes
 * refreshing, sending, send-result, create-result and thread-state LiveData, which drive the
 * handlers here. The binding lives only from onCreateView to onDestroyView, so nearly every method
 * first returns when _mBinding is null. Rx timers and loads go into mCompositeDisposable, which
 * onDestroyView clears, and the network-state collector runs only between onResume and onPause.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.logError

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.obvora.R
import com.obvora.databinding.ActivityThreadFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter
import com.obvora.internal.features.feed.feed.ui.PulsateFeedViewModel
import com.obvora.internal.features.feed.thread.model.PulsateThreadState
import com.obvora.internal.features.feed.thread.model.PulsateThreadViewModel
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle

import java.util.concurrent.TimeUnit

/**
 * Serves as its own category spinner listener (registered in setupUI) and its own swipe-to-refresh
 * listener (registered in setupViews).
 */
class PulsateThreadFragment : Fragment(), AdapterView.OnItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener {

  private var mInternetSnackbar: Snackbar? = null
  /**
   * Created in setupRecyclerView and replaced by setupEmptyThread when the thread has no messages;
   * cleared and nulled in onDestroyView. Callers use !!, so they must run while a view exists.
   */
  internal var mAdapter: PulsateFeedRecyclerAdapter? = null
  private val mFeedViewModel : PulsateFeedViewModel by activityViewModels()
  private val mInboxViewModel by activityViewModels<PulsateInboxViewModel>()
  internal val mThreadViewModel by viewModels<PulsateThreadViewModel>()
  /**
   * Non-null only between onCreateView and onDestroyView; the mBinding, mBindingThread and
   * mBindingBottomBar getters throw outside that window.
   */
  var _mBinding: ActivityThreadFragmentBinding? = null
  private val mBinding get() = _mBinding!!
  /**
   * Parallel lists filled from resource arrays in setupUI for a new thread: the same index gives
   * the category key here and its label in mCategoryStrings, and the last index is the free-text
   * category read from otherTxt.
   */
  private var mCategoryValues: List<String> = ArrayList()
  private var mCategoryStrings: List<String> = ArrayList()
  private var mPulsateDataManager: PulsateDataManager? = null
  private var mPulsateInboxManager: PulsateInboxManager? = null
  /**
   * Index into both category lists, starting at 0 and updated in onItemSelected; the send button
   * reads it when creating a thread.
   */
  private var selectedCategory = 0
  /**
   * Stays true until setupUI sees a guid other than "-1". It picks createThread or sendMessage on
   * send, and it turns refresh into a no-op.
   */
  private var newTread = true
  /**
   * Keeps onStart from adding the LiveData observers twice for the same view; onDestroyView resets
   * it so the next view gets fresh observers.
   */
  private var mObserversAdded = false
  private var mNetworkJob: Job? = null
  internal val mBindingThread get() = _mBinding!!.activityThreadContent
  internal val mBindingBottomBar get() = _mBinding!!.activityThreadContent.activityThreadBottomBar
  /**
   * Empty until the feed item arrives; onDestroy relies on that to skip the feed update.
   */
  val threadGuid: String get() = mThreadViewModel.mFeedItem?.guid ?: ""
  internal val mCompositeDisposable = CompositeDisposable()

  /**
   * OnItemSelectedListener
   */
  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    if (_mBinding == null) return
    // -1 hides the free-text row. The last index opens it, focuses otherTxt and hides the bottom
    // bar until otherTxt has text. Any other index opens the reply bar. Example: with four
    // categories, position 3 takes the free-text branch and positions 0 to 2 take the else branch.
    when (position) {
      -1 -> mBinding.thirdToolbarConstraint.visibility = View.GONE

      mCategoryValues.size - 1 -> {
        mBinding.thirdToolbarConstraint.visibility = View.VISIBLE
        mBinding.otherTxt.requestFocus()
        activity?.let {
          val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.showSoftInput(mBinding.otherTxt, InputMethodManager.SHOW_IMPLICIT)
        }

        setBottomGone()
      }

      else -> {
        mBindingThread.textViewMidMessage.visibility = View.GONE
        mBinding.thirdToolbarConstraint.visibility = View.GONE
        mBindingBottomBar.messageText.requestFocus()
        activity?.let {
          val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.showSoftInput(mBindingBottomBar.messageText, InputMethodManager.SHOW_IMPLICIT)
        }
        setBottomVisible()
      }
    }

    // Saved after the branch so a later send uses the category the user just picked.
    selectedCategory = position
    view?.setBackgroundColor(Color.parseColor("#00000000"))
  }

  override fun onNothingSelected(view: AdapterView<*>?) {
    // nothing
  }


  /**
   * SwipeRefreshLayout.OnRefreshListener
   */
  override fun onRefresh() {
    // Pull-to-refresh entry point; refreshMessagesFromServer decides whether there is anything to
    // fetch.
    refreshMessagesFromServer()
  }


  /**
   * PulsateThreadFragment
   */
  private fun handleIsRefreshingState(isRefreshing: Boolean) {
    if (_mBinding == null) return

    // Only the finished state is handled; a true value leaves the current indicators as they are.
    if (!isRefreshing) {
      mBindingThread.swipeRefreshLayout.isRefreshing = false
      mBindingThread.progressBar.visibility = View.GONE
      mBindingThread.recyclerView.visibility = View.VISIBLE
    }
  }

  /**
   * On start of sending the input is cleared and a sending label appears. sendMessageFailure later
   * puts the text back from the result pair.
   */
  private fun handleIsSendingState(isSending: Boolean) {
    if (_mBinding == null) return

    if (!isSending) {
      mBindingThread.swipeRefreshLayout.isRefreshing = false
      mBindingThread.progressBar.visibility = View.GONE
      mBindingThread.recyclerView.visibility = View.VISIBLE
    } else {
      mBindingBottomBar.messageText.setText("")
      mBindingBottomBar.sendingTextview.text = getString(R.string.pulsate_sending_message)
      mBindingBottomBar.sendingTextview.visibility = View.VISIBLE
    }
  }

  /**
   * Acts only when both parts are present; the second part is the message body, which is handed to
   * sendMessageFailure so it can be restored.
   */
  private fun handleWasSendSuccessState(pair: Pair<Boolean, String>?) {
    val wasSendSuccess = pair?.first
    val message = pair?.second

    if (wasSendSuccess != null && message != null) {
      if (!wasSendSuccess) {
        sendMessageFailure(message)
      } else {
        sendMessageSuccess()
      }
    }
  }

  /**
   * Fed by the collector started in onResume. Offline shows an indefinite, tap-to-dismiss
   * snackbar; online dismisses the stored snackbar and drops the reference.
   */
  fun onPulsateInternetStateEvent(state: PulsateNetworkState) {
    if (_mBinding == null) return
    if (!state.connected) {
      mInternetSnackbar = Snackbar.make(mBinding.coordinatorLayout,
        R.string.pulsate_no_internet_error, Snackbar.LENGTH_INDEFINITE)
      val snackbarView = mInternetSnackbar!!.view
      snackbarView.setOnClickListener(object : PulsateOnSingleClickListener() {
        override fun onSingleClick(v: View, uri: String) {
          mInternetSnackbar!!.dismiss()
        }
      })
      // Styling and show() need a context, so without one the snackbar is created but never shown.
      if (context != null) {
        snackbarView.setBackgroundColor(ContextCompat.getColor(
          requireContext(), R.color.pulsate_no_internet_background_color))
        val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)!!
        textView.setTextColor(ContextCompat.getColor(requireContext(),
          R.color.pulsate_no_internet_text_color))
        textView.gravity = Gravity.CENTER
        mInternetSnackbar!!.show()
      }
    } else {
      if (mInternetSnackbar != null) {
        mInternetSnackbar!!.dismiss()
        mInternetSnackbar = null
      }
    }
  }

  private fun refreshMessagesFromServer() {
    if (_mBinding == null) return
    // A thread still being composed has nothing on the server yet, so only the spinner is stopped.
    if (!newTread) {
      mThreadViewModel.refreshMessages(threadGuid, true)
      if (activity != null) {
        requireActivity().setProgressBarIndeterminateVisibility(true)
      }
    } else {
      mBindingThread.swipeRefreshLayout.isRefreshing = false
    }
  }

  /**
   * Replaces all adapter data, then after a one-second main-thread timer scrolls to the last item.
   * It jumps there if the last visible row is within three of the end and scrolls smoothly
   * otherwise.
   */
  fun refreshThread(getMessage: PulsateGetMessage) {
    if (_mBinding == null) return
    mBindingThread.swipeRefreshLayout.isRefreshing = false
    mAdapter!!.setMessageData(getMessage.messages.toMutableList())
    mAdapter!!.notifyDataSetChanged()
    // The timer's disposable joins mCompositeDisposable so onDestroyView cancels it, and
    // onComplete checks the binding again.
    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Long> {
        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }

        override fun onNext(time: Long) {}

        override fun onError(throwable: Throwable) {}

        override fun onComplete() {
          if (_mBinding == null) return

          val layoutManager: LinearLayoutManager? =
            mBindingThread.recyclerView.layoutManager as LinearLayoutManager?
          if (layoutManager != null) {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // Example: 20 items, last index 19. With lastVisible 17, 20 > 19 and the list jumps;
            // with lastVisible 10, 13 is not > 19 and it smooth-scrolls.
            if (lastVisible + 3 > mAdapter!!.itemCount - 1) {
              mBindingThread.recyclerView.scrollToPosition(mAdapter!!.itemCount - 1)
            } else {
              mBindingThread.recyclerView.smoothScrollToPosition(mAdapter!!.itemCount - 1)
            }
          }
        }
      })

  }

  /**
   * Shows the failed status. After one second it hides both status views and writes the unsent
   * body back into the input, which handleIsSendingState had cleared.
   */
  private fun sendMessageFailure(message: String) {
    if (_mBinding == null) return
    mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_failed)
    mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
    mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Long> {
        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }

        override fun onNext(time: Long) {
          if (_mBinding == null) return@onNext

          mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
          mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
          mBindingBottomBar.messageText.setText(message)
        }

        override fun onError(throwable: Throwable) {
          PulsateProvider.logError(throwable)
        }

        override fun onComplete() {}
      })
  }

  /**
   * Clears the input, shows the sent status, and hides it again after one second through the same
   * timer pattern.
   */
  private fun sendMessageSuccess() {
    if (_mBinding == null) return
    mBindingBottomBar.messageText.setText("")
    mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_sent)
    mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
    mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Long> {
        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }

        override fun onNext(time: Long) {
          if (_mBinding == null) return@onNext
          mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
          mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
        }

        override fun onError(throwable: Throwable) {
          PulsateProvider.logError(throwable)
        }

        override fun onComplete() {

        }
      })
  }

  /**
   * Shows the failed status for a new thread; after one second it clears the input instead of
   * restoring it.
   */
  private fun sendNewThreadFailure() {
    if (_mBinding == null) return
    mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
    mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
    mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_failed)
    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Long> {
        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }

        override fun onNext(time: Long) {
          if (_mBinding == null) return@onNext

          mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
          mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
          mBindingBottomBar.messageText.setText("")
        }

        override fun onError(throwable: Throwable) {}
        override fun onComplete() {}
      })
  }

  /**
   * The thread now exists, so the category and free-text toolbars are hidden before the one-second
   * sent status.
   */
  private fun sendNewThreadSuccess() {
    if (_mBinding == null) return
    mBinding.secondToolbarConstraint.visibility = View.GONE
    mBinding.thirdToolbarConstraint.visibility = View.GONE

    mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
    mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_sent)
    mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Long> {
        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }

        override fun onNext(time: Long) {
          if (_mBinding == null) return@onNext
          mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
          mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
        }

        override fun onError(throwable: Throwable) {}
        override fun onComplete() {}
      })
  }

  private fun setBottomGone() {
    if (_mBinding == null) return
    mBindingBottomBar.bottomMessageBar.visibility = View.GONE
  }

  /**
   * Only shows the send button when text is already present; hiding it on empty text is left to
   * the messageText watcher.
   */
  private fun setBottomVisible() {
    if (_mBinding == null) return
    mBindingBottomBar.bottomMessageBar.visibility = View.VISIBLE
    if (mBindingBottomBar.messageText.text.isNotEmpty()) {
      mBindingBottomBar.sendBtn.visibility = View.VISIBLE
    }
  }

  /**
   * Tints the back and send button drawables with SRC_ATOP so the color resources replace the
   * icons' own colors while keeping their shape.
   */
  private fun setColors() {
    if (_mBinding == null) return
    if (activity == null) return
    /**
     * Back Button
     */
    var color = ContextCompat.getColor(
      requireActivity(),
      R.color.pulsate_back_button_color
    )
    var setColor: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    val drawable: Drawable = mBinding.toolbarBackButton.drawable
    drawable.setColorFilter(color, setColor)
    mBinding.toolbarBackButton.setImageDrawable(drawable)

    /**
     * Send Button
     */
    color = ContextCompat.getColor(
      requireActivity(), R.color.pulsate_thread_send_button_color
    )
    setColor = PorterDuff.Mode.SRC_ATOP
    val filterDrawable: Drawable = mBindingBottomBar.sendBtn.drawable
    filterDrawable.setColorFilter(color, setColor)
    mBindingBottomBar.sendBtn.setImageDrawable(filterDrawable)
  }

  /**
   * Gives a thread with no messages a fresh adapter without the insert observer, so nothing
   * auto-scrolls. The last assignment leaves the list INVISIBLE until a refresh or send handler
   * reports it finished.
   */
  private fun setupEmptyThread() {
    if (_mBinding == null) return
    if (activity == null) return
    mAdapter = PulsateFeedRecyclerAdapter(
      PulsateProvider.getDI().application(),
      (requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
      PulsateProvider.getDI().dataManager()
    )
    mBindingThread.recyclerView.adapter = mAdapter
    mBindingThread.recyclerView.setVisibility(View.VISIBLE)
    mBindingThread.progressBar.visibility = View.GONE
    mBindingThread.recyclerView.visibility = View.INVISIBLE
  }

  private fun setupRecyclerView() {
    if (_mBinding == null) return
    if (activity == null) return
    mAdapter = PulsateFeedRecyclerAdapter(
      PulsateProvider.getDI().application(),
      (requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
      PulsateProvider.getDI().dataManager()
    )
    // Each insertion scrolls to the newest message, which is the last adapter position.
    mAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        if (_mBinding == null) return
        // Keep the newest message in view
        mBindingThread.recyclerView.scrollToPosition(mAdapter!!.itemCount - 1)
      }
    })
    // The list ends INVISIBLE, as in setupEmptyThread, until handleIsRefreshingState or
    // handleIsSendingState receives false.
    mBindingThread.recyclerView.adapter = mAdapter
    mBindingThread.recyclerView.setVisibility(View.VISIBLE)
    mBindingThread.progressBar.visibility = View.GONE
    mBindingThread.recyclerView.visibility = View.INVISIBLE
  }

  private fun setupUI() {
    if (_mBinding == null) return
    // Runs on every feed item and again on each non-empty thread state. Guid "-1" builds the
    // category spinner and hides the bottom bar until a category is chosen; any other guid
    // switches to reply mode.
    if (threadGuid == "-1") {
      /**
       * Creating a new thread
       */
      mBindingThread.progressBar.visibility = View.GONE
      mBinding.toolbarTitle.text = getString(R.string.pulsate_new_message_title_label)
      sendAccessibilityMessage(activity, getString(R.string.pulsate_new_message_title_label))
      mBinding.toolbarTitle.visibility = View.VISIBLE
      // Both arrays must have the same length and order, because one index reads both lists.
      var stringArray = resources.getStringArray(R.array.categories_values)
      mCategoryValues = listOf(*stringArray)
      stringArray = resources.getStringArray(R.array.categories_strings)
      mCategoryStrings = listOf(*stringArray)

      val adapter = ArrayAdapter<String>(requireActivity(), R.layout.spinner_item_light)
      adapter.setDropDownViewResource(R.layout.spinner_item_dark)
      adapter.addAll(mCategoryStrings)
      mBinding.categorySpinner.adapter = adapter
      mBinding.categorySpinner.onItemSelectedListener = this
      mBinding.thirdToolbarConstraint.visibility = View.GONE
      setBottomGone()
    } else {
      /**
       * Viewing an existing thread
       */
      newTread = false
      mBinding.secondToolbarConstraint.visibility = View.GONE
      mBinding.thirdToolbarConstraint.visibility = View.GONE

      mBindingThread.textViewMidMessage.visibility = View.GONE

      setBottomVisible()
    }
  }

  /**
   * Recursively walks the view tree under the root and installs a keyboard-hiding touch listener
   * on every non-EditText view. That replaces any touch listener the view already had.
   */
  private fun setupUIListeners(view: View) {
    // Set up touch listener for non-text box views to hide keyboard.
    if (view !is EditText) {
      view.setOnTouchListener { v: View, _: MotionEvent? ->
        if (activity != null) {
          hideSoftKeyboard(activity)
        }
        if (!v.isClickable) v.performClick()
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        false
      }
    }

    //If a layout container, iterate over children and seed recursion.
    if (view is ViewGroup) {
      val count = view.childCount
      for (i in 0 until count) {
        val innerView = view.getChildAt(i)
        setupUIListeners(innerView)
      }
    }
  }

  private fun setupUserAvatar() {
    // Zips user data, fetched through a coroutine wrapped by rxSingle, with the settings. Both
    // values must succeed before the avatar is chosen, and a failure from either goes to onError.
    Single.zip(
      rxSingle { PulsateProvider.getDI().userUseCases().getUserData() },
      mPulsateDataManager!!.getPulsateSettings()
    ) { userData, settings -> listOf(userData, settings) }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<List<Any>> {
        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }

        override fun onSuccess(mList: List<Any>) {
          if (_mBinding == null) return
          // Positional destructuring takes components 2, 3 and 6 of the user record and component
          // 10 of the settings. A change in those data classes' property order silently changes
          // what is read here.
          val (_, firstName, lastName, _, _, avatar) = mList[0] as PulsateUserDataDBO

          val (_, _, _, _, _, _, _, _, _, showReputationIcon) = mList[1] as PulsateSettingsDBO

          // An avatar starting with "anony" is not loaded as an image. It becomes a tinted person
          // icon when reputation icons are off or the first name is blank or a placeholder;
          // otherwise initials are shown.
          if (avatar.startsWith("anony")) {
            if (!showReputationIcon
              || firstName == ""
              || firstName == " "
              || firstName == "Unknown User"
            ) {
              if (activity == null) return@onSuccess
              mBindingBottomBar.userAvatar.setImageResource(
                (R.drawable.ic_person_white_24dp)
              )
              val color =
                ContextCompat.getColor(
                  activity!!,
                  R.color.pulsate_anonymous_talk_icon_color
                )
              val setColor: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
              mBindingBottomBar.userAvatar.drawable.setColorFilter(color, setColor)
              mBindingBottomBar.userAvatar.visibility = View.VISIBLE
            } else {
              mBindingBottomBar.userAvatar.visibility = View.INVISIBLE
              // The image view is hidden so the initials in textAvatar show instead; for example,
              // "Ann Lee" goes to getInitials as "Ann Lee".
              mBindingBottomBar.textAvatar.text = PulsateUtils.getInitials("$firstName $lastName")
            }
          } else {
            // Loads the avatar through the application context with a circle crop. The image view
            // becomes visible only once the resource is ready, and returning false lets Glide
            // still set it into the target.
            Glide.with(PulsateProvider.getDI().application())
              .load(avatar)
              .apply(RequestOptions.circleCropTransform())
              .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                  e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                  return false
                }

                override fun onResourceReady(
                  resource: Drawable, model: Any, target: Target<Drawable>?,
                  dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                  if (_mBinding == null) return false
                  mBindingBottomBar.userAvatar.visibility = View.VISIBLE
                  return false
                }
              })
              .into(mBindingBottomBar.userAvatar)
          }
        }

        override fun onError(throwable: Throwable) {
          PulsateProvider.logError(throwable)
        }
      })
  }

  /**
   * Wires the send and back buttons and the two text watchers. Send hides the keyboard if a view
   * has focus, then replies for an existing thread or creates one with the selected category.
   */
  private fun setupViewListeners() {
    if (_mBinding == null) return
    mBindingBottomBar.sendBtn.setOnClickListener(object : PulsateOnSingleClickListener() {
      override fun onSingleClick(v: View, uri: String) {
        if (activity == null) return
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused there is no keyboard to hide, and the message is still sent.
        activity!!.currentFocus?.let {
          imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        val body = mBindingBottomBar.messageText.text.toString()
        if (!newTread) {
          mThreadViewModel.sendMessage(threadGuid, body, true)
        } else {
          val key = mCategoryValues[selectedCategory]
          // Example with four categories: index 1 sends key values[1] with label strings[1], while
          // index 3, the last, sends key values[3] with whatever the user typed in otherTxt.
          val value: String = if (selectedCategory == mCategoryValues.size - 1) {
            mBinding.otherTxt.text.toString()
          } else {
            mCategoryStrings[selectedCategory]
          }
          mThreadViewModel.createThread(body, value, key)
        }
      }
    })
    mBinding.toolbarBackButton.setOnClickListener(object : PulsateOnSingleClickListener() {
      override fun onSingleClick(v: View, uri: String) {
        if (activity != null) {
          activity!!.onBackPressed()
        }
      }
    })
    mBindingBottomBar.messageText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

      override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // The trim predicate treats spaces and control characters as blank, so input that is only
        // whitespace hides the send button.
        if (!charSequence.toString().trim { it <= ' ' }.isEmpty()) {
          mBindingBottomBar.sendBtn.visibility = View.VISIBLE
        } else {
          mBindingBottomBar.sendBtn.visibility = View.INVISIBLE
        }
      }

      override fun afterTextChanged(editable: Editable) {}
    })
    mBinding.otherTxt.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
      override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // The bottom bar appears only once the free-text category has non-blank text, and the hint
        // message hides; clearing it reverses both.
        if (!charSequence.toString().trim { it <= ' ' }.isEmpty()) {
          mBindingThread.textViewMidMessage.visibility = View.GONE
          setBottomVisible()
        } else {
          mBindingThread.textViewMidMessage.visibility = View.VISIBLE
          setBottomGone()
        }
      }

      override fun afterTextChanged(editable: Editable) {}
    })
  }

  /**
   * Sets the default view state that data later fills in: avatar and title hidden, refresh colors,
   * and a linear layout manager that prefetches 10 items.
   */
  private fun setupViews() {
    if (_mBinding == null) return
    ViewCompat.setAccessibilityDelegate(
      mBinding.toolbarBackButton, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
          host: View, info: AccessibilityNodeInfoCompat
        ) {
          // Makes screen readers reach the title before the back button.
          info.setTraversalAfter(mBinding.toolbarTitle)
          super.onInitializeAccessibilityNodeInfo(host, info)
        }
      })
    mBindingThread.swipeRefreshLayout.setOnRefreshListener(this)
    mBindingThread.swipeRefreshLayout.setColorSchemeResources(
      android.R.color.black, android.R.color.darker_gray,
      android.R.color.white, android.R.color.black
    )
    val layoutManager = LinearLayoutManager(activity).apply {
      initialPrefetchItemCount = 10
    }
    mBindingThread.recyclerView.layoutManager = layoutManager
    mBindingBottomBar.userAvatar.visibility = View.INVISIBLE
    mBinding.toolbarTitle.text = ""
    mBinding.toolbarTitle.visibility = View.INVISIBLE
  }

  /**
   * Fragment
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mPulsateInboxManager = PulsateProvider.getDI().inboxManager()
    mPulsateDataManager = PulsateProvider.getDI().dataManager()

    if (activity == null) return
    // Restores the item saved in onSaveInstanceState from JSON under "mInboxItemTalk". A saved
    // null item becomes the JSON text "null", which parses to null, and the safe call then passes
    // null on.
    savedInstanceState?.let {
      val dto = PulsateUtils.getGson().fromJson(it.getString(
        "mInboxItemTalk",
        "{}"
      ),
        PulsateFeedItemDTOTalk::class.java
      )
      mInboxViewModel.setSelectedInboxItem(dto?.asDomainModel())
    }
  }

  /**
   * Order matters: setupViews installs the layout manager before setupRecyclerView attaches the
   * adapter, and listeners are wired before data arrives.
   */
  override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
   _mBinding = ActivityThreadFragmentBinding.inflate(inflater, parent, false)

    // Set up the ui
    setupViews()
    setupViewListeners()
    setupUIListeners(mBindingThread.parentLayout)
    setColors()
    setupUserAvatar()
    setupRecyclerView()
    return mBinding.root
  }

  override fun onStart() {
    super.onStart()
    // Observers are bound to the view lifecycle, so they are added once per view.
    if (mObserversAdded) return
    mObserversAdded = true

    // Setting mFeedItem first gives threadGuid its value before the notification is hidden and
    // messages are requested; null items are skipped.
    mInboxViewModel.selectedFeedItemLiveData.observe(viewLifecycleOwner) { it ?: return@observe
      mThreadViewModel.mFeedItem = it

      mPulsateInboxManager!!.hideNotification(threadGuid)

      /**
       * Download all messages from inbox item if possible
       */
      mThreadViewModel.getMessages(threadGuid, true)

      /**
       * Setup remaining UI
       */
      setupUI()
    }


    /**
     * LiveData / State
     */
    mThreadViewModel.isRefreshingLiveData.observe(viewLifecycleOwner) { isRefreshing ->
      handleIsRefreshingState(isRefreshing)
    }
    mThreadViewModel.isSendingLiveData.observe(viewLifecycleOwner) { isSending ->
      handleIsSendingState(isSending)
    }
    mThreadViewModel.wasSendSuccessLiveData.observe(viewLifecycleOwner) { pair ->
      handleWasSendSuccessState(pair)
    }
    // A null value throws here because of !!. Success triggers a refresh and the sent status;
    // failure shows the failed status.
    mThreadViewModel.wasCreateThreadSuccessLiveData.observe(viewLifecycleOwner) { wasCreateThreadSuccess: Boolean? ->
      if (wasCreateThreadSuccess!!) {
        /**
         * Announce message is received only we were able to create a thread
         */
        mThreadViewModel.refreshMessages(threadGuid, true)
        sendNewThreadSuccess()
      } else {
        sendNewThreadFailure()
      }
    }

    // Empty threads get setupEmptyThread. Otherwise the messages go to the adapter, the subject
    // becomes the title and is announced to accessibility services, and setupUI runs again.
    mThreadViewModel.threadStateLiveData.observe(viewLifecycleOwner) { state: PulsateThreadState? ->
      if (_mBinding == null) return@observe
      if (state == null) return@observe
      if (state.mGetMessage == null) return@observe

      if (state.mGetMessage.messages.isEmpty()) {
        setupEmptyThread()
      } else {
        mAdapter!!.setMessageData(state.mGetMessage.messages.toMutableList())
        mBinding.toolbarTitle.text = state.mGetMessage.subject
        sendAccessibilityMessage(activity, state.mGetMessage.subject)
        mBinding.toolbarTitle.visibility = View.VISIBLE
        mBindingThread.textViewMidMessage.visibility = View.GONE
        setupUI()
      }
    }
  }

  /**
   * Each resume starts a new collector, so network events are handled only while the fragment is
   * resumed.
   */
  override fun onResume() {
    super.onResume()

    // The collector runs on the main thread from onResume until onPause cancels it.
    mNetworkJob = lifecycleScope.launch(Dispatchers.Main) {
      PulsateProvider.getDI().networkConnectionMonitor().networkState.collect { state ->
        onPulsateInternetStateEvent(state)
      }
    }
  }

  /**
   * Stores the current item as JSON so onCreate can put it back into the inbox view model after
   * recreation.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val dto: PulsateFeedItemDTOTalk? = mThreadViewModel.mFeedItem?.asDTOModel() as PulsateFeedItemDTOTalk?
    outState.putString("mInboxItemTalk",
      PulsateUtils.getGson().toJson(dto))
  }

  /**
   * Stops network updates, clears the loading indicators if a view exists, and hides the keyboard.
   */
  override fun onPause() {
    super.onPause()
    mNetworkJob?.cancel()
    mNetworkJob = null
    // Subscriptions are kept across pause and cleared in onDestroyView, so a pending one-second
    // status timer still runs and puts a failed message back into the input.
    if (_mBinding != null) {
      mBindingThread.progressBar.visibility = View.GONE
      mBindingThread.swipeRefreshLayout.isRefreshing = false
    }

    if (activity != null) hideSoftKeyboard(activity)
  }

  /**
   * If a thread was loaded and the thread view model set mShouldUpdateFeedItem, asks the
   * activity-scoped feed view model to update that item as a "talk" item.
   */
  override fun onDestroy() {
    super.onDestroy()
    if (threadGuid.isNotEmpty()) {
      /**
       * Notify feed list to be updated
       */
      if (mThreadViewModel.mShouldUpdateFeedItem) {
        mFeedViewModel.updateFeedItem(threadGuid, threadGuid, "talk", true)
      }
    }
  }

  /**
   * clear() disposes pending timers and loads but leaves mCompositeDisposable usable for the next
   * view; the binding is nulled last so the guards above see the view as gone.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    mObserversAdded = false
    mCompositeDisposable.clear()
    if (mAdapter != null) {
      mAdapter!!.clear()
      mAdapter = null
    }

    _mBinding = null
  }

  fun update() {
    // Looks up the inbox item for threadGuid. Each emission starts a full message download whose
    // results go to ThreadUpdateObserver, which receives this fragment.
    PulsateProvider.getDI().dataManager()
      .getInboxItem(threadGuid, "talk")
      .subscribe(object : Observer<PulsateFeedItem> {
        override fun onSubscribe(d: Disposable) {
          mCompositeDisposable.add(d)
        }

        override fun onNext(item: PulsateFeedItem) {
          PulsateThreadUtils.downloadAllMessage(threadGuid, ThreadUpdateObserver(this@PulsateThreadFragment))
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onComplete() {}
      })
  }

  companion object {

    /**
     * Throws when activity is null because of !!, so every caller checks it first. It returns
     * quietly when nothing has focus or the focused view has no window token.
     */
    private fun hideSoftKeyboard(activity: Activity?) {
      val inputMethodManager =
        activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
      if (activity.currentFocus == null) return
      if (activity.currentFocus!!.windowToken == null) return
      inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
    }

    /**
     * Sends an announcement event only when accessibility is enabled; the thread title is
     * announced this way.
     */
    private fun sendAccessibilityMessage(activity: Activity?, text: String) {
      if (activity != null) {
        val accessibilityManager =
          activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isEnabled) {
          val event = AccessibilityEvent.obtain()
          event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
          event.text.add(text)
          accessibilityManager.sendAccessibilityEvent(event)
        }
      }
    }
  }
}
