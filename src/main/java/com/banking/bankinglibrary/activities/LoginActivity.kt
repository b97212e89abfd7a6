/*
 * Runs the login screen in one of two layouts: the pager layout shows a password page and, when
 * fingerprint login is set up, a fingerprint page in a ViewPager; the epoxy layout hosts a
 * LoginFragment and a BiometricFragment in fixed containers. onCreate binds the views, starts the
 * MeltaTec client and wires the bottom Sign Up, More and Locations links. Each onResume calls
 * refreshLoginLayout, which rebuilds the pages, picks the first page, applies theme colors and the
 * deposit insurance note, and then shows any dialogs requested by intent extras. The saved page
 * and the resume counter survive recreation through onSaveInstanceState and
 * onRestoreInstanceState, and pendingPagePosition carries the saved page into the next refresh.
 * When quick balance is switched on, a downward fling opens QuickBalanceActivity.
 */
package com.banking.bankinglibrary.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import meltatec.MeltaTecSession
import biometric.BiometricFragment
import androidx.core.content.ContextCompat
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.FingerprintLoginFragment
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.MessageDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.components.DIViewPager
import com.banking.bankinglibrary.controller.AuthenticationController
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.fiConfiguration.BioCatchConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.UnSecureLoginConfiguration
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.State
import com.viewpagerindicator.CirclePageIndicator
import app.core.DeviceFeatures
import core.KeyboardVisibilityMonitor
import app.core.MessageOfTheDayDialog
import app.util.PreferenceStore
import app.core.RootDetector
import app.feature.FingerPrintManagerController
import app.feature.FingerPrintResult
import logging.AppLogger
import app.deposit.ui.ThemeColors
import tracking.AnalyticsTracker
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * Displays the main login screen with the username/password and biometric login pages.
 * Menu items at bottom include links for Sign Up, More, and Locations.
 * Also shows a note about deposit insurance systems.
 */
class LoginActivity : LoginActivityBase(), FingerprintLoginFragment.FingerprintListener, LoginFragment.LoginHost {

    companion object {

        const val ZERO_VALUE = 0

    }

    /**
     * Root view that KeyboardVisibilityMonitor watches, set up in onCreate.
     */
    lateinit var loginParentView: View
    lateinit var depositInsuranceTextView: TextView
    lateinit var brandLogoImage: ImageView
    /**
     * keyboardListener moves this view through translationY, and onResume gives it a
     * LoginTouchListener while the login box is visible.
     */
    lateinit var scrollView: ScrollView
    /**
     * Gets an adapter only in the pager layout, so its current item is read only there, in
     * onSaveInstanceState.
     */
    lateinit var loginPager: DIViewPager
    /**
     * Built in onCreate from flingListener; dispatchTouchEvent feeds it only while every quick
     * balance condition holds.
     */
    lateinit var gestureDetector: GestureDetector
    lateinit var pagerAdapter: LoginPagerAdapter
    lateinit var pageIndicator: CirclePageIndicator
    /**
     * Nullable because findViewById returns null when the layout has no login_extension view;
     * refreshLoginLayout checks for null before using it.
     */
    var loginExtensionView: View? = null
    lateinit var signUpLink: Button
    lateinit var locationsLink: Button
    lateinit var moreLink: Button
    lateinit var borderLeftView: View
    lateinit var borderRightView: View
    /**
     * -1 means no saved page. onRestoreInstanceState stores the saved pager index here, and the
     * next refreshLoginLayout uses it once and then resets it to -1.
     */
    var pendingPagePosition = -1
    /**
     * Incremented on every onResume and kept across recreation; isFingerprintEnabled reports true
     * only while it equals 1.
     */
    var activityStartCount = 0
    /**
     * whiteColor and blackColor are resolved in onCreate; refreshLoginLayout chooses between them
     * through isLogoVisible.
     */
    var whiteColor=0
    var blackColor=0
    /**
     * Read again from ThemeColors on every refreshLoginLayout, so a theme change shows on the next
     * resume.
     */
    var accentColor=0
    /**
     * While true, flingListener does not open QuickBalanceActivity, even for a fling that
     * qualifies.
     */
    var quickBalanceSuppressed = false
    /** Set while the user scrolls the login box; LoginTouchListener tracks it. */
    @JvmField
    var hasScrolled = false

