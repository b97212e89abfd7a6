/*
 * An Exception subclass taking an optional message and optional underlying cause.
 */
package com.meltatec.client.android.sdk.contract.exceptions

class InvalidOperationException (message : String?, cause: Throwable?) : Exception (message, cause)
