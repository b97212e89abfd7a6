/*
 * Sends one message to every node that advertises a fixed capability, using the path and optional
 * byte payload from the worker input. The payload is rebuilt from the input map, the reachable
 * nodes are looked up, and the message is sent to each node in turn. Any failure is logged, and
 * the work is still reported as successful.
 */
package com.banking.bankinglibrary.wearplugin.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable
import logging.AppLogger

class SendMessageWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    private val messageClient by lazy { Wearable.getMessageClient(context) }
    private val capabilityClient by lazy { Wearable.getCapabilityClient(context) }

    override fun doWork(): Result {
        try {
            // When the key is absent, String?.toString() gives the text "null", and that text is
            // used as the path.
            val packageName = inputData.getString("message_path").toString()
            val arrayObject = inputData.keyValueMap["message_data"]

            // WorkManager Data keeps byte arrays as boxed Byte arrays, so the payload appears here
            // as Array<*> and is unboxed element by element. Any other value gives a null payload.
            val array: ByteArray? = if (arrayObject is Array<*>) {
                ByteArray(arrayObject.size) { arrayObject[it] as Byte }
            } else {
                null
            }

            AppLogger.logWriter.write("Message path : $packageName")
            // Filter value 1 is CapabilityClient.FILTER_REACHABLE, so only nodes that are
            // reachable now are returned.
            val capabilityInfo =
                Tasks.await(capabilityClient.getCapability("ncr_banking_wear_capability", 1))

            AppLogger.logWriter
                .write("Number of Nodes/Watches connected: ${capabilityInfo.nodes.size}")
            // Each send is awaited before the next one starts. A failed send throws, the remaining
            // nodes are skipped, and the catch below handles it.
            capabilityInfo.nodes.map { node ->
                Tasks.await(messageClient.sendMessage(node.id, packageName, array))
            }
        }
        catch (ex: Exception) {
            AppLogger.logWriter.write("Sending message to wear failed: $ex")
        }
        // Success is returned even after an exception, so WorkManager never retries this work.
        return Result.success()
    }
}
