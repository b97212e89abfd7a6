package com.obvora.internal.features.feed.thread

import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Observer for downloaded thread messages; refreshes the thread with each result.
 *
 * @param fragment [PulsateThreadFragment] Reference to the thread fragment.
 */
class ThreadUpdateObserver(
    val fragment: PulsateThreadFragment
) : Observer<PulsateGetMessage> {

    override fun onNext(pulsateGetMessage: PulsateGetMessage) {
        // The flag is set before refreshing so the view model sees it during the refresh.
        fragment.mThreadViewModel.mShouldUpdateFeedItem = true
        fragment.refreshThread(pulsateGetMessage)
    }

    override fun onComplete() {}

    /**
     * Errors are dropped silently and the thread is simply left unchanged.
     */
    override fun onError(e: Throwable) {}

    override fun onSubscribe(d: Disposable) {
        // Keeping the subscription in the fragment's composite disposable lets it be cleared
        // together with the fragment's others.
        fragment.mCompositeDisposable.add(d)
    }
}
