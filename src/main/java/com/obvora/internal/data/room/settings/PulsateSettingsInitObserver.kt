/*
 * PulsateSettingsRepo attaches this observer when it is built, so the settings row is read, or
 * created and then read, once at start. Success only writes a debug log under the Room flag and
 * database tag and ignores the loaded value. An error is handed to m_2.f with
 * PulsateProvider.Companion.
 */
package com.obvora.internal.data.room.settings

import androidx.emoji2.text.m_2
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

class PulsateSettingsInitObserver : SingleObserver<PulsateSettingsDBO> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_ROOM,
            PulsateLogTag.PULSATE_DATABASE,
            "getPulsateSettings initialized successfully"
        )
    }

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
