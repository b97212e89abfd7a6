/*
 * Wraps PulsateUserDao so callers can read and write stored user actions, property updates, the
 * active alias and user data without handling database errors. Nearly every method catches any
 * Exception, reports it to the monitoring manager from PulsateProvider's DI container, and returns
 * an empty or newly built fallback. updateUserData is the exception and lets failures reach the
 * caller. User data is read through the active alias, which is created and stored when it is
 * missing.
 */
package com.obvora.internal.data.room.user

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdatePropertyBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserActionBody
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

class PulsateUserRepo(private val mPulsateUserDao: PulsateUserDao) {

  suspend fun deleteAllUserActions() {
    try {
      mPulsateUserDao.deleteAllUserActions()
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
    }
  }

  suspend fun deleteAllUserUpdates() {
    try {
      mPulsateUserDao.deleteAllUserUpdates()
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
    }
  }

  /**
   * Never returns null. If no alias row exists or the read fails, a default PulsateCurrentUserDBO
   * is stored through setActiveUserAlias and returned, so later reads find the same row. Any
   * failure inside setActiveUserAlias is only reported.
   */
  suspend fun getActiveUserAlias(): PulsateCurrentUserDBO {
    try {
      val tempCurrentUserAlias = mPulsateUserDao.getActiveUserAlias()
      return tempCurrentUserAlias
        ?: PulsateCurrentUserDBO().also { setActiveUserAlias(it) }
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
      return PulsateCurrentUserDBO().also { setActiveUserAlias(it) }
    }
  }

  /**
   * A miss returns a record with an empty occurredAtList that is not saved. The caller must pass
   * it to insertUserAction to persist it.
   */
  suspend fun getUserAction(
    guid: String,
    action: String,
    type: String,
  ): PulsateUserActionDBO {
    try {
      val userAction = mPulsateUserDao.getUserAction(guid, action, type)
      return userAction
        ?: PulsateUserActionDBO(guid = guid, action = action, type = type, occurredAtList = arrayListOf())
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
      return PulsateUserActionDBO(guid = guid, action = action, type = type, occurredAtList = arrayListOf())
    }
  }

  /**
   * Copies each stored action into a sync body: action becomes key and occurredAtList becomes
   * occurredAtArray. A null DAO result or an error gives an empty list.
   */
  suspend fun getUserActions(): List<PulsateUserActionBody> {
    try {
      val userActionList = mPulsateUserDao.getUserActions() ?: return arrayListOf()
      val tempArray = arrayListOf<PulsateUserActionBody>()
      userActionList.forEach {
        PulsateUserActionBody().apply {
          key = it.action
          guid = it.guid
          type = it.type
          occurredAtArray = it.occurredAtList
        }.let { newItem ->
          tempArray.add(newItem)
        }
      }
      return tempArray
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
      return arrayListOf()
    }
  }

  /**
   * Looks up data under the active alias and asks the DAO to create it when none exists. The
   * createActiveUserData call in the catch block is not guarded, so an error there propagates.
   */
  suspend fun getUserData(): PulsateUserDataDBO {
    try {
      val tempAlias = getActiveUserAlias()
      return mPulsateUserDao.getUserDataForAlias(tempAlias.alias)
        ?: mPulsateUserDao.createActiveUserData()
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
      return mPulsateUserDao.createActiveUserData()
    }
  }

  /**
   * In each body, type receives the row's valueType and action receives the row's type. A null DAO
   * result or an error gives an empty list.
   */
  suspend fun getUserUpdates(): List<PulsateUpdatePropertyBody> {
    try {
      val userUpdateList = mPulsateUserDao.getUserUpdates() ?: return arrayListOf()
      val tempArray = arrayListOf<PulsateUpdatePropertyBody>()
      userUpdateList.forEach {
        PulsateUpdatePropertyBody().apply {
          key = it.key
          value = it.value
          type = it.valueType
          action = it.type
        }.let { newItem ->
          tempArray.add(newItem)
        }
      }
      return tempArray
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
      return arrayListOf()
    }
  }

  suspend fun insertUserAction(pulsateUserActionDBO: PulsateUserActionDBO) {
    try {
      mPulsateUserDao.insertUserAction(pulsateUserActionDBO)
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
    }
  }

  suspend fun insertUserUpdate(pulsateUserUpdateDBO: PulsateUserUpdateDBO) {
    try {
      mPulsateUserDao.insertUserUpdate(pulsateUserUpdateDBO)
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
    }
  }

  suspend fun setActiveUserAlias(pulsateCurrentUserDBO: PulsateCurrentUserDBO) {
    try {
      mPulsateUserDao.insertCurrentUser(pulsateCurrentUserDBO)
    } catch (e: Exception) {
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
    }
  }

  /**
   * Unlike the other methods, exceptions from the DAO reach the caller here.
   */
  suspend fun updateUserData(pulsateUserDataDBO: PulsateUserDataDBO) {
    mPulsateUserDao.updateUserData(pulsateUserDataDBO)
  }
}
