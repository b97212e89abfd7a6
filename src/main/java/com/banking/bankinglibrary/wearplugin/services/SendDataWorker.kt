/*
 * Sends the contents of a shared data map to the wearable data layer as one data item and then
 * clears that map. The item's path comes from the worker's "message_path" input. Values are read
 * from WearDataHolder.apiDataMap when the work runs, so callers fill that map before they enqueue
 * this worker.
 */
package com.banking.bankinglibrary.wearplugin.services

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.WearDataHolder
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable

class SendDataWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private val dataClient by lazy { Wearable.getDataClient(context) }

    @SuppressLint("VisibleForTests")
    override fun doWork(): Result {
        val packageName = inputData.getString("message_path")!!
        val putDataMapReq: PutDataMapRequest =
            PutDataMapRequest.create(packageName)
        // The current holder entries are copied into the request. The holder keeps its entries
        // until the put below has finished.
        putDataMapReq.dataMap.putAll(WearDataHolder.apiDataMap)
        val putDataReq: PutDataRequest =
            putDataMapReq.asPutDataRequest()
        val putDataTask: Task<DataItem> = dataClient.putDataItem(putDataReq)
        // This blocks the worker thread until the put completes. Tasks.await throws if the put
        // fails, so the reset and the success result below are reached only after a successful
        // put.
        Tasks.await(putDataTask)
        // A fresh empty map replaces the holder, so the next send starts with no entries.
        WearDataHolder.apiDataMap = DataMap()
        return Result.success()
    }
}
