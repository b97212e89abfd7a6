/*
 * Observes ResultEvent values and hands each event's content to LinkSessionHelper.render only the
 * first time that event object is seen.
 */
package com.banking.bankinglibrary.arch

import androidx.lifecycle.Observer
import helpers.LinkSessionHelper

class EventObserver<T>(val view: RequestCallback<T>) : Observer<ResultEvent<T>> {

    val forwardErrors = false

    override fun onChanged(event: ResultEvent<T>) {
        var resource: ApiResult<T>? = event.content
        if (forwardErrors) {
            if (resource is ApiResult.Error) {
                LinkSessionHelper.render(view, resource)
            }
        }
        // Marking the event handled means any later delivery of the same event yields null and
        // renders nothing.
        resource = if (event.hasBeenHandled) null else {
            event.hasBeenHandled = true
            resource
        }
        if (resource != null) {
            LinkSessionHelper.render(view, resource)
        }
    }
}