    /**
     * Rebuilds the screen state; it runs on every onResume and on one fingerprint result. The
     * stored page override is applied before the first page is chosen, and the old pages are
     * removed before new ones are added, so repeated calls never stack duplicate pages.
     */
    fun refreshLoginLayout() {

        // Apply a pending login type override, if one was stored
        if (PreferenceStore.contains("login_to_display")) {
            // Copies the pending value into the key returned by z_2.n(), the same key read below
            // to choose the first page. The pending entry is then deleted so the override applies
            // only once.
            PreferenceStore.putString(
                kotlinx.coroutines.z_2.n(),
                PreferenceStore.getString(
                    "login_to_display"
                )
            )
            PreferenceStore.remove("login_to_display")
        }
        // Falls back to "" when no logo URL has been stored.
        val logoUrl =
            PreferenceStore.getString(
                "KEY_LOGIN_IMAGE_CURRENT_URL", ""
            )

        // Glide loads the logo into brandLogoImage asynchronously and passes the URL to
        // LoginImageLoadListener as well.
        com.bumptech.glide.Glide.with(this)
            .load(logoUrl)
            .listener(LoginImageLoadListener(this, logoUrl))
            .into(brandLogoImage)
        accentColor = ThemeColors.getAccentColor()

        if(!Utils.isEpoxyLogin()) {
            pageIndicator.setFillColor(ThemeColors.getAccentColor())
            // Each existing page's fragment is removed by its id and the list is cleared, so the
            // pages added below start from an empty adapter.
            val pageItems = pagerAdapter.pageItems
            for (i in pageItems.indices) {
                removeFragment(pageItems[i].fragmentId)
            }
            pageItems.clear()
        }

        // All three links share the same button color and tint. Both border views use the stored
        // login_menu_item_border_color, falling back to the resource color.
        signUpLink.setBackgroundColor(ThemeColors.getButtonColor())
        signUpLink.backgroundTintList = ColorConfig.getButtonTintList()
        moreLink.setBackgroundColor(ThemeColors.getButtonColor())
        moreLink.backgroundTintList = ColorConfig.getButtonTintList()
        locationsLink.setBackgroundColor(ThemeColors.getButtonColor())
        locationsLink.backgroundTintList = ColorConfig.getButtonTintList()
        borderRightView.setBackgroundColor(
            PreferenceStore.getColor(
                Utils.getResourceColor(
                    R.color.login_menu_item_border
                ), "login_menu_item_border_color"
            )
        )
        borderLeftView.setBackgroundColor(
            PreferenceStore.getColor(
                Utils.getResourceColor(
                    R.color.login_menu_item_border
                ), "login_menu_item_border_color"
            )
        )
        //Jailbreak check
        var isJailbreakDetectionEnabled = false
        // If reading the resource flag throws, the flag stays false and the root check is skipped.
        try {
            isJailbreakDetectionEnabled =
                Utils.getResourceBoolean(R.bool.jailbreak_detection_enabled)
        } catch (exception: Exception) {
            exception.message
            Utils.handleException()
        }
        // && short-circuits, so RootDetector is consulted only when the flag is on. On a rooted
        // device the login box is hidden, and none of the page setup in the else branch runs.
        if(isJailbreakDetectionEnabled && RootDetector.isRooted()) {
            //Hide Login Screen
            findViewById<View>(R.id.login_box_layout).visibility = View.GONE
            findViewById<View>(R.id.rooted_device_error_screen).visibility = View.VISIBLE
            val rootedDeviceErrorText = findViewById<TextView>(R.id.rooted_device_error_text)
            val loginConfig = androidx.activity.n_2.p(FISpecificConfiguration::class.java)
            // A missing or empty label keeps the layout's default text.
            val rootedDeviceWarningText = loginConfig.security.compromisedDeviceWarningLabel?.string
            if (!TextUtils.isEmpty(rootedDeviceWarningText)) {
                rootedDeviceErrorText.text = rootedDeviceWarningText
            }
        } else {
            if(!Utils.isEpoxyLogin()) {
                //do login screen settings
                val isFingerPrintEnabled = FingerPrintManagerController.isFingerPrintEnabled
                        && PreferenceStore.contains(kotlinx.coroutines.z_2.q())
                val loginFragmentId = R.id.login_fragment_id
                // The password page is always page 0. The fingerprint page follows it only when
                // the controller reports fingerprint enabled and the z_2.q() preference key
                // exists; with both true the pages are [LoginFragment, FingerprintLoginFragment].
                pagerAdapter.addPage(LoginFragment::class.java, loginFragmentId)
                pageIndicator.invalidate()

                if (isFingerPrintEnabled) {
                    pagerAdapter.addPage(FingerprintLoginFragment::class.java, R.id.fingerprint_login_fragment_id)
                    pageIndicator.invalidate()
                }
                val isFingerPrintenabled: Boolean = FingerPrintManagerController.isFingerPrintEnabled
                        && PreferenceStore.contains(kotlinx.coroutines.z_2.q())
                // INVISIBLE hides the dots but keeps their space while the password page is the
                // only page.
                if (!isFingerPrintenabled) {
                    pageIndicator.visibility = View.INVISIBLE
                } else {
                    pageIndicator.visibility = View.VISIBLE
                }
                val circlePageIndicator = pageIndicator
                var currentPageIndex = pendingPagePosition
                // With no saved position, the stored page name decides. Each loop counts the
                // entries before the first page with the wanted id: with [login, fingerprint],
                // "fingerprint_login" gives 1 and "username_login" gives 0. Any other stored
                // value, including "", gives 0.
                if (currentPageIndex == -1) {

                    // determine which page to display first:
                    val lastFragmentId = PreferenceStore.getString(
                        kotlinx.coroutines.z_2.n(),
                        ""
                    )
                    if ("username_login" == lastFragmentId) {
                        val iterator = pagerAdapter.pageItems.iterator()
                        currentPageIndex = 0
                        while (iterator.hasNext() && iterator.next().fragmentId != loginFragmentId) {
                            currentPageIndex++
                        }
                    } else if ("fingerprint_login" == lastFragmentId) {
                        val fingerprintFragmentId = R.id.fingerprint_login_fragment_id
                        val iterator = pagerAdapter.pageItems.iterator()
                        currentPageIndex = 0
                        while (iterator.hasNext() && iterator.next().fragmentId != fingerprintFragmentId) {
                            currentPageIndex++
                        }
                    } else {
                        currentPageIndex = 0
                    }
                } else {
                    // A saved position is used once and then cleared, so later refreshes fall back
                    // to the stored page name.
                    pendingPagePosition = -1
                }
                circlePageIndicator.setCurrentItem(currentPageIndex)
                // Dots use the accent color when the logo layout is showing and white otherwise.
                if (isLogoVisible()) {
                    pageIndicator.setFillColor(accentColor)
                } else {
                    pageIndicator.setFillColor(whiteColor)
                }
            }

            // A non-empty message of the day gives the extension view a white background and
            // resets the dots to the accent color, which overrides the white fill chosen above.
            if (!TextUtils.isEmpty(MessageOfTheDayDialog.getMessageOfTheDay2(false))) {
                if (loginExtensionView != null) {
                    loginExtensionView!!.setBackgroundColor(whiteColor)
                    pageIndicator.setFillColor(accentColor)
                }
            }
        }
        var depositInsuranceSystems = ""
        var depositInsuranceSystemsAccessibleText = ""
        // The resource is a comma-separated list. For example, " NCUA, FDIC " trims to "NCUA,
        // FDIC" and splits into ["NCUA", " FDIC"]; each entry is trimmed again before matching,
        // giving the NCUA text, a space, the FDIC text and a space.
        val depSystems =
            Utils.getResourceString(R.string.deposit_insurance_systems).trim { it <= ' ' }
                .split(",").toTypedArray()
        val systemsCustom =
            Utils.getResourceString(R.string.deposit_insurance_systems_custom).trim { it <= ' ' }
        // Matching ignores case, and blank or unknown names add nothing. NCUA and FDIC take their
        // spoken text from separate accessibility strings, while EHL and EHO repeat their display
        // text.
        if (depSystems.isNotEmpty()) {
            for (systemToDisplay in depSystems) {
                val trimmedSystemName = systemToDisplay.trim { it <= ' ' }
                if (!TextUtils.isEmpty(trimmedSystemName)) {
                    if (systemToDisplay.trim { it <= ' ' }
                            .equals("NCUA", ignoreCase = true)) {
                        depositInsuranceSystems += Utils.getResourceString(R.string.deposit_insurance_systems_text_NCUA) + " "
                        depositInsuranceSystemsAccessibleText += Utils.getResourceString(R.string.deposit_insurance_systems_accessiblity_text_NCUA)
                    }
                    if (systemToDisplay.trim { it <= ' ' }
                            .equals("FDIC", ignoreCase = true)) {
                        depositInsuranceSystems += Utils.getResourceString(R.string.deposit_insurance_systems_text_FDIC) + " "
                        depositInsuranceSystemsAccessibleText += Utils.getResourceString(R.string.deposit_insurance_systems_accessiblity_text_FDIC)
                    }
                    if (systemToDisplay.trim { it <= ' ' }
                            .equals("EHL", ignoreCase = true)) {
                        depositInsuranceSystems += Utils.getResourceString(R.string.deposit_insurance_systems_text_EHL) + " "
                        depositInsuranceSystemsAccessibleText += Utils.getResourceString(R.string.deposit_insurance_systems_text_EHL)
                    }
                    if (systemToDisplay.trim { it <= ' ' }
                            .equals("EHO", ignoreCase = true)) {
                        depositInsuranceSystems += Utils.getResourceString(R.string.deposit_insurance_systems_text_EHO) + " "
                        depositInsuranceSystemsAccessibleText += Utils.getResourceString(R.string.deposit_insurance_systems_text_EHO)
                    }
                    // CUSTOM appends the custom resource string only when it is longer than one
                    // character, and adds no trailing space.
                    if (systemToDisplay.trim { it <= ' ' }
                            .equals("CUSTOM", ignoreCase = true) && systemsCustom.length > 1) {
                        depositInsuranceSystems += systemsCustom
                        depositInsuranceSystemsAccessibleText += systemsCustom
                    }
                }
            }
        }
        // If no name matched, the text view keeps its layout visibility. Otherwise it is shown,
        // with black text over the logo layout and white text otherwise.
        if (!TextUtils.isEmpty(depositInsuranceSystems)) {
            depositInsuranceTextView.text = depositInsuranceSystems
            depositInsuranceTextView.contentDescription = depositInsuranceSystemsAccessibleText
            depositInsuranceTextView.visibility = View.VISIBLE
            if (isLogoVisible()) {
                depositInsuranceTextView.setTextColor(blackColor)
            } else {
                depositInsuranceTextView.setTextColor(whiteColor)
            }
        }
    }

