/*
 * Maps each ApiResult state to RequestCallback calls. Loading calls onLoading(true). Success and
 * Error first call onLoading(false), then hand over the data or the exception.
 */
package helpers

import com.banking.bankinglibrary.arch.ApiResult
import com.banking.bankinglibrary.arch.RequestCallback
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashRecordNotFoundException

/**
 * Hands one ApiResult to a RequestCallback.
 */
object LinkSessionHelper {
    @JvmStatic
    fun <T> render(view: RequestCallback<T>, resource: ApiResult<T>) {
        when (resource) {
            is ApiResult.Loading -> view.onLoading(true)
            is ApiResult.Success -> {
                view.onLoading(false)
                view.onSuccess(resource.data)
            }
            is ApiResult.Error -> {
                view.onLoading(false)
                // A MobileCashRecordNotFoundException goes to onNotFound instead of onError, so
                // the view can handle a missing record apart from other errors.
                if (resource.exception is MobileCashRecordNotFoundException) {
                    view.onNotFound(resource.exception)
                } else {
                    view.onError(resource.exception)
                }
            }
        }
    }
}
