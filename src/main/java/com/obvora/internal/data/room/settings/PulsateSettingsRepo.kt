/*
 * Manages account settings, feature flags and a blacklist of API access tokens on top of
 * PulsateSettingsDao. Settings come from an Rx chain that reads the uid 1 row; when that read
 * fails, it stores a default row and reads again. Construction subscribes to that chain once, so
 * the row is created early. Blacklist changes update an in-memory set at once and queue the Room
 * write, while lookups read only the set.
 */
package com.obvora.internal.data.room.settings

import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.Schedulers.io

class PulsateSettingsRepo(private val mPulsateSettingsDao: PulsateSettingsDao) {

    /**
     * Runs the blocking DAO insert on the io scheduler and reports completion on the main thread;
     * nothing is written until something subscribes.
     */
    private fun insertSettings(pulsateSettingsDBO: PulsateSettingsDBO): Completable {
        return Completable.fromAction { runInsertSettings(this, pulsateSettingsDBO) }.subscribeOn(io())
            .observeOn(mainThread())
    }

    /**
     * Each access builds a new chain, so every subscriber queries the database again; nothing is
     * cached.
     */
    val pulsateSettings: Single<PulsateSettingsDBO>
        get() {
            val singleSettings = mPulsateSettingsDao.getSettings()
            // When the settings can't be read, default settings are stored first and then read again
            return singleSettings.onErrorResumeNext {
                val insertObs = PulsateSettingsDBO().run {
                    insertSettings(this)
                }
                val pulsateSingle = mPulsateSettingsDao
                    .getSettings()
                    .subscribeOn(io())
                    .observeOn(mainThread())
                // delaySubscription holds the second read back until the default insert completes;
                // if the insert fails, that error reaches the subscriber instead.
                pulsateSingle.delaySubscription(insertObs)
                    .subscribeOn(io())
                    .observeOn(mainThread())
            }.subscribeOn(io()).observeOn(mainThread())
        }


    /**
     * Only insertBlacklist adds tokens and only deleteBlacklist removes them, so the set starts
     * empty and is never filled from the table.
     */
    private val mPulsateBlacklistSet: MutableSet<String> = HashSet()
    suspend fun getPulsateFeatureFlags(): PulsateFeatureFlagsDBO {
        return mPulsateSettingsDao.getPulsateFeatureFlags()
    }

    init {
        pulsateSettings.subscribe(PulsateSettingsInitObserver())
    }


    fun insertBlacklist(apiAccessToken: String) {
        // Removing and then adding leaves exactly one copy of the token, whether or not it was
        // already present.
        mPulsateBlacklistSet.remove(apiAccessToken)
        mPulsateBlacklistSet.add(apiAccessToken)
        val pulsateBlacklistDBO = PulsateBlacklistDBO(apiAccessToken)
        // Schedulers.single uses one shared thread, so blacklist inserts and deletes reach the
        // database in the order they were queued.
        Completable.fromAction {
            runInsertBlacklist(
                this@PulsateSettingsRepo,
                pulsateBlacklistDBO
            )
        }.subscribeOn(Schedulers.single()).observeOn(
            mainThread()
        ).subscribe(PulsateInsertBlacklistObserver())
    }

    fun deleteBlacklist(apiAccessToken: String) {
        mPulsateBlacklistSet.remove(apiAccessToken)
        val pulsateBlacklistDBO = PulsateBlacklistDBO(apiAccessToken)
        Completable.fromAction {
            runDeleteBlacklist(
                this@PulsateSettingsRepo,
                pulsateBlacklistDBO
            )
        }.subscribeOn(Schedulers.single()).observeOn(
            mainThread()
        ).subscribe(PulsateDeleteBlacklistObserver())
    }

    fun isAccessTokenBlacklisted(apiAccessToken: String): Boolean {
        return mPulsateBlacklistSet.contains(apiAccessToken)
    }

    suspend fun updateSettings(pulsateSettingsDBO: PulsateSettingsDBO) {
        mPulsateSettingsDao.updateSettings(pulsateSettingsDBO)
    }

    suspend fun insertFeatureFlags(pulsateFeatureFlagsDBO: PulsateFeatureFlagsDBO) {
        mPulsateSettingsDao.insertFeatureFlags(pulsateFeatureFlagsDBO)
    }


    companion object {
        private fun runInsertBlacklist(
            repo: PulsateSettingsRepo,
            blacklist: PulsateBlacklistDBO
        ) {
            repo.mPulsateSettingsDao.insertBlacklist(blacklist)
        }

        @JvmStatic
        fun runInsertSettings(
            repo: PulsateSettingsRepo,
            pulsateSettingsDBO: PulsateSettingsDBO
        ) {
            repo.mPulsateSettingsDao.insertSettings(pulsateSettingsDBO)
        }

        private fun runDeleteBlacklist(
            repo: PulsateSettingsRepo,
            blacklist: PulsateBlacklistDBO
        ) {
            repo.mPulsateSettingsDao.deleteBlacklist(blacklist)
        }
    }
}
