/*
 * Forwards every ApiResult the LiveData emits, including repeats, straight to
 * LinkSessionHelper.render for the callback view.
 */
package com.banking.bankinglibrary.arch

import androidx.lifecycle.Observer
import helpers.LinkSessionHelper

class ResourceObserver<T>(val view: RequestCallback<T>) : Observer<ApiResult<T>> {
    override fun onChanged(resource: ApiResult<T>) {
        LinkSessionHelper.render(view, resource)
    }
}
