/*
 * Changes one field of the stored user profile. Inside a Room transaction it loads the record,
 * sets the field chosen by the key from a string value, and writes the whole record back. Boolean
 * fields are parsed from the string, and the location key switches three flags together.
 */
package com.obvora.internal.features.user.use_case.cases.data

import androidx.room.withTransaction

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.user.use_case.PulsateUserField

class PulsateUpdateUserData(private val roomDatabase: PulsateAppDatabase, private val repo: PulsateUserRepo) {
    /**
     * @suppress
     */
    suspend operator fun invoke(key: PulsateUserField, value: String) {

        // The read, change and write run as one transaction so another field update cannot land
        // between them.
        roomDatabase.withTransaction {
            val dbo = repo.getUserData()

            when (key) {
                PulsateUserField.UPDATE_FIRST_NAME -> {
                    dbo.firstName = value
                }

                PulsateUserField.UPDATE_LAST_NAME -> {
                    dbo.lastName = value
                }

                PulsateUserField.UPDATE_EMAIL -> {
                    dbo.email = value
                }

                PulsateUserField.UPDATE_PHONE_NUMBER -> {
                    dbo.phoneNumber = value
                }

                PulsateUserField.UPDATE_AGE -> {
                    dbo.age = value
                }

                PulsateUserField.UPDATE_GENDER -> {
                    dbo.gender = value
                }

                PulsateUserField.UPDATE_PRIVACY -> {
                    // Only the exact lowercase text "true" enables the flag, while "True", "1" or
                    // "yes" all store false.
                    dbo.privacy = value == "true"
                }

                PulsateUserField.UPDATE_LOCATION_UPDATES -> {
                    // One value drives the location, beacon and geofence flags. For example,
                    // "false" turns off all three.
                    dbo.isLocationEnabled = value == "true"
                    dbo.isBeaconEnabled = value == "true"
                    dbo.isGeofenceEnabled = value == "true"
                }

                PulsateUserField.UPDATE_LOCATION_WITH_BEACONS -> {
                    dbo.sendLocationWithBeacons = value == "true"
                }

                PulsateUserField.UPDATE_INAPP -> {
                    dbo.isInAppEnabled = value == "true"
                }

                PulsateUserField.UPDATE_PUSH -> {
                    dbo.isPushEnabled = value == "true"
                }

                PulsateUserField.UPDATE_AUTH -> {
                    dbo.isAuthorized = value == "true"
                }

                PulsateUserField.UPDATE_AVATAR -> {
                    dbo.avatar = value
                }

                PulsateUserField.UPDATE_ALIAS -> {
                    dbo.alias = value
                }
            }

            // The full record is written back, so fields not named by the key keep the values just
            // read.
            repo.updateUserData(dbo)
        }

    }
}
