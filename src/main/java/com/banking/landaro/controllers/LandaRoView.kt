package com.banking.landaro.controllers

/**
 * What the card hub presenter asks of its screen.
 */
interface LandaRoView {
    fun showError(msg: String)

    fun showProgress()

    fun hideProgress()

    fun clearFirstResume()
}
