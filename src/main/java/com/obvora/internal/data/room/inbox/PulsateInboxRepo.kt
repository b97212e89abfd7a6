/*
 * Wraps the inbox DAO so that callers pass plain strings and never wait on the database. Writes
 * wrap the strings in DBOs and run as fire-and-forget Completables on the io scheduler. A failed
 * write is only logged through PulsateProvider. Reads return Singles that query on io and deliver
 * on the Android main thread, swapping in an empty payload when the query errors.
 */
package com.obvora.internal.data.room.inbox

import com.obvora.internal.logError

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PulsateInboxRepo(private val mPulsateInboxDao: PulsateInboxDao) {

    /**
     * The alias and the raw inbox string go into PulsateInboxDBO in that order, and the write is
     * queued. This returns before the row is written.
     */
    fun insertInbox(alias: String, inbox: String) {
        val inboxDBO = PulsateInboxDBO(alias, inbox)
        insertInbox(inboxDBO)
    }

    fun insertMessages(guid: String, alias: String, messages: String) {
        val messagesDBO = PulsateMessagesDBO(guid, alias, messages)
        insertMessages(messagesDBO)
    }

    /**
     * The Completable is subscribed at once and its Disposable is dropped, so the write cannot be
     * cancelled and the caller gets no completion signal.
     */
    private fun insertInbox(pulsateInboxDBO: PulsateInboxDBO) {
        Completable.fromAction { mPulsateInboxDao.insertInbox(pulsateInboxDBO) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {}

                    // After logging, the error stops here, so a failed insert does not reach the
                    // caller.
                    override fun onError(e: Throwable) {
                        PulsateProvider.logError(e)
                    }
                })
    }

    /**
     * Same pattern as the inbox write: it is queued on io, not cancellable, and failures are only
     * logged.
     */
    private fun insertMessages(pulsateMessagesDBO: PulsateMessagesDBO) {
        Completable.fromAction { mPulsateInboxDao.insertMessages(pulsateMessagesDBO) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {}

                    override fun onError(e: Throwable) {
                        PulsateProvider.logError(e)
                    }
                })
    }


    /**
     * Nothing runs until the returned Single is subscribed. Because onErrorReturn comes before the
     * scheduler operators, even the fallback is delivered on the main thread. For example, alias
     * "a" with no readable row emits PulsateInboxDBO("a", empty string).
     */
    fun getInboxForCurrentUser(alias: String): Single<PulsateInboxDBO> {
        // Fall back to an empty inbox when none can be read
        return mPulsateInboxDao.getInboxForAlias(alias)
                .onErrorReturn { PulsateInboxDBO(alias, "") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A failed lookup for guid "g" and alias "a" emits PulsateMessagesDBO("g", "a", empty string),
     * so subscribers see no error.
     */
    fun getMessages(guid: String, alias: String): Single<PulsateMessagesDBO> {
        // Fall back to empty messages when none can be read
        return mPulsateInboxDao.getMessages(guid, alias)
                .onErrorReturn { PulsateMessagesDBO(guid, alias, "") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
