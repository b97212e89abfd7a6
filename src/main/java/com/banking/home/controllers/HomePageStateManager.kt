/*
 * Keeps home page state in LiveData owned by a ViewModel, so the values outlive configuration
 * changes. Each setter uses postValue, which can be called from any thread, and observers receive
 * the value on the main thread.
 */
package com.banking.home.controllers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.banking.core.models.response.ErrorResponse

import homeheader.HomepageHeaderModel
import homepage.HomePageBinding

class HomePageStateManager : ViewModel(), HomePageState {
    var binding: HomePageBinding? = null

    private val currentLoadingState by lazy { MutableLiveData(false) }
    private val currentHomepageHeaderModel by lazy { MutableLiveData<HomepageHeaderModel?>(null) }
    private val currentErrorModel by lazy { MutableLiveData<ErrorResponse>() }

    override fun postError(errorResponse: ErrorResponse) {
        currentErrorModel.postValue(errorResponse)
    }

    /**
     * If several posts arrive before the main thread runs, only the latest is kept, so calling
     * showLoading and then hideLoading quickly may reach observers as false alone.
     */
    override fun showLoading() {
        currentLoadingState.postValue(true)
    }

    override fun hideLoading() {
        currentLoadingState.postValue(false)
    }

    override fun setHomepageHeaderModel(sdpHeaderModel: HomepageHeaderModel?) {
        currentHomepageHeaderModel.postValue(sdpHeaderModel)
    }
}
