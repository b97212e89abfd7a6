package com.banking.bankinglibrary.arch

/**
 * A result delivered once: EventObserver marks it handled after rendering it.
 */
class ResultEvent<T>(val content: ApiResult<T>) {
    var hasBeenHandled = false
}
