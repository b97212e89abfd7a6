/*
 * Room access methods for four tables: a one-row current-user alias, user data looked up by alias,
 * and queues of user actions and user updates. createActiveUserData chains two of them, reading
 * the stored alias and inserting a new user-data row for it. Actions and updates are only read or
 * deleted as whole tables.
 */
package com.obvora.internal.data.room.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

@Dao
interface PulsateUserDao {
    /*
    * ----
    * CURRENT USER SETTINGS RELATED DB METHODS
    * ----
    * */
    @Query("SELECT * FROM pulsate_user_alias LIMIT 1")
    suspend fun getActiveUserAlias(): PulsateCurrentUserDBO?

    @Insert(onConflict = REPLACE)
    suspend fun insertCurrentUser(pulsateCurrentUserDBO: PulsateCurrentUserDBO)

    /*
    * ----
    * USERS RELATED DB METHODS
    * ----
    * */
    @Query("SELECT * FROM pulsate_user_data WHERE alias = :alias")
    suspend fun getUserDataForAlias(alias: String): PulsateUserDataDBO?

    @Insert(onConflict = REPLACE)
    suspend fun insertUserData(pulsateUserDataDBO: PulsateUserDataDBO)

    /**
     * Room matches the row by primary key; if none matches, nothing is written.
     */
    @Update
    suspend fun updateUserData(pulsateUserDataDBO: PulsateUserDataDBO)

    suspend fun createActiveUserData(): PulsateUserDataDBO {
        // Without a stored alias row this falls back to an empty alias rather than failing.
        val alias = getActiveUserAlias()?.alias ?: ""
        val localUser = PulsateUserDataDBO(alias = alias)
        // REPLACE means a conflicting existing row is dropped and this fresh object takes its
        // place.
        insertUserData(localUser)
        return localUser
    }

    /*
    * ----
    * USER ACTIONS RELATED DB METHODS
    * ----
    * */

    @Query("SELECT * FROM pulsate_user_actions")
    suspend fun getUserActions(): List<PulsateUserActionDBO>

    /**
     * With a null uid Room generates a key, so each such insert adds a row.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertUserAction(pulsateUserActionDBO: PulsateUserActionDBO)

    @Query("DELETE FROM pulsate_user_actions")
    suspend fun deleteAllUserActions()

    /**
     * If several rows match, only the first is returned.
     */
    @Query("SELECT * FROM pulsate_user_actions WHERE guid = :guid AND action = :action AND type = :type")
    suspend fun getUserAction(
        guid: String,
        action: String,
        type: String
    ): PulsateUserActionDBO

    /*
    * ----
    * USER UPDATES RELATED DB METHODS
    * ----
    * */
    @Query("SELECT * FROM pulsate_user_updates")
    suspend fun getUserUpdates(): List<PulsateUserUpdateDBO>

    @Insert(onConflict = REPLACE)
    suspend fun insertUserUpdate(pulsateUserUpdateDBO: PulsateUserUpdateDBO)

    @Query("DELETE FROM pulsate_user_updates")
    suspend fun deleteAllUserUpdates()
}
