/*
 * Completion observer for blacklist inserts: subscription and completion are ignored, and any
 * error is handed to m_2.f with PulsateProvider.Companion, the value 1 and two nulls.
 */
package com.obvora.internal.data.room.settings

import androidx.emoji2.text.m_2
import com.obvora.internal.PulsateProvider
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

class PulsateInsertBlacklistObserver : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        m_2.f(
            PulsateProvider.Companion,
            null,
            1,
            null,
            e
        )
    }
}
