/*
 * Sets up process-wide state when the Android application starts and keeps the app locale in place
 * when the configuration changes. onCreate runs its steps in order: it stores the application
 * context in static holders, resolves the environment, saves the default shared preferences,
 * optionally starts Firebase and resets an init flag, caches screen size and density, resets menu
 * and logout preferences, and applies the theme and locale. Card and Visa lifecycle observers are
 * registered only when their boolean resources are true. As a WorkManager Configuration.Provider,
 * the class also supplies the configuration WorkManager is built with.
 */
package com.banking

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.widget.k_2
import androidx.core.view.w0_2
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.GeneratedBaseApplication
import com.banking.bankinglibrary.model.datacontainer.ColorContainer
import com.banking.bankinglibrary.properties.PropertyFactory
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.utils.VertifyHardErrors
import com.banking.core.net.Environment
import com.google.firebase.FirebaseApp
import com.ondotsystems.mcs.CardAppActivityLifeCycleCallback
import com.ondotsystems.mcs.CardAppLifeCycleOwner
import com.visa.mobileEnablement.inAppCore.VisaInAppCoreApplicationObserver
import app.core.DeviceFeatures
import app.util.PreferenceStore
import locks.InitLock
import logging.AppLogger

class IFSApplication : GeneratedBaseApplication(), androidx.work.Configuration.Provider {

    /**
     * The WorkManager configuration this class supplies, logging from level 4 (INFO) up.
     */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().setMinimumLoggingLevel(4).build()

    /**
     * Works on a copy of the incoming configuration, so super receives the system locale before
     * the copy is overwritten with Utils.getLocale() and pushed into the base context's resources.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val fixedConfig = Configuration(newConfig)
        super.onConfigurationChanged(fixedConfig)
        fixedConfig.setLocale(Utils.getLocale())
        baseContext.resources.updateConfiguration(fixedConfig, baseContext.resources.displayMetrics)
        // Clears the messagesLoaded flag before loading user messages again for the new
        // configuration.
        VertifyHardErrors.messagesLoaded = false
        VertifyHardErrors.loadUserMessages(this)
    }

    override fun onCreate() {
        super.onCreate()

        // These must be set before anything below reads Utils.context, including the shared
        // preferences lookup further down.
        Utils.context = applicationContext
        Utils.appContext = applicationContext

        w0_2.w = applicationContext

        // Set Environment
        val environmentString = "prod".uppercase()
        // The name is always the constant PROD. Only an IllegalArgumentException selects the
        // fallback; any other exception from the call propagates out of onCreate.
        val testEnvironment = try {
            androidx.window.layout.b_2.A(environmentString)
        } catch (e: IllegalArgumentException) {
            // Fall back to QAL1 for an unknown environment name.
            Environment.QAL1
        }
        k_2.u = testEnvironment
        // Logs both the raw name and the value actually stored, so a fallback to QAL1 shows up as
        // a mismatch.
        AppLogger.logger.log("Set Environment Value --- %s", environmentString)
        AppLogger.logger.log("Set Environment --- %s", k_2.u)

        // Save the default shared preferences
        PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(Utils.context)

        // Enable Firebase if required.
        if (Utils.shouldInitializeServices()) {
            FirebaseApp.initializeApp(this)
        }

        // Reset the glia_init flag.
        if (Utils.shouldInitializeServices()) {
            // Acquire and release the lock to wait for a current holder to finish.
            synchronized(InitLock.lock) {}
            // Written only after any thread holding InitLock.lock has released it.
            PreferenceStore.putBoolean("glia_init", false)
        }

        // Cache the display dimensions.
        val context = applicationContext

        // Every property type receives the same display size and density.
        for (propertyType in PropertyFactory.PropertyType.values()) {
            val property = PropertyFactory.getProperty(propertyType)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            property.width = size.x
            property.height = size.y

            // Store the dimensions in portrait orientation: the width is never greater than the height.
            if (property.width > property.height) {
                // Swaps the two values, so a display reported as 2400x1080 in landscape is stored
                // as width 1080, height 2400.
                val t_height = property.height
                property.height = property.width
                property.width = t_height
            }

            val dm = DisplayMetrics()
            display.getMetrics(dm)
            // Density is the display scale factor, for example 2.75 on a screen with 440 dpi.
            property.zoomFactor = dm.density
        }

        // Reset generic values that are used to highlight selected menu item.
        PreferenceStore.putInt(111, "currentSelectedMenuId")
        // Cleared on every process start, so a forced logout does not carry over into the next
        // launch.
        PreferenceStore.putBoolean("FORCE_LOGOUT", false)

        // setup the tablet toggle based on booleans in resources.
        DeviceFeatures.isTabletOverride = applicationContext.resources.getBoolean(R.bool.phone_only)
        applicationContext.setTheme(R.style.applicationTheme)

        ColorContainer.getInstance().init(applicationContext)

        // Applies the same locale as onConfigurationChanged, but changes the resources' current
        // configuration object directly.
        val config = baseContext.resources.configuration
        config.setLocale(Utils.getLocale())
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)

        // A missing or unreadable resource leaves the feature off instead of failing startup.
        val isLandaRoEnable: Boolean = try {
            Utils.getBooleanResource(com.banking.bankinglibrary.R.bool.card_hub_enabled)
        } catch (e: Exception) {
            false
        }

        // Registers activity callbacks plus a process-wide observer, so these components see both
        // activity events and foreground or background changes.
        if (isLandaRoEnable) {
            // Register lifecycle callback for the app
            registerActivityLifecycleCallbacks(CardAppActivityLifeCycleCallback())
            // Add observer for app's fore-ground and back-ground state
            ProcessLifecycleOwner.get().lifecycle.addObserver(CardAppLifeCycleOwner())
        }

        // Follows the same fallback rule as the card hub flag: any exception means false.
        val isVisaProvisionEnable: Boolean = try {
            Utils.getBooleanResource(com.banking.bankinglibrary.R.bool.visa_provision_enabled)
        } catch (e: Exception) {
            false
        }

        if (isVisaProvisionEnable) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(VisaInAppCoreApplicationObserver())
        }
    }
}
