package com.banking.home.controllers

import com.banking.core.models.response.ErrorResponse
import homeheader.HomepageHeaderModel

/**
 * What the home page's state holder accepts: errors, the loading flag and the header.
 */
interface HomePageState {
    fun postError(errorResponse: ErrorResponse)
    fun showLoading()
    fun hideLoading()
    fun setHomepageHeaderModel(sdpHeaderModel: HomepageHeaderModel?)
}
