package com.banking.home.controllers

/** Injects the fields of home page controller. */
interface HomePageListener {
    fun injectHomePageController(controller: HomePageController)
}
