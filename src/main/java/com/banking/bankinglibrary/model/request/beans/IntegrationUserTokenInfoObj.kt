package com.banking.bankinglibrary.model.request.beans

/** Asks for a receipts access token for the signed-in user, sending the one last used (IntegrationUserTokenRequest). */
class IntegrationUserTokenInfoObj(val accessToken: String?) : BaseInfoObj()
