/*
 * getMessages reads the stored JSON copy of a thread through the data manager, shows it if Gson
 * parses it into something, and then always calls refreshMessages. refreshMessages subscribes to
 * the server stream and sets isRefreshingLiveData for as long as it runs. sendMessage and
 * createThread share isSendingLiveData and report through one-shot events. On success they set
 * mShouldUpdateFeedItem and end by calling refreshMessages, so the screen only sees the new
 * message through that reload. All subscriptions go into one CompositeDisposable, which onCleared
 * clears.
 */
package com.obvora.internal.features.feed.thread.model

import androidx.core.util.Pair

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateLiveEvent
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO
import com.obvora.internal.logError
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

/**
 * Loads, refreshes and sends the messages of one thread (a talk or a card's replies). The cached
 * copy is shown first, then replaced by the server's; every server answer is cached again.
 */
class PulsateThreadViewModel : ViewModel() {

    /**
     * The inbox item this thread belongs to; createThread writes the new thread's guid into it,
     * and nothing is written when it is null.
     */
    var mFeedItem: PulsateFeedItem? = null

    // Set once a message was sent or received, so the inbox item is refreshed on leaving.
    var mShouldUpdateFeedItem: Boolean = false

    /**
     * Receives a new PulsateThreadState each time a cached or server copy of the thread arrives.
     */
    val threadStateLiveData: MutableLiveData<PulsateThreadState> = MutableLiveData()
    val isRefreshingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val isSendingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    // first: whether the send worked, second: the message text (restored into the input on failure)
    val wasSendSuccessLiveData: PulsateLiveEvent<Pair<Boolean, String>> = PulsateLiveEvent()
    val wasCreateThreadSuccessLiveData: PulsateLiveEvent<Boolean> = PulsateLiveEvent()

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * A getter, so each use looks the data manager up from the DI container instead of keeping a
     * reference.
     */
    private val dataManager get() = PulsateProvider.getDI().dataManager()

    fun getMessages(threadGuid: String, isTalk: Boolean) {
        dataManager.getMessages(threadGuid).subscribe(object : SingleObserver<PulsateMessagesDBO> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onSuccess(messagesDBO: PulsateMessagesDBO) {
                // Gson returns null when messagesJSON is null, so with no stored copy nothing is
                // shown.
                val cached = PulsateUtils.getGson().fromJson(messagesDBO.messagesJSON, PulsateGetMessageDTO::class.java)
                if (cached != null) {
                    // This uses postValue, so this cache callback may run off the main thread,
                    // unlike the direct value assignments below.
                    threadStateLiveData.postValue(PulsateThreadState(cached.asDomainModel()))
                }
                // The server is asked whether or not a cached copy existed, so the cached view is
                // always followed by a refresh.
                refreshMessages(threadGuid, isTalk)
            }

            override fun onError(e: Throwable) {
                refreshMessages(threadGuid, isTalk)
            }
        })
    }

    fun refreshMessages(threadGuid: String, isTalk: Boolean) {
        isRefreshingLiveData.value = true
        dataManager.getThreadMessages(isTalk, threadGuid).subscribe(object : Observer<PulsateGetMessage> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            // Each server emission replaces the whole state and is then turned back into its DTO
            // and stored as JSON, the same form getMessages parses.
            override fun onNext(getMessage: PulsateGetMessage) {
                threadStateLiveData.value = PulsateThreadState(getMessage)
                dataManager.insertMessages(threadGuid, PulsateUtils.getGson().toJson(getMessage.asDTOModel()))
            }

            // An error only clears the refreshing flag and is logged; the state keeps whatever was
            // shown before.
            override fun onError(e: Throwable) {
                isRefreshingLiveData.value = false
                PulsateProvider.logError(e)
            }

            override fun onComplete() {
                isRefreshingLiveData.value = false
            }
        })
    }

    fun sendMessage(threadGuid: String, message: String, isTalk: Boolean) {
        isSendingLiveData.value = true
        dataManager.sendMessage(isTalk, threadGuid, message).subscribe(object : Observer<PulsateMessage> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(sent: PulsateMessage) {
                mShouldUpdateFeedItem = true
                wasSendSuccessLiveData.value = Pair(true, message)
                // Runs before onComplete, so isRefreshing turns true while isSending is still
                // true.
                refreshMessages(threadGuid, isTalk)
            }

            override fun onError(e: Throwable) {
                isSendingLiveData.value = false
                wasSendSuccessLiveData.value = Pair(false, message)
            }

            override fun onComplete() {
                isSendingLiveData.value = false
            }
        })
    }

    /**
     * Starts a new talk: message is the first message, subject the chosen category text, category its key.
     */
    fun createThread(message: String, subject: String, category: String) {
        isSendingLiveData.value = true
        dataManager.sendNewThread(category, subject, message).subscribe(object : Observer<PulsateCreateThread> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(thread: PulsateCreateThread) {
                mShouldUpdateFeedItem = true
                // The feed item takes the guid the server gave the new thread.
                mFeedItem?.guid = thread.guid
                wasCreateThreadSuccessLiveData.value = true
                // A created thread is loaded as a talk, hence true.
                refreshMessages(thread.guid, true)
            }

            override fun onError(e: Throwable) {
                isSendingLiveData.value = false
                wasCreateThreadSuccessLiveData.value = false
            }

            override fun onComplete() {
                isSendingLiveData.value = false
            }
        })
    }

    /**
     * clear disposes every pending request but leaves the container usable.
     */
    override fun onCleared() {
        mCompositeDisposable.clear()
        super.onCleared()
    }
}
