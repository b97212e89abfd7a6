/*
 * Gives view models a coroutine scope and helpers that run a suspending loader and publish its
 * progress into a MutableLiveData. loadResource first posts Loading, then the loader's result, or
 * an Error wrapping any non-cancellation exception; each value passes through a mapper first.
 * launchRequest and launchMappedRequest only forward to it, and onCleared cancels the scope so
 * pending loads stop.
 */
package com.banking.bankinglibrary.arch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.bankinglibrary.utils.Utils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /**
     * Scope for launching coroutine that will be cancelled once viewModel is being cleared.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + Dispatchers.Main)
    val tag = this.javaClass.simpleName

    fun <T> MutableLiveData<ApiResult<T>>.loadResource(
        valueLoader: suspend () -> ApiResult<T>
    ) {
        loadResource<T, ApiResult<T>>(valueLoader, mapper = { it })
    }

    fun <T, R> MutableLiveData<R>.loadResource(
        valueLoader: suspend () -> ApiResult<T>,
        mapper: (ApiResult<T>) -> R
    ) {
        scope.launch {
            this@loadResource.value = mapper(ApiResult.Loading())
            try {
                this@loadResource.value = mapper(valueLoader())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Utils.logError()
                this@loadResource.value = mapper(ApiResult.Error(e))
            }
        }
    }

    fun <T> launchRequest(data: MutableLiveData<ApiResult<T>>, valueLoader: suspend () -> ApiResult<T>) =
        data.loadResource(valueLoader)

    fun <T, R> launchMappedRequest(data: MutableLiveData<R>, valueLoader: suspend () -> ApiResult<T>, mapper: (ApiResult<T>) -> R) =
        data.loadResource(valueLoader, mapper)

    override fun onCleared() {
        super.onCleared()
        scope.cancel(CancellationException("${this.javaClass.simpleName} has been cleared"))
    }
}