    /**
     * Branches on the ordinal of result.state, so each number is tied to that enum's declaration
     * order. One value reloads the layout, two send the pager back to page 0 (one of them only for
     * error code 7), and one shows an error dialog with result.message; all other values are
     * ignored.
     */
    override fun onFingerprintEvent(result: FingerPrintResult) {
        when (result.state.ordinal) {
            13 -> refreshLoginLayout()
            6 -> {
                val pageLoginBox = result.errorCode
                if (pageLoginBox == 7) {
                    // go back to the first page, the login box:
                    pageIndicator.setCurrentItem(0)
                }
            }
            12 -> pageIndicator.setCurrentItem(0)
            9 -> {
                val errorMessage = result.message
                val dialog: Dialog
                // Back and outside touches cannot dismiss this dialog, so OK, handled by
                // DialogClickListener(this, 0), is its only exit.
                val builder = AlertDialog.Builder(this)
                builder.setTitle(Utils.getResourceString(R.string.Dialog_Error_Msg_Title))
                builder.setMessage(errorMessage)
                    .setPositiveButton(
                        Utils.getResourceString(R.string.AlertButton_OK),
                        DialogClickListener(this, 0)
                    )
                dialog = builder.create()
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            else -> {}
        }
    }

    /** OK on a biometric error goes back to the first page, the login box. */
    fun handleDialogClick() {
        pageIndicator.setCurrentItem(0)
    }

    /**
     * super runs first, so the views always receive the event. The gesture detector's result
     * replaces the return value only when the quick balance flag and all three preference checks
     * hold.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var flag = super.dispatchTouchEvent(ev)
        if (QuickBalanceManager
                .isQuickBalanceFlagSet() && PreferenceStore.contains("is_quickbalance_on") &&
            PreferenceStore.getBoolean("is_quickbalance_on") &&
            PreferenceStore.contains("qb_enabled_id")
        ) {
            flag = gestureDetector.onTouchEvent(ev)
        }
        return flag
    }

    /**
     * Calls onResume on the fragment that getFragment finds for the biometric container, or on the
     * fingerprint page fragment if there is none; if neither exists, nothing is called.
     */
    override fun onLoginHostReady() {
        (getFragment(R.id.biometric_fragment_container) ?: getFragment(R.id.fingerprint_login_fragment_id))?.onResume()
    }

    /**
     * The layout chosen here decides which views exist, so every later isEpoxyLogin branch has to
     * agree with this one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Utils.isEpoxyLogin()) {
            setContentLayout(R.layout.epoxy_login_activity_layout, true, null)
        } else {
            setContentLayout(R.layout.login_activity_layout, true, null)
        }

        //Call to MeltaTec start method if feature is enabled and its precondition meets
        if (Utils.isMeltaTecEnabled()) {
            // MeltaTec starts only when the URL and the vendor id are both non-null and the client
            // is STOPPED. Each creation makes a fresh random session id, which is stored with the
            // vendor id in MeltaTecSession only after start returns without throwing. A failure is
            // logged and login setup continues.
            val meltaTecConfiguration =
                androidx.activity.n_2.p(BioCatchConfiguration::class.java)
            val licenceKey = meltaTecConfiguration.vendorId
            val wupserverUrl = meltaTecConfiguration.wupURL

            if (null != wupserverUrl && null != licenceKey) {
                val sessionId = UUID.randomUUID().toString()
                val extendedOptions = ExtendedOptions()
                if (Utils.isMeltaTecEnabled()) {
                    val client = MeltaTecClient
                    // The SDK has to be in the STOPPED state before it can be started.
                    if (client.state == State.STOPPED) {
                        try {
                            client
                                .start(
                                    wupserverUrl,
                                    licenceKey,
                                    application,
                                    sessionId,
                                    extendedOptions,
                                    this
                                )
                            MeltaTecSession.sessionId = sessionId
                            MeltaTecSession.vendorId = licenceKey
                            AppLogger.instance
                                .debug("Starting MeltaTec session with id: $sessionId")
                        } catch (ex: Exception) {
                            AppLogger.instance
                                .error("Error starting MeltaTec client " + ex.message)
                        }
                    } else {
                        AppLogger.instance
                            .error("Error starting MeltaTec client - SDK should be in the STOPPED state when calling start function.")
                    }
                }
            }
        }
        actionBarWrapper.setTitle(R.string.navigation_login)
        // flingListener and keyboardListener are property initializers, so they already exist when
        // onCreate passes them in.
        gestureDetector = GestureDetector(this, flingListener)
        whiteColor = ContextCompat.getColor(this,R.color.white)
        blackColor = ContextCompat.getColor(this,R.color.black)
        loginParentView = findViewById(R.id.loginParent)
        scrollView = findViewById(R.id.scroll)
        loginPager = findViewById(R.id.loginpager)
        brandLogoImage = findViewById(R.id.imageBrandLogin)
        depositInsuranceTextView = findViewById(R.id.deposit_insurance_systems_textview)

        pageIndicator = findViewById(R.id.indicator)
        loginExtensionView = findViewById(R.id.login_extension)
        actionBarWrapper.setBackButtonVisible(false)

        // Only the pager layout gets an adapter, and an offscreen limit of 2 keeps both login
        // pages alive while the user swipes.
        if (!Utils.isEpoxyLogin()) {
            pagerAdapter = LoginPagerAdapter(this)
            loginPager.setAdapter(pagerAdapter)
            loginPager.setOffscreenPageLimit(2)
            pageIndicator.setViewPager(loginPager)
        }

        // check for keyboard visibility:
        val parentView: View = loginParentView
        KeyboardVisibilityMonitor(parentView).addListener(
            keyboardListener
        )
        // Reset to true on every creation, so the custom keyboard warning in onResume can appear
        // again.
        PreferenceStore.putBoolean("NOTIFY_USER_ON_CUSTOM_KEYBOARD", true)

        // Bottom links "Sign Up", "More", and "Locations"
        val loginMenuLayout = findViewById<View>(R.id.login_menu)
        signUpLink = findViewById(R.id.sign_up_link)
        moreLink = loginMenuLayout.findViewById(R.id.more_link)
        moreLink.text =
            Utils.getResourceString(R.string.navigation_more)
        locationsLink = loginMenuLayout.findViewById(R.id.locations_link)
        moreLink.setOnClickListener(MoreOptionsClickListener())
        locationsLink.setOnClickListener(LocationClickListener())
        borderRightView = findViewById(R.id.login_menu_item_border_right)
        borderLeftView = findViewById(R.id.login_menu_item_border_left)

        // Only show More items if available:
        if (NavigationManager.getNavigationItems().stream()
                .anyMatch(ItemFilterPredicate(0))) {
            // More is visible only when at least one navigation item matches
            // ItemFilterPredicate(0).
            moreLink.visibility = View.VISIBLE
            moreLink.setOnClickListener(MoreOptionsClickListener())
        } else {
            moreLink.visibility = View.GONE
        }

        // Only show Signup if available:
        val loginConfig = androidx.activity.n_2.p(FISpecificConfiguration::class.java)
        // In the epoxy layout, Sign Up shows only when a LoginPageConfiguration is present and its
        // registration link is non-null. The pager layout needs a non-empty mobile registration
        // URL instead. In both cases a click opens RegistrationActivity.
        if (Utils.isEpoxyLogin()) {
            // Epoxy login -- showing Signup based on loginpage configuration
            val loginPageConfiguration = androidx.activity.n_2.p(LoginPageConfiguration::class.java)
            if (loginPageConfiguration != null) {
                if (loginPageConfiguration.registrationData.link != null) {
                    signUpLink.visibility = View.VISIBLE
                    signUpLink.setOnClickListener(RegistrationClickListener())
                } else {
                    signUpLink.visibility = View.GONE
                }
            } else {
                signUpLink.visibility = View.GONE
            }
        } else {
            if (!TextUtils.isEmpty(loginConfig.mobileRegistration.url)) {
                signUpLink.visibility = View.VISIBLE
                signUpLink.setOnClickListener(RegistrationClickListener())
            } else {
                signUpLink.visibility = View.GONE
            }
        }
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // setIntent makes the later onResume read the extras of this new intent instead of the old
        // one.
        setIntent(newIntent)

        // Handle timeout
        if (newIntent != null && newIntent.getBooleanExtra("timeout", false)) {
            // The extra is removed so it is acted on only once. postAtFrontOfQueue returns the
            // pager to the login box ahead of other messages waiting on this thread.
            newIntent.removeExtra("timeout")
            Handler().postAtFrontOfQueue { pageIndicator.setCurrentItem(0) }
        }
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.pauseTracking()
        // Applies a fade transition as this screen pauses.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Restores the saved pager index into pendingPagePosition (0 if absent) and restores the
     * resume counter. It then passes the restored password and fingerprint fragments to
     * addFragment under the same ids getItem uses, all before super runs.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        pendingPagePosition = savedInstanceState.getInt(
            "LOGIN_BOX_POS_KEY", 0
        )
        activityStartCount = savedInstanceState.getInt(
            "ACTIVITY_START_COUNT", 0
        )
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is LoginFragment) {
                addFragment(
                    fragment as AuthenticationController,
                    R.id.login_fragment_id
                )
            } else if (fragment is FingerprintLoginFragment) {
                addFragment(
                    fragment as AuthenticationController,
                    R.id.fingerprint_login_fragment_id
                )
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * activityStartCount++ has to run before refreshLoginLayout, and refreshLoginLayout has to run
     * before the touch listener check, because that check reads the login box visibility the
     * refresh may have changed.
     */
    override fun onResume() {
        super.onResume()
        actionBarWrapper.setTitle(R.string.navigation_login)

        if (Utils.isEpoxyLogin()) {
            // With fewer than two fragments, new LoginFragment and BiometricFragment instances are
            // shown. Otherwise the existing instances are shown again in their containers rather
            // than replaced.
            if (supportFragmentManager.fragments.size < 2) {
                showFragment(LoginFragment(), R.id.loginFragment_container_view)
                showFragment(
                    BiometricFragment(),
                    R.id.biometric_fragment_container
                )
            } else {
                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is LoginFragment) {
                        showFragment(
                            fragment as AuthenticationController,
                            R.id.loginFragment_container_view
                        )
                    } else if (fragment is BiometricFragment) {
                        showFragment(
                            fragment as AuthenticationController,
                            R.id.biometric_fragment_container
                        )
                    }
                }
            }

            val container = findViewById<View>(R.id.login_box_layout)
            container.visibility = View.VISIBLE
            container.setBackgroundColor(whiteColor)
        }

