/*
 * Forwards thread requests to the DI graph's data manager and subscribes a caller-supplied RxJava
 * Observer to each resulting observable. The download and send calls come in pairs that differ
 * only in the leading flag: true for the thread variant, false for the card variant. Nothing here
 * chooses threads or disposes; that rests with the observer.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import io.reactivex.rxjava3.core.Observer

object PulsateThreadUtils {
    fun createNewThread(
        threadId: String?,
        message: String?,
        userId: String?,
        subscriber: Observer<PulsateCreateThread>
    ) {
        val mDataManager = PulsateProvider.getDI().dataManager()
        // Any null argument throws NullPointerException here, before the observable exists, so the
        // subscriber receives nothing.
        val observable = mDataManager.sendNewThread(
            userId!!,
            message!!,
            threadId!!
        )

        observable.subscribe(subscriber)
    }

    fun downloadAllMessage(
        threadId: String?,
        subscriber: Observer<PulsateGetMessage>
    ) {
        // Returning silently means the subscriber's onSubscribe and onNext never run, and callers
        // see no error for a missing or "-1" id.
        if (threadId.isNullOrEmpty() || threadId == "-1") {
            return
        }

        PulsateProvider.getDI().dataManager().getThreadMessages(
            true,
            threadId
        ).subscribe(subscriber)
    }

    fun downloadAllMessageCard(
        threadId: String?,
        subscriber: Observer<PulsateGetMessage>
    ) {
        if (threadId.isNullOrEmpty() || threadId == "-1") {
            return
        }

        PulsateProvider.getDI().dataManager().getThreadMessages(
            false,
            threadId
        ).subscribe(subscriber)
    }

    fun sendMessage(
        threadId: String?,
        message: String?,
        subscriber: Observer<PulsateMessage>
    ) {
        val mDataManager = PulsateProvider.getDI().dataManager()
        // Same null rule as createNewThread; the argument order here is threadId, then message.
        val observableMessage = mDataManager.sendMessage(
            true,
            threadId!!,
            message!!
        )

        observableMessage.subscribe(subscriber)
    }

    fun sendMessageForCard(
        threadId: String?,
        message: String?,
        subscriber: Observer<PulsateMessage>
    ) {
        val mDataManager = PulsateProvider.getDI().dataManager()
        val observableMessage = mDataManager.sendMessage(
            false,
            threadId!!,
            message!!
        )

        observableMessage.subscribe(
            subscriber
        )
    }
}
