package app.dashboard

import com.banking.landingpage.controllers.LandingPageController

/** Injects the fields of landing page controller. */
interface DashboardListener {
    fun injectLandingPageController(controller: LandingPageController)
}
