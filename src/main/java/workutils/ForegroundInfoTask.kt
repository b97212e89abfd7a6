package workutils

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture

/** Asks a worker for its foreground information, unless its work was cancelled first. */
class ForegroundInfoTask(val future: SettableFuture<Void>, val worker: ListenableWorker)
