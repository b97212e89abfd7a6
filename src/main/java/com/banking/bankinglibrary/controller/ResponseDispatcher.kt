package com.banking.bankinglibrary.controller

import android.database.Cursor
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.k_2
import androidx.window.layout.b_2
import batch.BatchResponse
import app.bridge.ContactsBridge
import com.banking.bankinglibrary.utils.Utils
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.encoders.EncodingException
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.room.inbox.PulsateInboxRepo
import functions.BiFunction
import functions.Function
import logging.TransportLog
import model.PairResultContext
import org.json.JSONObject
import persistence.EventDatabase
import transport.HttpBackend
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class ResponseDispatcher : NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult>,
    EventDatabase.Transform, BiFunction, Function {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val activityController: IFSActivityController = target as IFSActivityController
        if (IFSActivityController.selectedNavId != menuItem.itemId) {
            IFSActivityController.selectedNavId = menuItem.itemId
            Utils.whileReback = false
            activityController.onNavItemSelected(menuItem)
        }
        return true
    }

    override fun apply(first: Any?, second: Any?): Any? {
        return PulsateDataManager.e(target as PairResultContext, first, second)
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            3 -> {
                val backend: HttpBackend = target as HttpBackend
                val request: HttpBackend.Request = input as HttpBackend.Request
                val url: URL = request.url
                if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), 4)) {
                    String.format("Making request to: %s", *arrayOf<Any?>(url))
                }
                val httpURLConnection: HttpURLConnection = request.url.openConnection() as HttpURLConnection
                httpURLConnection.setConnectTimeout(30000)
                httpURLConnection.setReadTimeout(backend.readTimeout)
                httpURLConnection.setDoOutput(true)
                httpURLConnection.setInstanceFollowRedirects(false)
                httpURLConnection.setRequestMethod("POST")
                httpURLConnection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.8")
                )
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
                httpURLConnection.setRequestProperty("Content-Type", "application/json")
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey: String? = request.apiKey
                if (apiKey != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Only the upload is guarded: connection failures map to 500, encoding and I/O failures to 400
                try {
                    httpURLConnection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.encoder.encode(request.payload, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (connectException: ConnectException) {
                    Log.isLoggable(TransportLog.tag("CctTransportBackend"), 6)
                    return HttpBackend.Response(500, null, 0L)
                } catch (unknownHostException: UnknownHostException) {
                    Log.isLoggable(TransportLog.tag("CctTransportBackend"), 6)
                    return HttpBackend.Response(500, null, 0L)
                } catch (encodingException: EncodingException) {
                    Log.isLoggable(TransportLog.tag("CctTransportBackend"), 6)
                    return HttpBackend.Response(400, null, 0L)
                } catch (iOException: IOException) {
                    Log.isLoggable(TransportLog.tag("CctTransportBackend"), 6)
                    return HttpBackend.Response(400, null, 0L)
                }

                val responseCode: Int = httpURLConnection.getResponseCode()
                if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), 4)) {
                    String.format("Status Code: %d", *arrayOf<Any?>(responseCode))
                }
                TransportLog.debug(
                    "CctTransportBackend", "Content-Type: %s",
                    httpURLConnection.getHeaderField("Content-Type")
                )
                TransportLog.debug(
                    "CctTransportBackend", "Content-Encoding: %s",
                    httpURLConnection.getHeaderField("Content-Encoding")
                )
                // Redirects carry the new target in the Location header
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    return HttpBackend.Response(
                        responseCode,
                        URL(httpURLConnection.getHeaderField("Location")),
                        0L
                    )
                }
                if (responseCode != 200) {
                    return HttpBackend.Response(responseCode, null, 0L)
                }
                httpURLConnection.getInputStream().use { inputStream ->
                    val stream: InputStream =
                        if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                    stream.use {
                        val nextRequestMillis: Long =
                            BatchResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestMillis
                        return HttpBackend.Response(responseCode, null, nextRequestMillis)
                    }
                }
            }

            4 -> {
                val database: EventDatabase = target as EventDatabase
                val cursor: Cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val count: Int = cursor.getInt(0)
                    val logSource: String = cursor.getString(1)
                    database.recordDropped(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
                }
                return null
            }
        }
        return PulsateInboxRepo.b(target as String?, input as Throwable?)
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                val bridge: ContactsBridge = target as ContactsBridge
                val fragment: BridgeFragment = bridge.bridgeFragment
                val hostContext = fragment.requireContext()
                if (b_2.q(hostContext)) {
                    val resultJson: JSONObject = bridge.resultJson
                    val keySeed = k_2.i1()
                    val key = k_2.j1(65, if (4 * keySeed % keySeed == 0) "" else k_2.j1(13, ""))
                    val valueSeed = k_2.i1()
                    val value = k_2.j1(107, if (4 * valueSeed % valueSeed == 0) "* !!855" else k_2.j1(90, ""))
                    resultJson.put(key, value)
                    bridge.startBackgroundTask()
                    b_2.k(fragment, bridge.evaluateCallback)
                }
            }

            else -> {
                throw NullPointerException()
            }
        }
    }
}