        // Every resume either resumes or stops the MeltaTec session, following the current enable
        // flag.
        if (Utils.isMeltaTecEnabled()) {
            MeltaTecSession.resumeSession()
        } else {
            MeltaTecSession.stopSession()
        }

        activityStartCount++
        val switchUserButton = findViewById<ImageButton>(R.id.switch_user)
        // The switch user button appears only when both preference booleans are true and the
        // layout has the button; otherwise it is hidden if present.
        if (PreferenceStore.getBoolean(
                kotlinx.coroutines.z_2.u(
                    true
                )
            ) &&
            PreferenceStore.getBoolean(
                kotlinx.coroutines.z_2.u(
                    false
                )
            ) &&
            switchUserButton != null
        ) {
            switchUserButton.visibility = View.VISIBLE
        } else {
            switchUserButton?.visibility = View.GONE
        }
        refreshLoginLayout()

        //Track Analytics Event
        AnalyticsTracker.startTracking(this)
        AnalyticsTracker.setAppState(IfsAppState.LOGIN)

        // touch handling for the scroll view while the login box is shown:
        val loginBoxLayout = findViewById<View>(R.id.login_box_layout)
        // Skipped when the rooted-device screen has hidden the login box.
        if (loginBoxLayout.visibility == View.VISIBLE) {
            val handler = Handler()
            val clickCaptureRunnable =
                AtomicBoolean(false)
            val scrollLayout = scrollView
            scrollLayout?.setOnTouchListener(
                LoginTouchListener(this, loginBoxLayout, clickCaptureRunnable, handler)
            )
        }
        val intent = intent

