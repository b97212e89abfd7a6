/*
 * Serves as the shared base of the library's screens: it builds the toolbar, the action bar menu
 * and the bottom navigation, keeps the session timer restarting while the user interacts, and logs
 * the user out on timeout or on request. Fragments registered in fragmentMap by container id get
 * first say, in registration order, over key presses, back navigation, session timeouts, new
 * intents and legacy dialogs. They are refreshed after navigation or through the shared
 * ControllerHandler. The static fields selectedNavId, resumedFromStop and controllerHandler are
 * shared by all screens, so onResume, onPause, onStop and startActivity each update them at a set
 * point. Subclasses place their layout with setContentLayout or setCustomContentView after
 * onCreate has run.
 */
package com.banking.bankinglibrary.controller;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.w0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MessagesActivity;
import com.banking.bankinglibrary.adapters.MenuAdapter;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.helper.GliaService;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.userConfiguration.PurchaseRewardsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.services.LogoutService;
import com.banking.bankinglibrary.utils.AppLaunchState;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.CacheManager;
import com.google.android.material.badge.BadgeDrawable;
import com.bumptech.glide.Glide;
import com.microsoft.appcenter.AppCenter;
import androidx.core.view.MenuItemCompat;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import app.core.DeviceFeatures;
import app.core.IntentLauncher;
import app.core.MessageOfTheDayDialog;
import app.core.PermissionHelper;
import app.util.PreferenceStore;
import app.core.QuickBalanceDeviceController;
import app.core.StagedTransactionStore;

