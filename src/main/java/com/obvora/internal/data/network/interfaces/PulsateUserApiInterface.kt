/*
 * Declares the Retrofit endpoints for a user's session and profile: starting and ending sessions,
 * fetching localized data, reporting beacon, geofence and custom events, updating the user,
 * logging out, and changing alias, push, privacy and location settings. Most calls return an
 * RxJava Observable of the parsed body. The user update also has a coroutine variant that returns
 * the body directly.
 */
package com.obvora.internal.data.network.interfaces

import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetAliasBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.dto.response.session.PulsateGetDataDTO
import com.obvora.internal.data.network.dto.response.session.PulsateStartAndGetDataDTO
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Pulsate user api interface.
 */
interface PulsateUserApiInterface {

    /**
     * Session start and end use the v4 paths, while the event and settings calls below use v2.
     */
    @POST("/api/mobile/v4/sessions/start")
    fun startSession(@Body request: PulsateStartSessionBody): Observable<PulsateStartAndGetDataDTO>

    /**
     * Ending a session posts the same body type as the user update calls.
     */
    @POST("/api/mobile/v4/sessions/end")
    fun endSession(@Body request: PulsateUpdateDataBody): Observable<Any>

    /**
     * The map's entries become query parameters of this GET request.
     */
    @GET("/api/mobile/v4/localizations/data")
    fun getData(@QueryMap params: Map<String, String>): Observable<PulsateGetDataDTO>

    @POST("/api/mobile/v2/general/send_beacon_event")
    fun sendBeaconEvents(@Body request: PulsateSendBeaconEventsBody): Observable<Any>

    @POST("/api/mobile/v2/general/send_geofence_event")
    fun sendGeofenceEvent(@Body request: PulsateSendGeofenceEventsBody): Observable<Any>

    /**
     * Unlike the beacon and geofence event calls, this one returns typed content, parsed as
     * PulsateInAppNotificationDTO.
     */
    @POST("/api/mobile/v2/general/send_in_app_events")
    fun sendCustomEvents(@Body request: PulsateSendCustomEventsBody): Observable<PulsateInAppNotificationDTO>

    /**
     * As a suspend function it returns the body directly instead of an Observable, and a failed
     * request surfaces as a thrown exception. Its parameter is nullable, unlike updateUser below,
     * which posts to the same path.
     */
    @POST("/api/mobile/v4/users/update")
    suspend fun updateUserKotlin(@Body request: PulsateUpdateDataBody?): Any?

    @POST("/api/mobile/v4/users/update")
    fun updateUser(@Body request: PulsateUpdateDataBody): Observable<Any>

    @POST("/api/mobile/v2/general/logout")
    fun logoutCurrentUser(@Body request: PulsateLogoutBody): Observable<Any>

    /**
     * The four settings calls use PUT and parse the response only as Any.
     */
    @PUT("/api/mobile/v2/general/set_alias")
    fun setAlias(@Body request: PulsateSetAliasBody): Observable<Any>

    @PUT("/api/mobile/v2/general/update_push_preferences")
    fun setPushPreferences(@Body request: PulsateSetPushPreferencesBody): Observable<Any>

    @PUT("/api/mobile/v2/general/privacy")
    fun setPrivacy(@Body request: PulsateSetPrivacyBody): Observable<Any>

    @PUT("/api/mobile/v2/general/update_location_tracking")
    fun setLocationSettings(@Body request: PulsateSetLocationTrackingBody): Observable<Any>
}