        // if session was killed due to multiple invalid login attempts, then launch alert:
        if (intent != null && intent.getBooleanExtra("too_many_attempts", false)) {
            // Each intent flag below is removed after it is read, so a later resume with the same
            // intent does not show its dialog again, and FORCE_LOGOUT is set to false after each
            // dialog.
            intent.removeExtra("too_many_attempts")
            val label: LocalizationLabel? =
                Utils.getLocalizationLabel(
                    Utils.getResourceString(R.string.multiple_invalid_login_attempts)
                )
            // A non-empty localized label wins. Otherwise one of four strings is chosen by whether
            // unlock is enabled and whether contact info exists; for example, unlock on with no
            // contact info gives the unlock-only message.
            var alertMessage =
                if (label != null) label.string else ""
            if (TextUtils.isEmpty(alertMessage)) {
                if (Utils.isUnlockUserEnabled()) {
                    if (Utils.hasFiContactInfo()) {
                        alertMessage = Utils.getResourceString(
                            R.string.locked_user_alert_message_with_unlock_and_fi_contact_info
                        )
                    } else {
                        alertMessage = Utils.getResourceString(
                            R.string.locked_user_alert_message_with_unlock_option_only
                        )
                    }
                } else {
                    if (Utils.hasFiContactInfo()) {
                        alertMessage = Utils.getResourceString(
                            R.string.locked_user_alert_message_with_fi_contact_info_only
                        )
                    } else {
                        alertMessage = Utils.getResourceString(
                            R.string.locked_user_alert_message_generic
                        )
                    }
                }
            }
            val unlockLabel = Utils.getResourceString(R.string.unlock_login_label)
            val dialogFragment: MessageDialogFragment
            // With unlock enabled, the dialog offers an unlock button that posts
            // DialogConfirmationEvent(0) and a Close button with no event. Otherwise it has one
            // button with no event.
            if (Utils.isUnlockUserEnabled()) {
                val builder = MessageDialogFragment.Builder(alertMessage)
                builder.title = Utils.getResourceString(R.string.AlertTitle_Sorry)
                val event = DialogConfirmationEvent(0)
                builder.positiveButtonLabel = unlockLabel
                builder.positiveEvent = event
                builder.negativeButtonLabel = Utils.getResourceString(R.string.close)
                builder.negativeEvent = null
                dialogFragment = builder.build()
            } else {
                val builder = MessageDialogFragment.Builder(alertMessage)
                builder.title = Utils.getResourceString(R.string.AlertTitle_Sorry)
                builder.positiveButtonLabel = Utils.getResourceString(R.string.dialog_fragment_positive_button)
                builder.positiveEvent = null
                dialogFragment = builder.build()
            }
            dialogFragment.showDialog(supportFragmentManager, LoginFragment::class.java.simpleName)
            PreferenceStore.putBoolean("FORCE_LOGOUT", false)
        }
        if (intent != null && intent.getBooleanExtra("service_stopped", false)) {
            intent.removeExtra("service_stopped")
            val builder = MessageDialogFragment.Builder(
                Utils.getResourceString(
                    R.string.AlertMessage_Service_Stopped
                )
            )
            builder.title = Utils.getResourceString(R.string.AlertTitle_Sorry)
            builder.positiveButtonLabel = Utils.getResourceString(R.string.dialog_fragment_positive_button)
            builder.positiveEvent = null
            builder.build().showDialog(supportFragmentManager, LoginFragment::class.java.simpleName)
            PreferenceStore.putBoolean("FORCE_LOGOUT", false)
        }
        if (intent != null && intent.getBooleanExtra("user_on_hold", false)) {
            intent.removeExtra("user_on_hold")
            val builder = MessageDialogFragment.Builder(
                Utils.getResourceString(
                    R.string.ER25108
                )
            )
            builder.title = Utils.getResourceString(R.string.AlertTitle_Sorry)
            builder.positiveButtonLabel = Utils.getResourceString(R.string.dialog_fragment_positive_button)
            builder.positiveEvent = null
            builder.build().showDialog(supportFragmentManager, LoginFragment::class.java.simpleName)
            PreferenceStore.putBoolean("FORCE_LOGOUT", false)
        }
        // The text and the content description both come from the label for the LOCATIONS
        // navigation id.
        if (Utils.isLocationsEnabled()) {
            // show "Locations" menu item
            locationsLink.visibility = View.VISIBLE
            locationsLink.text =
                Utils.getLabel(
                    StaticNavigationItem.LOCATIONS.id
                )
            locationsLink.contentDescription = Utils.getLabel(
                StaticNavigationItem.LOCATIONS.id
            )
        } else {
            // hide "Locations" menu item
            locationsLink.visibility = View.GONE
        }
        signUpLink.text = Utils.getLabel("SignUp")
        signUpLink.contentDescription = Utils.getLabel("SignUp")
        // The flag is true after onCreate and is cleared once the warning shows, so the warning
        // appears at most once per creation.
        if (PreferenceStore.getBoolean(
                "NOTIFY_USER_ON_CUSTOM_KEYBOARD"
            )
        ) {
            val im = applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            val curInputMethodId = Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // the alert is needed only when the current keyboard is not a system one
            var dismissAlert = true
            val installedInputMethodList = im.enabledInputMethodList
            // Warns only when the default input method is among the enabled ones and its app lacks
            // FLAG_SYSTEM. If the default id matches no enabled method, no warning is shown, and
            // devices that BiometricUtils reports as fingerprint-capable never get it.
            for (installedInputMethod in installedInputMethodList) {
                if (installedInputMethod.id == curInputMethodId &&
                    installedInputMethod.serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != ApplicationInfo.FLAG_SYSTEM
                ) {
                    dismissAlert = false
                    break
                }
            }
            if (!dismissAlert && !BiometricUtils.isFingerprintEnabledDevice(applicationContext)) {
                val builder = MessageDialogFragment.Builder(
                    Utils.getResourceString(
                        R.string.AlertMessage_Use_Default_Keyboard
                    )
                )
                builder.title = Utils.getResourceString(R.string.AlertTitle_Warning)
                builder.positiveButtonLabel = Utils.getResourceString(R.string.dialog_fragment_positive_button)
                builder.positiveEvent = null
                builder.build().showDialog(supportFragmentManager, LoginFragment::class.java.simpleName)
                PreferenceStore.putBoolean("NOTIFY_USER_ON_CUSTOM_KEYBOARD", false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pager index only in the pager layout, the one where loginPager has an adapter.
        if (!Utils.isEpoxyLogin()) {
            outState.putInt("LOGIN_BOX_POS_KEY", loginPager.getCurrentItem())
        }
        outState.putInt("ACTIVITY_START_COUNT", activityStartCount)
    }

    override fun isFingerprintEnabled(): Boolean {
        // Because onResume increments the counter and it is restored across recreation, this is
        // true only on the first resume.
        return activityStartCount == 1
    }

    override fun isBillPayScreen(): Boolean {
        return true
    }

    fun isLogoVisible(): Boolean {
        // Whether the brand logo is visible decides the indicator and note colors and whether the
        // keyboard moves the scroll view.
        return brandLogoImage.visibility == View.VISIBLE
    }

    val keyboardListener =
        object : KeyboardVisibilityMonitor.KeyboardVisibilityListener {
            // Runs only on phones in portrait with the logo visible, and onKeyboardHidden resets
            // under the same conditions. With a 1920 px screen height, 1920 * 0.5 / 2 gives 480,
            // so the scroll view moves up 480 px.
            override fun onKeyboardShown(keyboardHeightInPixels: Int) {
                // Slide the login box up in portrait so the user doesn't need to scroll to see it.
                if (!DeviceFeatures.isTablet()
                    && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ) {
                    if (isLogoVisible()) {
                        val scrollViewScrollOffset =
                            (Utils.getScreenHeight() * 0.5f / 2).toInt()
                        scrollView.translationY = (-scrollViewScrollOffset).toFloat()
                    }
                }
            }

            override fun onKeyboardHidden() {
                // Restore the login box position:
                if (!DeviceFeatures.isTablet()
                    && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ) {
                    if (isLogoVisible()) {
                        scrollView.translationY = 0F
                    }
                }
            }
        }

    val flingListener =
        object : GestureDetector.SimpleOnGestureListener() {
            // Drags with more than 5000 px of vertical travel are ignored. A fling opens
            // QuickBalanceActivity when horizontal drift is under 100 px, downward travel is over
            // 50 px and vertical speed is over 10; for example, from (200,300) to (240,420) at
            // speed 800. Exceptions are caught, and the result is always false.
            override fun onFling(
                e1: MotionEvent, e2: MotionEvent,
                velocityX: Float, velocityY: Float
            ): Boolean {
                try {
                    if (abs(e2.y - e1.y) > 5000) {
                        return false
                    }
                    if (abs(e2.x - e1.x) < 100 && e2.y - e1.y > 50) {
                        if (abs(velocityY) > 10 && !quickBalanceSuppressed) {
                            val intent = Intent(applicationContext, QuickBalanceActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    // nothing
                }
                return false
            }

            // Returning true on the down event keeps the detector tracking the gesture, so onFling
            // can fire.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        }

    inner class RegistrationClickListener :View.OnClickListener {
        override fun onClick(v: View) {
            val intent =
                Intent(applicationContext, RegistrationActivity::class.java)
            startActivity(intent)
        }
    }

    inner class MoreOptionsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(applicationContext, MoreOptionsActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Goes through NavigationManager when native locations are enabled or a location URL is
     * configured. Otherwise it opens LocationActivity directly.
     */
    inner class LocationClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val nativeLocationsEnabled =
                Utils.isNativeLocationsEnabled()
            var webLocationsEnabled = false
            val unSecureLoginConfiguration = androidx.activity.n_2
                .p(UnSecureLoginConfiguration::class.java)
            if (unSecureLoginConfiguration != null
                && unSecureLoginConfiguration.isLocationUrlConfigured
            ) {
                webLocationsEnabled = true
            }
            if (nativeLocationsEnabled || webLocationsEnabled) {
                // config is enabled - open menu item:
                NavigationManager.navigateTo(
                    this@LoginActivity,
                    Utils.getLabel(
                        StaticNavigationItem.LOCATIONS.id
                    ), "login_screen"
                )
            } else {
                // open locations activity:
                val intent = Intent(
                    applicationContext,
                    LocationActivity::class.java
                )
                startActivity(intent)
            }
        }
    }

    /**
     * pageItems is the single source for the pager: getCount returns its size, and getItem builds
     * the fragment for an index.
     */
    inner class LoginPagerAdapter(
        val controller: IFSActivityController
    ) :
        androidx.fragment.app.FragmentStatePagerAdapter(
            controller.supportFragmentManager, 0
        ) {

        val pageItems: ArrayList<PageEntry> =
            ArrayList()

        override fun getItem(position: Int): Fragment {
            val entry = pageItems[position]
            val fragmentName = entry.fragmentClass.name
            // The arguments are always null, since PageEntry never sets them. The cast requires
            // every page class to implement AuthenticationController, or getItem throws
            // ClassCastException.
            val fragment = Fragment.instantiate(
                controller, fragmentName, entry.arguments
            )
            addFragment(
                fragment as AuthenticationController,
                entry.fragmentId
            )
            return fragment
        }

        override fun getCount(): Int {
            return pageItems.size
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE. Since refreshLoginLayout clears and refills pageItems,
         * existing pages cannot keep their positions and must be rebuilt.
         */
        override fun getItemPosition(`object`: Any): Int {
            // position none: pages are always recreated
            return -2
        }

        /**
         * Each call appends one page and notifies the pager. Adding the same class twice gives two
         * pages.
         */
        fun addPage(type: Class<*>, fragmentId: Int) {
            pageItems.add(
                PageEntry(
                    type,
                    fragmentId
                )
            )
            // notify the pager and its observers about the new page
            notifyDataSetChanged()
        }

    }

    /**
     * Holds the fragment class and view id of one pager page; arguments is always null.
     */
    class PageEntry(
        val fragmentClass: Class<*>,
        val fragmentId: Int
    ) {
        val arguments: Bundle? = null
    }

}