import grid.GridContainerView;
import tracking.AnalyticsTracker;
import bottomnav.MenuItemTarget;
import navigation.NavigationBadgeCounter;
import app.deposit.ui.ThemeColors;
import session.SessionManager;
import router.CryptoBuyRouterInterface;
import callbacks.ActionBarHost;
import callbacks.ActionListenerView;
import callbacks.ContentHost;
import callbacks.DestroyListener;
import callbacks.NavigationItemFilter;
import callbacks.ScreenStateListener;
import callbacks.ViewEventListener;
import contracts.BackNavigationHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public abstract class IFSActivityController extends Hilt_IFSActivityController implements AuthenticationController.Listener, ContentHost, ScreenStateListener, NavigationItemFilter, View.OnClickListener, ActionBarHost, ViewEventListener, BackNavigationHost {
    /**
     * The container inside ifs_activity_layout that setContentLayout inflates a screen's layout
     * into when it does not replace the whole content view.
     */
    public LinearLayout dynamicContent;
    /**
     * Looked up by setupBottomNav and null on layouts without a bottom navigation; every use
     * checks for null first.
     */
    public BottomNavigationView bottomNav;
    public Toolbar toolbar;
    /**
     * Set to this at the start of onCreate; onMenuItemSelected sends the synthetic back key
     * through it.
     */
    public IFSActivityController self;
    public GridContainerView gridView;
    /**
     * One app-wide instance: each key or touch restarts it, onPause and onNewIntent stop it, and
     * onResume makes this screen its timeout listener.
     */
    public final QuickBalanceDeviceController sessionTimer = QuickBalanceDeviceController.getInstance();
    public boolean menuItemClicked = false;
    public boolean forceLogout = false;
    /**
     * Shared by all screens. onStop clears it, while startActivity and a restore in onCreate set
     * it. onResume calls onReturnFromStop on the fragments only while it is false, that is, after
     * the app was left without this code starting another screen.
     */
    public static boolean resumedFromStop = true;
    public boolean navItemSelecting = false;
    public boolean sessionTimedOut = false;
    /**
     * Recorded by onSessionTimeout and passed to the login screen by performLogout; -1 means no
     * timeout has been recorded.
     */
    public int sessionTimeoutType = -1;
    public CryptoBuyRouterInterface navigationHelper;
    /**
     * Set true in onPause and false in onResume; onCreate takes a saved value from the bundle when
     * there is one.
     */
    public boolean currentActivityState;
    public CacheManager commandRunner;
    /**
     * The fragment that creates and prepares the next legacy dialog; set by showDialogWithArgs, or
     * restored by class name in onRestoreInstanceState.
     */
    public AuthenticationController callerFragment;
    /**
     * Each listener gets onHostDestroyed once in onDestroy, after which the list is emptied.
     */
    public ArrayList<DestroyListener> listeners;
    public ActionBarWrapper actionBarWrapper;
    /**
     * Registered fragments keyed by container id, created lazily. As a LinkedHashMap it iterates
     * in first-registration order, and putting a new fragment under an existing id keeps that id's
     * original place. Every dispatch loop below follows this order and stops at the first fragment
     * that reports handling.
     */
    public LinkedHashMap<Integer, AuthenticationController> fragmentMap;
    /**
     * The bottom nav item id to show as selected, shared by all screens; item ids equal their
     * index, because setupBottomNav adds each item with id i.
     */
    public static int selectedNavId;
    public final ResponseDispatcher bottomNavItemListener = new ResponseDispatcher(this, 0);
    /**
     * Reselecting the current tab runs the same navigation as selecting it.
     */
    public final NavigationBarView.OnItemReselectedListener bottomNavReselectListener = item -> this.onNavItemSelected(item);
    /**
     * Created on the first resume and then shared; onResume points its controller at the resumed
     * screen and onPause clears it.
     */
    public static ControllerHandler controllerHandler;

    /**
     * The platform's default for this three-argument form calls the two-argument form below, which
     * is the step that lets the caller fragment prepare the dialog.
     */
    @Override
    public final void onPrepareDialog(final int i, final Dialog dialog, final Bundle bundle) {
        super.onPrepareDialog(i, dialog, bundle);
    }

    /**
     * Closes the keyboard first, then lets the fragment that asked for the dialog fill it in; with
     * no caller fragment the dialog is shown exactly as it was created.
     */
    @Override
    public final void onPrepareDialog(final int id, final Dialog dialog) {
        this.hideKeyboard();
        if (this.callerFragment != null) {
            this.callerFragment.prepareDialog(id, dialog);
        }
    }

    /**
     * Builds the notification badge total. It is 0 for a signed-out user; otherwise it starts from
     * the stored NEW_NOTIFICATION_COUNT and adds one for a staged transaction and one for a new
     * message of the day. Example: a stored count of 2 with both extras present gives 4.
     */
    public static int getNotificationCount() {
        if (!SessionManager.getInstance().loggedIn) {
            return 0;
        }
        int n = PreferenceStore.getInt("NEW_NOTIFICATION_COUNT");
        if (Utils.isStagedTransactionsEnabled() && StagedTransactionStore.hasStagedTransaction()) {
            ++n;
        }
        if (!TextUtils.isEmpty(MessageOfTheDayDialog.getMessageOfTheDay2(false)) && MessageOfTheDayDialog.hasNewMessage()) {
            ++n;
        }
        int n2 = 0;
        boolean b = false;
        // The unseen-feature count is added in one of two cases only: the stored app_state is the
        // upgrade state, or purchase rewards is enabled, hasActivePR is set, and z_2.p() returns
        // more than zero.
        if (PreferenceStore.contains("app_state") && PreferenceStore.getString("app_state").equals(AppLaunchState.APP_UPGRADE.getStateName())) {
            b = true;
        }
        if (b) {
            // On upgrade the feature list is refreshed before it is read.
            Utils.updateNewFeatures();
            final String prefsName = Utils.getUserPreferencesName(androidx.appcompat.widget.k_2.i0());
            // A comma-separated list; each entry not yet viewed adds one. Example: "a,b,c" with
            // only b viewed adds 2. When the preference is missing, nothing is added.
            final String string = Utils.appContext.getSharedPreferences(prefsName, 0).getString("user_new_feature", null);
            if (string != null) {
                final String[] split = string.split(",");
                for (int length = split.length, i = 0; i < length; ++i) {
                    if (!Utils.isFeatureViewed(split[i])) {
                        ++n2;
                    }
                }
                n += n2;
            }
        } else if (((PurchaseRewardsConfiguration) androidx.sqlite.db.framework.d_2.t(PurchaseRewardsConfiguration.class)).isEnabled() && PreferenceStore.getBoolean("hasActivePR") && kotlinx.coroutines.z_2.p() > 0) {
            final String prefsName = Utils.getUserPreferencesName(androidx.appcompat.widget.k_2.i0());
            final String string = Utils.appContext.getSharedPreferences(prefsName, 0).getString("user_new_feature", null);
            if (string != null) {
                final String[] split = string.split(",");
                for (int length = split.length, i = 0; i < length; ++i) {
                    if (!Utils.isFeatureViewed(split[i])) {
                        ++n2;
                    }
                }
                n += n2;
            }
        }
        return n;
    }

    @Override
    public final void onPrepareTransition() {
    }

    @Override
    public final void setActionBarVisible(final boolean b) {
        if (this.actionBarWrapper != null) {
            this.actionBarWrapper.setVisible(b);
        }
    }

    @Override
    public final boolean isMenuItemClicked() {
        return this.menuItemClicked;
    }

    /** Back leaves the signed-in area only from the screen the sign-in opens, which says so. */
    @Override
    public boolean isLogoutPromptEnabled() {
        return false;
    }

    @Override
    public final void setActionBarTitle(final String s) {
        if (this.actionBarWrapper != null) {
            this.actionBarWrapper.setTitle(s);
        }
    }

    /**
     * Routes every action bar item to onMenuItemSelected, so a subclass needs to override only
     * that method.
     */
    @Override
    public boolean onActionItemSelected(final int n) {
        return this.onMenuItemSelected(n);
    }

    /** The screens' own menu handling overrides this and falls back to it. */
    public boolean onMenuItemSelected(final int n) {
        // Returns true for the logout, home and notification ids. Any other id returns false, so
        // onOptionsItemSelected passes the item to the next listener or to the platform.
        boolean b = true;
        if (n == R.id.app_header_logout) {
            AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR);
            // logout only asks the registered fragments to act; with none registered it just
            // resets the nav selection.
            this.logout();
        } else if (n == android.R.id.home) {
            // Sends key events with action 0 (down) then 1 (up) and key code 4 (back), so the home
            // arrow goes through the same back handling as the back key.
            this.self.dispatchKeyEvent(new KeyEvent(0, 4));
            this.self.dispatchKeyEvent(new KeyEvent(1, 4));
        } else if (n == R.id.app_header_notification) {
            this.startActivity(new Intent(this.getApplicationContext(), MessagesActivity.class));
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Each fragment in map order may take over the timeout, and the first one that returns true
     * ends the call here. Otherwise only a signed-in user is logged out, and the type is stored
     * before performLogout so the login intent can carry it.
     */
    @Override
    public void onSessionTimeout(final int n) {
        if (this.fragmentMap != null) {
            for (final Integer i : this.fragmentMap.keySet()) {
                if (this.fragmentMap.get(i).handleSessionTimeout(n)) {
                    return;
                }
            }
        }
        if (SessionManager.getInstance().loggedIn) {
            this.sessionTimedOut = true;
            this.sessionTimeoutType = n;
            this.startService(new Intent(this, LogoutService.class));
            this.performLogout();
        }
    }

    /**
     * A null fragment is ignored. Only the map changes here; the fragment manager is not touched.
     * This is synchronized with the other methods that change the map.
     */
    public final synchronized void addFragment(final AuthenticationController authenticationController, final int n) {
        if (authenticationController != null) {
            if (this.fragmentMap == null) {
                this.fragmentMap = new LinkedHashMap<>();
            }
            this.fragmentMap.put(n, authenticationController);
        }
    }

    /**
     * For a screen that hosts no SessionFragment: adds a headless one and registers it for container
     * n, so that the toolbar's Log Out asks first, as on the other screens.
     */
    public final void addSessionFragment(final int n) {
        final SessionFragment session = new SessionFragment();
        // commitNow attaches the fragment at once, not on a later frame, so it is in place by the
        // time it is registered.
        this.getSupportFragmentManager().beginTransaction().add(session, "Session").commitNow();
        this.addFragment(session, n);
    }

    /**
     * Replaces the container's content and puts the change on the back stack.
     */
    public final synchronized void showFragment(final AuthenticationController authenticationController, final int n) {
        this.addFragmentTransaction(authenticationController, n, true);
    }

    @Override
    public final void showDialogWithArgs(final int n, final Bundle bundle) {
        // The bundle must not be null. The caller is found before showDialog runs, so
        // onCreateDialog and onPrepareDialog reach it; an unknown class name leaves it null and
        // onCreateDialog then returns null.
        this.callerFragment = this.findFragmentByClassName(bundle.getString("Caller Fragment"));
        this.showDialog(n);
    }

    /**
     * commit runs later, but the map is updated at once, so getFragment returns the new fragment
     * before it is attached. Returns false and does nothing for a null fragment.
     */
    public final synchronized boolean addFragmentTransaction(final AuthenticationController authenticationController, final int n, final boolean b) {
        if (authenticationController != null) {
            final androidx.fragment.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(n, authenticationController, null);
            if (b) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            if (this.fragmentMap == null) {
                this.fragmentMap = new LinkedHashMap<>();
            }
            this.fragmentMap.put(n, authenticationController);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Any key press counts as activity and restarts the session timeout.
        final QuickBalanceDeviceController sessionTimer = this.sessionTimer;
        if (sessionTimer != null) {
            sessionTimer.cancelTimer();
            sessionTimer.startTimer();
        }
        boolean handled = false;
        // Fragments see the key first, in map order; only when none handles it does the normal
        // window dispatch run.
        if (this.fragmentMap != null) {
            final Iterator iterator = this.fragmentMap.keySet().iterator();
            while (iterator.hasNext()) {
                if ((handled = this.fragmentMap.get(iterator.next()).handleKeyEvent(keyEvent))) {
                    break;
                }
            }
        }
        if (!handled) {
            return super.dispatchKeyEvent(keyEvent);
        }
        return handled;
    }

    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // Any touch counts as activity and restarts the session timeout.
        final QuickBalanceDeviceController sessionTimer = this.sessionTimer;
        if (sessionTimer != null) {
            sessionTimer.cancelTimer();
            sessionTimer.startTimer();
        }
        // Views handle the touch first; the keyboard check below only looks at where the touch
        // ended.
        final boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        final View getCurrentFocus = this.getCurrentFocus();
        // Only action 1 is checked. When nothing has focus, the keyboard is closed.
        if (motionEvent.getAction() == 1) {
            if (getCurrentFocus != null) {
                final float rawX = motionEvent.getRawX();
                final float rawY = motionEvent.getRawY();
                final int[] array = new int[2];
                getCurrentFocus.getLocationOnScreen(array);
                final int left = array[0];
                final int top = array[1];
                int n;
                // The bounds test is strict. Example: a field at (100, 200) that is 300 by 50
                // keeps the keyboard for a touch at (150, 220), but not for one at (450, 220) or
                // at exactly x = 100.
                if (rawX > left && rawX < getCurrentFocus.getWidth() + left && rawY > top && rawY < getCurrentFocus.getHeight() + top) {
                    n = 1;
                } else {
                    n = 0;
                }
                // A touch outside the focused text field closes the keyboard
                if (n == 0 && getCurrentFocus instanceof EditText) {
                    this.hideKeyboard();
                }
            } else {
                this.hideKeyboard();
            }
        }
        return dispatchTouchEvent;
    }

    /**
     * Requires fragmentMap to exist; ControllerHandler checks that before it calls this.
     */
    public final void refreshFragments() {
        for (final Integer i : this.fragmentMap.keySet()) {
            this.fragmentMap.get(i).refreshContent();
        }
    }

    public void hideKeyboard() {
        // Acts only when the configuration's keyboardHidden is 1. The decor view's token is used,
        // so it works whichever view has focus.
        if (this.getResources().getConfiguration().keyboardHidden == 1) {
            ((InputMethodManager) this.getSystemService("input_method")).hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public final void showSnackbar(final int n) {
        final String string = this.getString(n);
        final View viewById = this.getWindow().getDecorView().findViewById(android.R.id.content);
        // Nothing is shown when the window has no content view.
        if (viewById != null) {
            Snackbar.make(viewById, string, -1).show();
        }
    }

    /** Shows or hides the bottom navigation of a screen whose layout has one. */
    public final void setNavigationVisibility(final int i) {
        if (this.bottomNav != null) {
            this.bottomNav.setVisibility(i);
        }
    }

    /** The bottom nav position the next resume selects, unless the intent names one. */
    public final void setBottomNavSelection(final int i) {
        IFSActivityController.selectedNavId = i;
    }

    /** Called when the user leaves this screen for another one from the menu. */
    public void onScreenLeave(final int screenId) {
    }

    /** Called once the action bar's custom view is in place, for a screen that puts a search field there. */
    public void setupSearchField() {
    }

    /** How the screen gives way to the keyboard: the window's soft input mode. */
    public final void setScreenMode(final int mode) {
        this.getWindow().setSoftInputMode(mode);
    }

    /** The action bar menu's signed-in actions: Messages and the logout item. */
    public final void setMenuVisibility(final int i) {
        // Unlike setLogoutVisibility, this needs actionBarWrapper to exist already, so it may only
        // be called after onCreate.
        this.actionBarWrapper.setMenuItemVisible(R.id.app_header_notification, i == View.VISIBLE);
        this.setLogoutVisibility(i);
    }

    @Override
    public final void setLogoutVisibility(final int i) {
        // On tablets the layout's Btn_Logout follows the same visibility, and its click reaches
        // onClick and then logout. On tablets the button is left as it is while the wrapper is
        // null.
        if (DeviceFeatures.isTablet()) {
            if (this.actionBarWrapper != null) {
                this.actionBarWrapper.setLogoutVisibility(i);
                final Button button = (Button) this.findViewById(R.id.Btn_Logout);
                if (button != null) {
                    button.setVisibility(i);
                    button.setOnClickListener((View.OnClickListener) this);
                }
            }
        } else if (this.actionBarWrapper != null) {
            this.actionBarWrapper.setLogoutVisibility(i);
        }
    }

    /**
     * Subclasses map fragment classes to container ids so that onCreate can register fragments
     * restored by the fragment manager; the empty default skips that step.
     */
    public Map<Class<? extends AuthenticationController>, Integer> getFragmentIdMap() {
        return Collections.emptyMap();
    }

    public final int getSelectedNavId() {
        // An explicit BOTTOM_NAV_SELECTION_ID extra wins. Otherwise an SSO item is found by the
        // intent's KEY_SSO_WEBVIEW_TITLE, and any other item by its configured label. The result
        // is -1 when the screen reports no current nav item.
        final int intExtra = this.getIntent().getIntExtra("BOTTOM_NAV_SELECTION_ID", -1);
        if (intExtra == -1) {
            final StaticNavigationItem currentNavItem = this.getCurrentNavItem();
            int navId;
            if (currentNavItem != null) {
                if (currentNavItem.getType() == Item.Type.SSO) {
                    navId = NavigationManager.getItemIndex(this.getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
                } else {
                    final Item navItem = NavigationManager.findNavItem(currentNavItem.getId());
                    navId = NavigationManager.getItemIndex((String) ((navItem != null) ? navItem.fetchLabel() : null));
                }
            } else {
                navId = -1;
            }
            return navId;
        }
        return intExtra;
    }

    public final AuthenticationController findFragmentByClassName(final String className) {
        // Matches the exact runtime class name and returns the first match in map order; returns
        // null for a null name or an empty registry.
        if (className != null && this.fragmentMap != null) {
            for (final Integer i : this.fragmentMap.keySet()) {
                final AuthenticationController authenticationController = this.fragmentMap.get(i);
                if (authenticationController.getClass().getName().equals(className)) {
                    return authenticationController;
                }
            }
        }
        return null;
    }

    @Override
    public void onDismissed() {
    }

    public final synchronized AuthenticationController getFragment(final int i) {
        AuthenticationController authenticationController;
        if (this.fragmentMap != null) {
            authenticationController = this.fragmentMap.get(i);
        } else {
            authenticationController = null;
        }
        return authenticationController;
    }

    /**
     * Subclasses return the nav item they show. With the default null, getTitleText gives "" and
     * getSelectedNavId gives -1 unless the intent names a position.
     */
    public StaticNavigationItem getCurrentNavItem() {
        return null;
    }

    public String getTitleText() {
        final StaticNavigationItem currentNavItem = this.getCurrentNavItem();
        String title;
        if (currentNavItem != null) {
            // A configured label takes precedence over the item's built-in string resource.
            final Item navItem = NavigationManager.findItem(currentNavItem.getId());
            if (navItem != null) {
                title = navItem.fetchLabel();
            } else {
                title = Utils.getResourceString(currentNavItem.getLabelResourceId());
            }
        } else {
            title = "";
        }
        return title;
    }

    public void logout() {
        // Asks each fragment in map order to handle back navigation and stops at the first one
        // that does. The selection is reset to 0 in any case, so the next signed-in resume selects
        // item 0.
        if (this.fragmentMap != null) {
            final Iterator iterator = this.fragmentMap.keySet().iterator();
            while (iterator.hasNext()) {
                if (this.fragmentMap.get(iterator.next()).handleBackNavigation()) {
                    break;
                }
            }
        }
        IFSActivityController.selectedNavId = 0;
    }

    public void onClick(final View view) {
        // Only the tablet Btn_Logout has this screen as its click listener, through
        // setLogoutVisibility.
        if (view.getId() == R.id.Btn_Logout) {
            this.logout();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // applyTheme must run before super.onCreate and before any view is inflated, so the window
        // and the layout use the chosen theme.
        this.self = this;
        this.navItemSelecting = false;
        this.applyTheme();
        super.onCreate(bundle);
        // App Center starts only once, however many screens are created.
        if (!AppCenter.isConfigured()) {
            AppCenter.start(this.getApplication(), Crashes.class, Analytics.class);
        }

        final int primaryColor = ThemeColors.getPrimaryColor();
        int statusBarColor;
        // For the values -1 and -16777216 the primary color is used for the status bar as it is;
        // any other value is passed through k_2.S with 12.
        if (primaryColor != -1 && primaryColor != -16777216) {
            statusBarColor = androidx.appcompat.widget.k_2.S(primaryColor, 12);
        } else {
            statusBarColor = primaryColor;
        }
        final Window window = this.getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(statusBarColor);
        if (statusBarColor == -1) {
            window.getDecorView().setSystemUiVisibility(8192);
        }

        boolean b = false;
        // A failure reading the resource leaves the curtain off.
        try {
            b = Utils.getResourceBoolean(R.bool.security_curtain_enabled);
        }
        catch (Exception e) {
            e.getMessage();
            Utils.logDebug();
        }
        // Security curtain: keep the window content out of screenshots and recents
        if (b) {
            this.getWindow().setFlags(8192, 8192);
        }
        // The window flags above are set before the layout is inflated.
        this.setContentView(R.layout.ifs_activity_layout);
        (this.toolbar = (Toolbar) this.findViewById(R.id.common_toolbar)).setBackgroundColor(ThemeColors.getPrimaryColor());
        toolbar.setTitleTextColor(ThemeColors.getTextColor());
        toolbar.getOverflowIcon().setTint(ThemeColors.getTextColor());
        this.dynamicContent = (LinearLayout) this.findViewById(R.id.dynamic_content);
        this.actionBarWrapper = new ActionBarWrapper(this);
        this.setSupportActionBar(toolbar);
        // Registers this screen as an action listener, so onOptionsItemSelected reaches
        // onMenuItemSelected; the contains check keeps it to a single entry.
        ArrayList actionListeners = this.actionBarWrapper.actionListeners;
        if (!actionListeners.contains(this)) {
            actionListeners.add(this);
        }
        this.actionBarWrapper.setHomeButtonEnabled(true);
        // The menu resource matches the light or dark theme that applyTheme chose.
        if (ColorContainer.getInstance().assetIsLight()) {
            this.actionBarWrapper.menuResId = R.menu.ab_basic_menu;
        } else {
            this.actionBarWrapper.menuResId = R.menu.ab_basic_menu_dark;
        }
        this.actionBarWrapper.logoutItemId = R.id.app_header_logout;
        // A non-null bundle means the screen is being recreated. Setting resumedFromStop keeps
        // onResume from calling onReturnFromStop, and restored fragments whose exact class is in
        // getFragmentIdMap are registered again, so callerFragment lookups and dispatch keep
        // working.
        if (bundle != null) {
            IFSActivityController.resumedFromStop = true;
            this.currentActivityState = bundle.getBoolean("CurrentActivityState", this.currentActivityState);
            final Map fragmentIdMap = this.getFragmentIdMap();
            if (!fragmentIdMap.isEmpty()) {
                final Iterator<Fragment> iterator = this.getSupportFragmentManager().getFragments().iterator();
                while (iterator.hasNext()) {
                    final Fragment fragment = iterator.next();
                    final Class<?> class1 = fragment.getClass();
                    if (fragmentIdMap.containsKey(class1)) {
                        this.addFragment((AuthenticationController) fragment, (Integer) fragmentIdMap.get(class1));
                    }
                }
            }
        }
        // The title is set last, once getCurrentNavItem can answer from the subclass.
        this.setActionBarTitle(this.getTitleText());
    }

    @Override
    public final Dialog onCreateDialog(final int n) {
        Dialog dialog;
        if (this.callerFragment != null) {
            dialog = this.callerFragment.createDialog(n);
        } else {
            dialog = null;
        }
        return dialog;
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        final ActionBarWrapper actionBarWrapper = this.actionBarWrapper;
        // The action bar is fetched lazily, because the wrapper is created before
        // setSupportActionBar runs.
        if (actionBarWrapper.actionBar == null) {
            actionBarWrapper.actionBar = actionBarWrapper.activity.getSupportActionBar();
        }
        actionBarWrapper.menu = menu;
        final MenuInflater menuInflater = actionBarWrapper.activity.getMenuInflater();
        final int n = actionBarWrapper.menuResId;
        if (-1 != n) {
            menuInflater.inflate(n, menu);
        }
        int i = 0;
        final int size = menu.size();
        while (i < size) {
            final MenuItem item = menu.getItem(i);
            final int itemId = item.getItemId();
            final SparseArray<ActionBarWrapper.ItemState> itemStates = actionBarWrapper.itemStates;
            ActionBarWrapper.ItemState itemState;
            // The first time an item is seen, its inflated visibility and enabled state are
            // stored. Later menu rebuilds reapply the stored state, so changes made through the
            // wrapper survive invalidateOptionsMenu.
            if ((itemState = itemStates.get(itemId)) == null) {
                itemState = new ActionBarWrapper.ItemState();
                itemState.visible = item.isVisible();
                itemState.enabled = item.isEnabled();
                itemStates.put(itemId, itemState);
            }
            item.setVisible(itemState.visible);
            item.setEnabled(itemState.enabled);
            // The logout icon is swapped only when the item's title is the logout keyword string;
            // the icon is tinted with the theme text color.
            if (item.getItemId() == R.id.app_header_logout && item.getTitle().equals(Utils.getResourceString(R.string.logout_keyword))) {
                final Drawable logoutIcon = Utils.getResourceDrawable(R.drawable.ic_logout);
                logoutIcon.setColorFilter(ThemeColors.getTextColor(), PorterDuff.Mode.SRC_ATOP);
                item.setIcon(logoutIcon);
                item.setShowAsAction(2);
                MenuItemCompat.setContentDescription(item, Utils.getResourceString(R.string.logout_keyword));
            }
            final View actionView = item.getActionView();
            // Custom action views report to the wrapper, and their visibility and enabled state
            // follow the stored state.
            if (actionView != null && actionView instanceof ActionListenerView) {
                final ActionListenerView mActionBarItem = (ActionListenerView) actionView;
                mActionBarItem.setActionListener(actionBarWrapper);
                itemState.actionView = mActionBarItem;
                mActionBarItem.setVisibility(itemState.visible ? 0 : 8);
                itemState.actionView.setEnabled(itemState.enabled);
            }
            ++i;
        }
        actionBarWrapper.refreshMenuItems();
        actionBarWrapper.refreshActionViews();
        // Shows or hides the bar to match what the wrapper last recorded.
        if (actionBarWrapper.actionBar != null) {
            if (actionBarWrapper.actionBarShown) {
                actionBarWrapper.actionBar.show();
            } else {
                actionBarWrapper.actionBar.hide();
            }
        }
        actionBarWrapper.onMenuCreated();
        // Runs after the menu and its action views exist, so a subclass can find its search field
        // there.
        this.setupSearchField();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.actionBarWrapper != null) {
            // Removes the listeners so the wrapper no longer calls back into this screen.
            this.actionBarWrapper.actionListeners.clear();
        }
        if (this.listeners != null) {
            for (final DestroyListener destroyListener : this.listeners) {
                destroyListener.onHostDestroyed(this);
            }
            this.listeners.clear();
        }
    }

    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean handled = false;
        // Only the first press of key code 4 goes to the fragments; repeats and other keys go
        // straight to the platform.
        if (this.fragmentMap != null && keyEvent.getKeyCode() == 4 && keyEvent.getRepeatCount() == 0) {
            final Iterator iterator = this.fragmentMap.keySet().iterator();
            while (iterator.hasNext()) {
                if ((handled = this.fragmentMap.get(iterator.next()).handleKeyEvent(n, keyEvent))) {
                    break;
                }
            }
        }
        if (!handled) {
            return super.onKeyDown(n, keyEvent);
        }
        return handled;
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first, so getSelectedNavId reads its extras.
        this.setIntent(intent);
        // When a nav position resolves, the screen swaps without animation and the session timer
        // is stopped as in onPause; onResume then restarts it.
        if (this.getSelectedNavId() != -1) {
            this.overridePendingTransition(0, 0);
            final long currentTimeMillis = System.currentTimeMillis();
            final QuickBalanceDeviceController sessionTimer = this.sessionTimer;
            sessionTimer.lastActiveTime = currentTimeMillis;
            sessionTimer.stopTimer();
            sessionTimer.timeoutListener = null;
        }
        if (this.fragmentMap != null) {
            // Every registered fragment gets the intent; none can stop the others from seeing it.
            final Iterator iterator = this.fragmentMap.keySet().iterator();
            while (iterator.hasNext()) {
                this.fragmentMap.get(iterator.next()).onNewIntent(intent);
            }
        }
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean b = false;
        if (this.actionBarWrapper != null) {
            // Listeners are asked in registration order, and once one returns true the rest are
            // skipped.
            for (final Object actionBarHost : this.actionBarWrapper.actionListeners) {
                if (b) {
                    continue;
                }
                b = ((ActionBarHost) actionBarHost).onActionItemSelected(menuItem.getItemId());
            }
        }
        if (!b) {
            return super.onOptionsItemSelected(menuItem);
        }
        return b;
    }

    @Override
    public void onPause() {
        // Records the pause time and detaches the timer listener, so no timeout fires into a
        // paused screen.
        this.currentActivityState = true;
        final long currentTimeMillis = System.currentTimeMillis();
        final QuickBalanceDeviceController sessionTimer = this.sessionTimer;
        sessionTimer.lastActiveTime = currentTimeMillis;
        sessionTimer.stopTimer();
        sessionTimer.timeoutListener = null;
        // Messages sent while no screen is resumed find no controller and are ignored.
        if (IFSActivityController.controllerHandler != null) {
            IFSActivityController.controllerHandler.controller = null;
        }
        super.onPause();
    }

    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        // Only request code 5, the phone-call request, is handled here.
        if (n != 5) {
            super.onRequestPermissionsResult(n, array, array2);
            return;
        }
        // Cleared whatever the outcome.
        PermissionHelper.permissionRequested = false;
        if (PermissionHelper.allGranted(array2)) {
            // With every permission granted, the configured institution phone number is called and
            // the call is tracked.
            Utils.callPhoneNumber(((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
            AnalyticsTracker.trackEvent(IfsAppEvent.CALL);
        } else if (SessionManager.getInstance().loggedIn) {
            PermissionHelper.showSettingsDialog(this, R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, false);
        } else {
            PermissionHelper.showSettingsDialog(this, R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            // Reverses onSaveInstanceState. This finds the fragment only if it is registered again
            // by now, through getFragmentIdMap in onCreate or a setContentLayout call made in the
            // subclass's onCreate.
            this.callerFragment = this.findFragmentByClassName(bundle.getString("KEY_DIALOG_FRAGMENT"));
            // The key is removed so that a later restore does not reuse it.
            bundle.remove("KEY_DIALOG_FRAGMENT");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes this the screen Utils refers to while it is in the foreground.
        Utils.activityController = this;
        final int selectedNavId = this.getSelectedNavId();
        // An explicit or resolved nav position replaces the shared selection; -1 keeps the last
        // one.
        if (SessionManager.getInstance().loggedIn && this.bottomNav != null) {
            if (selectedNavId != -1 && selectedNavId != IFSActivityController.selectedNavId) {
                IFSActivityController.selectedNavId = selectedNavId;
            }
            if (IFSActivityController.selectedNavId != this.bottomNav.getSelectedItemId()) {
                // The listeners are detached while the selection is set in code, so the change
                // does not start navigation; they are attached again just below.
                this.bottomNav.setOnItemSelectedListener(null);
                this.bottomNav.setOnItemReselectedListener(null);
                this.bottomNav.setSelectedItemId(IFSActivityController.selectedNavId);
            }
            this.bottomNav.setItemIconTintList(ColorConfig.getNavigationTint());
            this.bottomNav.setItemTextColor(ColorConfig.getNavigationTint());
            this.bottomNav.setOnItemSelectedListener(this.bottomNavItemListener);
            this.bottomNav.setOnItemReselectedListener(this.bottomNavReselectListener);
        }
        if (NavigationBadgeCounter.enabled) {
            this.actionBarWrapper.setHomeButtonEnabled(true);
        }
        final Context applicationContext = this.getApplicationContext();
        boolean b = false;
        try {
            // Bit 2 of the application flags marks a debuggable build; if the package cannot be
            // found, the build is treated as debuggable.
            final int flags = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), 0).flags;
            int n2 = 0;
            if ((flags & 0x2) != 0x0) {
                n2 = 1;
            }
            b = (n2 != 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            b = true;
        }
        // A debuggable build with an attached debugger closes the screen
        if (b && Debug.isDebuggerConnected()) {
            this.finish();
        }
        final QuickBalanceDeviceController sessionTimer = this.sessionTimer;
        // This screen now receives timeouts. forceLogout is true when the timer has already passed
        // its limit.
        sessionTimer.timeoutListener = this;
        this.forceLogout = sessionTimer.isTimedOut(System.currentTimeMillis());
        // A stored signed-in status without a live login state ends the session and sets
        // FORCE_LOGOUT, so the logout is recorded in preferences.
        if (SessionManager.getInstance().loginState == -1 && PreferenceStore.getBoolean("LOGIN_STATUS")) {
            SessionManager.getInstance().setSessionActive(false);
            this.forceLogout = true;
            PreferenceStore.putBoolean("FORCE_LOGOUT", true);
        }
        this.currentActivityState = false;
        if (IFSActivityController.controllerHandler == null) {
            IFSActivityController.controllerHandler = new ControllerHandler();
        }
        IFSActivityController.controllerHandler.controller = this;
        // Runs only after onStop, when neither startActivity nor a restore has set the flag again.
        if (!IFSActivityController.resumedFromStop && this.fragmentMap != null) {
            for (final Integer i : this.fragmentMap.keySet()) {
                this.fragmentMap.get(i).onReturnFromStop();
            }
        }
        final Intent getIntent = this.getIntent();
        // An ACTION_SOURCE extra of 1 logs out once. The extra is removed so that later resumes do
        // not repeat it.
        if (getIntent.hasExtra("com.banking.utils.ACTION_SOURCE")) {
            if (1 == getIntent.getIntExtra("com.banking.utils.ACTION_SOURCE", 0)) {
                this.logout();
            }
            getIntent.removeExtra("com.banking.utils.ACTION_SOURCE");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        // Stores the caller fragment's class name, which onRestoreInstanceState uses to find the
        // fragment again.
        if (this.callerFragment != null) {
            bundle.putString("KEY_DIALOG_FRAGMENT", this.callerFragment.getClass().getName());
        }
        // On bill pay screens each registered fragment is saved under its container id as a string
        // key.
        if (this.isBillPayScreen() && this.fragmentMap != null) {
            final Iterator iterator = this.fragmentMap.keySet().iterator();
            while (iterator.hasNext()) {
                final int intValue = (Integer) iterator.next();
                Objects.toString(this.fragmentMap.get(intValue));
                Utils.logDebug();
                this.getSupportFragmentManager().putFragment(bundle, String.valueOf(intValue), (Fragment) this.fragmentMap.get(intValue));
            }
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStop() {
        // Leaving the screen marks the next resume as a return from stop, unless startActivity
        // sets the flag first.
        IFSActivityController.resumedFromStop = false;
        super.onStop();
    }

    public boolean isBillPayScreen() {
        return this instanceof BillPayActivity;
    }

    public final void performLogout() {
        final Application application = this.getApplication();
        PreferenceStore.getBoolean("glia_init");
        // From SDK 29 on, GliaService is sent a "stop foreground" action as a foreground service
        // start.
        if (application != null && Build.VERSION.SDK_INT >= 29) {
            final Intent intent = new Intent(application, GliaService.class);
            intent.setAction("stop foreground");
            androidx.core.content.ContextCompat.startForegroundService(application, intent);
        }
        // Marks the user signed out, then clears web cookies and web storage, ends the session and
        // stops the timer before the login screen opens.
        Utils.setUserLoggedIn(false);
        w0_2.x = false;
        CookieSyncManager.createInstance((Context) this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        WebStorage.getInstance().deleteAllData();
        SessionManager.getInstance().setSessionActive(false);
        this.sessionTimer.stopTimer();
        final Intent intent2 = new Intent(this.getApplicationContext(), LoginActivity.class);
        // A timeout logout passes its flag and type on to the login screen.
        if (this.sessionTimedOut) {
            intent2.putExtra("timeout", true);
            intent2.putExtra("KEY_SESSION_TIMEOUT_TYPE", this.sessionTimeoutType);
        }
        intent2.putExtra("keyRestartGroup", true);
        intent2.addFlags(67108864);
        this.startActivity(intent2);
        final int viewType = MenuAdapter.VIEW_TYPE_ITEM;
        PreferenceStore.putResourceId(R.drawable.icon_log, "screenId");
        // navigationHelper must be set before this runs, because it is used without a null check.
        this.navigationHelper.clearRouting();
        // After the routing and cached data are cleared, analytics is pointed at this screen, and
        // its session id and enabled state are reset.
        CacheManager.clear();
        AnalyticsTracker.setCurrentActivity(this);
        AnalyticsTracker.setUserId(SessionManager.getInstance().userId);
        final String analyticsScreenName = "";
        SessionManager.getInstance().analyticsScreenName = analyticsScreenName;
        AnalyticsTracker.setSessionId(analyticsScreenName);
        final boolean analyticsEnabled = false;
        SessionManager.getInstance().analyticsEnabled = analyticsEnabled;
        AnalyticsTracker.setAnalyticsEnabled(analyticsEnabled);
    }

    public final void onNavItemSelected(final MenuItem menuItem) {
        // Finds the configured item whose label equals the tapped item's title text; with no
        // match, nothing is opened.
        final Item menuItemTitle = (Item) NavigationManager.getBottomNavItems()
                .stream()
                .filter(item -> item.fetchLabel().equals(String.valueOf(menuItem.getTitle())))
                .findAny()
                .orElse(null);
        if (menuItemTitle != null) {
            this.navItemSelecting = true;
            final String featureId = menuItemTitle.getFeatureId();
            // The accounts feature opens through IntentLauncher and sets Utils.selectedFeatureId;
            // any other item goes through NavigationManager.
            if (featureId != null && featureId.equalsIgnoreCase(StaticNavigationItem.ACCOUNTS.getId())) {
                Utils.selectedFeatureId = featureId;
                IntentLauncher.launch(this.navigationHelper, this, null);
            } else {
                NavigationManager.navigateTo(this, menuItemTitle);
            }
        }
        // Fragments are told about the navigation even when no item matched.
        this.notifyFragmentsRefresh();
    }

    public void notifyFragmentsRefresh() {
        if (this.fragmentMap != null) {
            for (final Integer i : this.fragmentMap.keySet()) {
                final AuthenticationController authenticationController = this.fragmentMap.get(i);
                if (authenticationController != null) {
                    authenticationController.handleNavigation();
                }
            }
        }
    }

    @Override
    public final void startActivity(final Intent intent) {
        // Set before the launch, so coming back from a screen this code started does not count as
        // a return from stop.
        IFSActivityController.resumedFromStop = true;
        super.startActivity(intent);
        // Each launch through here uses the fade animation pair.
        this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Only unregisters the fragment; it stays in the fragment manager.
     */
    public final synchronized void removeFragment(final int n) {
        if (this.fragmentMap != null) {
            this.fragmentMap.remove(n);
        }
    }

    /** The screen kind code a screen reports (6 image processing, 7 splash); 0 when it sets none. */
    public int getScreenType() {
        return 0;
    }

    public void applyTheme() {
        // Chooses the light or dark application theme to match ColorContainer; onCreate calls it
        // before super.onCreate.
        if (ColorContainer.getInstance().assetIsLight()) {
            this.setTheme(R.style.applicationTheme);
        } else {
            this.setTheme(R.style.applicationThemeDark);
        }
    }

    /**
     * With b false, layout n is inflated into dynamicContent, below the shared toolbar. With b
     * true it replaces the whole content view. After that, the bottom nav, the tablet grid and the
     * header shadow are set up for the new views.
     */
    public final void setContentLayout(final int n, final boolean b, final int[] array) {
        int i = 0;
        if (!b) {
            this.dynamicContent.addView(this.getLayoutInflater().inflate(n, (ViewGroup) this.dynamicContent, false));
        } else {
            this.setContentView(n);
        }
        this.setupBottomNav();
        final View viewById = this.findViewById(R.id.gridviewcontainer);
        // Only on tablets, and only if the layout has a GridContainerView, is the grid wired to
        // this screen.
        if (DeviceFeatures.isTablet() && viewById != null && viewById instanceof GridContainerView) {
            (this.gridView = (GridContainerView) viewById).setGridClickListener(this);
            this.gridView.attach(this);
        }
        final View viewById2 = this.findViewById(R.id.header_drop_shadow);
        if (viewById2 != null && !ColorContainer.getInstance().getHasShadow()) {
            viewById2.setVisibility(8);
        }
        // Fragments are registered by the ids in array only for a screen that is not bill pay and
        // has no registry yet; once a registry exists, array is ignored.
        if (!this.isBillPayScreen() && this.fragmentMap == null && array != null && array.length > 0) {
            this.fragmentMap = new LinkedHashMap<>();
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            while (i < array.length) {
                // A container id whose fragment does not exist yet is left out (addFragment skips
                // a null fragment); addFragment or addFragmentTransaction registers it once added.
                this.addFragment((AuthenticationController) supportFragmentManager.findFragmentById(array[i]), array[i]);
                ++i;
            }
        }
    }

    public final void setCustomContentView(final ViewGroup viewGroup) {
        // The given view group becomes the whole content view; no fragments are registered here.
        this.setContentView((View) viewGroup);
        this.dynamicContent.setVisibility(8);
        this.setupBottomNav();
        final View viewById = this.findViewById(R.id.header_drop_shadow);
        if (viewById != null && !ColorContainer.getInstance().getHasShadow()) {
            viewById.setVisibility(8);
        }
    }

    public final void setupBottomNav() {
        // Layouts without the include leave bottomNav null, and every later use checks for that.
        this.bottomNav = (BottomNavigationView) this.findViewById(R.id.bottom_nav_include);
        if (this.bottomNav == null) {
            return;
        }
        // Only a signed-in user gets items; the menu is rebuilt each time from the configured
        // bottom nav items.
        if (SessionManager.getInstance().loggedIn) {
            this.bottomNav.getMenu().clear();
            final List items = NavigationManager.getBottomNavItems();
            final BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) this.bottomNav.getChildAt(0);
            for (int i = 0; i < items.size(); ++i) {
                final Item item = (Item) items.get(i);
                // The item id is the list index i, which is how selectedNavId maps to an item.
                final MenuItem menuItem = this.bottomNav.getMenu().add(0, i, 0, item.fetchLabel());
                final String iconUrl = item.getIconUrl();
                final Drawable defaultDrawable = item.getDefaultDrawable();
                final boolean badgesEnabled = NavigationBadgeCounter.enabled;
                // Icons load asynchronously from their URL; the default drawable serves as the
                // placeholder and as the fallback when loading fails.
                Glide.with(Utils.appContext).load(iconUrl).placeholder(defaultDrawable).error(defaultDrawable)
                        .into(new MenuItemTarget(menuItem));
                ((BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i)).setContentDescription(item.fetchLabel());
                final int badgeCount = NavigationBadgeCounter.getBadgeCount(item);
                // A badge is created only for a positive count; a zero count leaves the item
                // without one.
                if (badgeCount > 0) {
                    final BadgeDrawable badge = this.bottomNav.getOrCreateBadge(i);
                    badge.setVisible(true);
                    badge.setNumber(badgeCount);
                }
            }
        }
    }

    public void showErrorDialog(final ErrorStatus errorStatus) {
        ErrorDialogFragment.newInstance(errorStatus, action -> {
            // Back and Dismiss close the screen; any other action leaves it open.
            if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action) {
                finish();
            }
        }).show((FragmentManager) this.getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }

    /**
     * Built with the default Handler constructor, so it runs on the looper of the thread that
     * first resumes a screen. Its controller is the resumed screen, or null while none is resumed.
     */
    public static final class ControllerHandler extends Handler
    {
        public static final int WHAT_REFRESH = 0;
        public IFSActivityController controller;

        @Override
        public final void handleMessage(final Message message) {
            // Messages with what 1 refresh the shown screens' content. WHAT_REFRESH is 0 and does
            // not trigger this branch.
            if (1 == message.what && this.controller != null) {
                if (this.controller.fragmentMap != null) this.controller.refreshFragments();
                if (this.controller instanceof AccountDetailActivity) {
                    this.controller.invalidateOptionsMenu();
                }
            }
        }
    }
}
