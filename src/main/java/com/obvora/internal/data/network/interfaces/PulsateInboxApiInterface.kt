/*
 * Declares the inbox endpoints as a Retrofit service: listing the inbox, fetching one item,
 * archiving, creating threads, posting messages and reading a thread's messages. Each call returns
 * an RxJava Observable that emits the parsed response body once the request completes.
 */
package com.obvora.internal.data.network.interfaces

import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageDTO
import com.obvora.internal.data.network.dto.response.feed.thread.PulsateCreateThreadDTO
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Inbox API interface.
 */
interface PulsateInboxApiInterface {

	/**
	 * Every entry of the map is sent as a query parameter. The leading slash makes the path
	 * absolute against the host of the base URL.
	 */
	@GET("/api/mobile/v2/messages/get_inbox")
	fun getInbox(@QueryMap params: Map<String, String>): Observable<PulsateFeedDTO>

	@GET("/api/mobile/v2/messages/get_inbox_item")
	fun getInboxItem(@QueryMap params: Map<String, String>): Observable<PulsateFeedItemDTO>

	/**
	 * The response is parsed as Any, so callers learn only whether the request succeeded.
	 */
	@PUT("/api/mobile/v2/general/archive")
	fun archiveInboxItem(@Body request: PulsateArchiveBody): Observable<Any>

	/**
	 * Posts the request body and emits the server's reply parsed as PulsateCreateThreadDTO.
	 */
	@POST("/api/mobile/v2/messages/create_talk")
	fun sendNewThread(@Body request: PulsateCreateNewThreadBody): Observable<PulsateCreateThreadDTO>

	@POST("/api/mobile/v2/messages/create_message")
	fun sendMessage(@Body request: PulsateSendMessageBody): Observable<PulsateMessageDTO>

	/**
	 * The map is sent unchanged, so the caller must supply every key this endpoint expects.
	 */
	@GET("/api/mobile/v2/messages/get_messages")
	fun getThreadMessages(@QueryMap params: Map<String, String>): Observable<PulsateGetMessageDTO>
}
