/*
 * Shows the signed-in home accounts screen: a themed toolbar with a messages badge and logout, a
 * list of summary accounts, and a pager of promotional messages or offers. onCreate registers the
 * fragment as SessionManager listener 3000. onCreateView either fetches offers with a
 * CommandRunnerTask or loads cached promotions. onStart shows cached account details or requests
 * fresh ones. refreshAccounts selects the first summary account, redraws the list and the
 * last-login toast, and posts runStartupChecks to run one second later. runStartupChecks does
 * nothing once loadState is 1001; otherwise it starts quick balance and then runs one follow-up
 * step. State kept across calls includes loadState, pendingNavigationState and accountListMode,
 * which is mirrored into SessionManager.selectedAccountIndex.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.n_2
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.framework.d_2
import androidx.viewpager.widget.ViewPager

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.components.TinTitleBarHolder
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.SegmintConfiguration
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.services.LoginService
import com.banking.bankinglibrary.adapters.AccountDetailsListAdapter
import com.banking.bankinglibrary.adapters.RemovableListAdapter
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.MessageLocation
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.CommandRunnerTask
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.SegmintZoneResponseModel
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout

import accounts.AccountsCallbacks
import app.core.BalanceFormatter
import app.core.DateFormatter
import core.FadeInHelper
import app.core.LastUnauthorisedLink
import core.XSellContent
import app.core.PermissionHelper
import app.util.PreferenceStore
import app.core.QuickLinkRouter
import events.QuickBalanceEvent
import navigation.NavigationBadgeCounter
import app.core.QuickLinkUtils
import router.CryptoBuyRouterInterface
import dialogs.DialogManager
import app.feature.FingerPrintManagerController
import links.LinkSessionHelper
import listeners.FragmentScrollListener
import prompt.PromptHelper
import registration.RegDdManager
import session.SessionManager
import app.deposit.ui.ThemeColors
import tracking.AnalyticsTracker

import me.relex.circleindicator.CircleIndicator

/**
 * Receives results for account loading, quick balance status, the fingerprint prompt, the
 * promotions pager and the offers command through the interfaces it implements.
 */
open class AccountDetailsFragment : HiltInjectedFragment(0), AccountsCallbacks, QuickBalanceManager.StatusListener, FingerPrintManagerController.ResultCallback, RemovableListAdapter.XSellListener, CommandRunnerTask.CommandCallback {
    var pagerIndicator: CircleIndicator? = null
    lateinit var accountList: RecyclerView
    var logoutIcon: ImageView? = null
    var backgroundImage: ImageView? = null
    /**
     * Starts as the theme toolbar colour and is replaced when a header logo is configured. It
     * tints the toolbar and gradient, and at 85% alpha it becomes the last-login toast background.
     */
    var accentColor = 0
    var toolbarLogo: ImageView? = null
    lateinit var gradientImage: ImageView
    lateinit var messageIcon: ImageView
    var notificationBadgeLayout: RelativeLayout? = null
    /**
     * Values set here are 0 at start, -1 when the first creation asked for a loading dialog, 1000
     * after refreshAccounts, and 1001 after a message with arg2 1002. A value of 1001 turns
     * runStartupChecks into a no-op.
     */
    var loadState = 0
    lateinit var dialogManager: DialogManager
    /**
     * Copied from SessionManager.selectedAccountIndex in onCreate and passed to the list adapter.
     * refreshAccounts resets it to 0 and writes it back to the session.
     */
    var accountListMode = 0
    var promotionsPager: ViewPager? = null
    lateinit var promptHelper: PromptHelper
    var promotionsAdapter: RemovableListAdapter<MessageDataContainer>? = null
    lateinit var promotionsFrame: FrameLayout
    /**
     * refreshAccounts casts this to AccountDetailActivity, so it must hold that activity before
     * refreshAccounts runs; a null or another type throws there.
     */
    var mListener: AccountDetailsListener? = null
    var accountDataCache: CryptoBuyRouterInterface? = null
    lateinit var toolbar: Toolbar
    var toolbarTitle: TextView? = null
    lateinit var appBarLayout: AppBarLayout
    /**
     * Built in onCreate around the host activity; runStartupChecks uses it to replay a stored
     * unauthorised link.
     */
    lateinit var deepLinkHandler: QuickLinkRouter
    /**
     * Holds the promotions for the three top locations; onXSellDeleted rebuilds the pager adapter
     * from this same list.
     */
    var messages: List<MessageDataContainer> = ArrayList()

    /**
     * -1 means nothing pending. 1000 is set whenever isHostReady() was true in runStartupChecks,
     * handleMessage2 or onResume, and onResume re-evaluates it.
     */
    var pendingNavigationState = -1
    // Set once the home screen has run its startup checks and last-login toast after loading.
    var lastLoginShown = false

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the fragment.
     */
    private val startupHandler = Handler()
    /**
     * A single shared instance, so removeCallbacks in onDestroyView can find it. Each postDelayed
     * call queues its own run, and removeCallbacks clears every queued run of this runnable.
     */
    private val startupChecksRunnable = Runnable { runStartupChecks() }

    //Scroller
    val scrollListener = FragmentScrollListener(this, 2)

    /**
     * The tapped position indexes into summaryAccounts as recomputed at tap time, so the rows
     * shown must be in the same order as that list.
     */
    val adapterCallback: ItemClickHandler = object : ItemClickHandler {
        override fun onItemClicked(position: Int) {
            (requireActivity() as AccountDetailActivity).showAccountDetails(summaryAccounts[position])
        }
    }

    /**
     * Empty marker type used only as the declared type of mListener.
     */
    interface AccountDetailsListener

    /** Told which row of the account list was tapped. */
    interface ItemClickHandler : AccountDetailsListAdapter.AccountClickListener {
        fun onItemClicked(position: Int)
    }

    /**
     * Hides only the dot indicator; the pager itself stays visible.
     */
    override fun onXSellAccepted() {
        pagerIndicator!!.visibility = View.GONE
    }

    /**
     * Runs only while the session message code is 1002. Clearing "updateAcc" after the reload
     * stops onStart from requesting the details again.
     */
    override fun onPendingRetry() {
        if (SessionManager.getInstance().messageCode == 1002) {
            refreshAccounts()
            PreferenceStore.putBoolean("updateAcc", false)
        }
    }

    /**
     * Hides the pager and its dots but leaves promotionsFrame visible, unlike hidePromotionsFrame;
     * the slide-up animation moves the list into the freed space.
     */
    override fun onXSellDeclined() {
        promotionsPager!!.visibility = View.GONE
        pagerIndicator!!.visibility = View.GONE
        val anim = AnimationUtils.loadAnimation(appContext, R.anim.accounts_slide_up)
        accountList.startAnimation(anim)
    }

    /**
     * Always shows the no-account state and the last-login toast. An arg2 of 1002 also sets
     * loadState to 1001, so later startup checks are skipped, and then passes the message to
     * handleErrorMessage.
     */
    override fun handleMessage2(message: Message) {
        if (isHostReady()) {
            pendingNavigationState = 1000
        } else {
            dismissCurrentDialog()
        }
        showNoAccountState()
        showLastLoginToast()
        if (message.arg2 == 1002) {
            loadState = 1001
            handleErrorMessage(message)
        }
    }

    /**
     * Fingerprint controller callback: records face-unlock or fingerprint analytics, refreshes the
     * options menu, then opens FingerPrintSettingsActivity. The selection extra is the index of
     * the last bottom item, so with 5 items it is 4.
     */
    override fun onResult(backFromQP: Boolean?) {
        if (BiometricUtils.isFaceUnlock(hostContext())) {
            AnalyticsTracker.trackState(IfsAppState.TRACK_FACE_UNLOCK_PROMPT)
        } else {
            AnalyticsTracker.trackState(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT)
        }
        requireActivity().invalidateOptionsMenu()
        val intent = Intent(requireContext(), FingerPrintSettingsActivity::class.java)
        intent.putExtra("fingerprint_prompt_enable", backFromQP)
        intent.putExtra(
            "BOTTOM_NAV_SELECTION_ID", NavigationManager.getBottomNavItems().size - 1
        )
        startActivity(intent)
    }

    /**
     * Step order: quick balance runs first and on its own. Then exactly one of these runs: the
     * push target, the stored unauthorised link, the prompt, or the fingerprint prompt with
     * pending dialogs as fallback. The notification permission request comes last and runs only
     * once.
     */
    override fun runStartupChecks() {
        //Update menu on fragment load
        requireActivity().invalidateOptionsMenu()
        if (loadState != 1001) {
            if (isHostReady()) {
                pendingNavigationState = 1000
            } else {
                dismissCurrentDialog()
            }
            val quickBalance = QuickBalanceManager.getInstance()
            if (QuickBalanceManager.isQuickBalanceEnabled2()) {
                val sessionManager = SessionManager.getInstance()
                var pendingOperations = 0
                // The count is read while holding the SessionManager instance's monitor, so it is
                // consistent with other code that locks the same object.
                synchronized(sessionManager) { pendingOperations = sessionManager.pendingCount }
                if (pendingOperations != 0) {
                    // Start the quick balance flow for the user or for a permitted wearable
                    if (QuickBalanceManager.isQuickBalanceForUser() && QuickBalanceManager.isQuickBalanceFlagSet()
                        || QuickBalanceManager.isWearEnabled()
                        && PreferenceStore.getBoolean("isWearPermissionEnabled")
                        && (!(PreferenceStore.contains("qb_enabled_id")
                        && PreferenceStore.getString("qb_enabled_id")!!.isNotEmpty())
                        || QuickBalanceManager.isQuickBalanceForUser())
                    ) {
                        // The listener is set before the fetch so that onStatusChanged receives
                        // this fetch's outcome.
                        quickBalance.statusListener = this
                        QuickBalanceManager.storeQuickBalanceGuid()
                        quickBalance.fetchQuickBalances()
                        QuickBalanceManager.storeRegDdState()
                    }
                }
            }
            // A push opened while signed out names the feature to open once signed in.
            val pushTarget = Utils.getEventBus().removeStickyEvent(QuickBalanceEvent::class.java)?.let { NavigationBadgeCounter.fromActions(it.action) }
            if (pushTarget != null) {
                NavigationManager.navigateTo(activity as IFSActivityController, pushTarget)
            } else if (QuickLinkUtils.hasRecentUnauthorisedLink()) {
                val router = deepLinkHandler
                val controller = activity as IFSActivityController?
                if (QuickLinkUtils.hasRecentUnauthorisedLink()) {
                    val link: LastUnauthorisedLink = QuickLinkUtils.getLastUnauthorisedLink()
                    // The stored link is removed before routing, so it is never replayed a second
                    // time, even if handling fails.
                    PreferenceStore.remove("LAST_UNAUTHORISED_APP_LINK")
                    router.handleQuickLink(controller, Uri.parse(link.token))
                }
            } else if (PromptHelper.shouldShowPrompt()) {
                PromptHelper.showPrompt(activity as IFSActivityController?)
            } else {
                // Pending dialogs are initialised and shown only when showFingerPrintPrompt
                // reports that no fingerprint prompt was shown.
                if (!FingerPrintManagerController.showFingerPrintPrompt(requireContext(), this)) {
                    dialogManager.initialize()
                    dialogManager.showPendingDialogs()
                }
            }

            // The flag is written right after the request, whatever the user answers. The request
            // is therefore made only while the stored flag is absent.
            if (!PreferenceStore.contains("PUSH_NOTIFICATIONS_DIALOG_SHOWN")) {
                // Request code 7 is returned to this fragment's permission result handling.
                PermissionHelper.requestPermissionFromFragment(7,
                    this, "android.permission.POST_NOTIFICATIONS")
                PreferenceStore.putBoolean("PUSH_NOTIFICATIONS_DIALOG_SHOWN", true)
            }
        }
    }

    /**
     * An empty list shows the no-account state. Otherwise a new adapter is built on every call.
     * The card cross-sell comes from the MOBILE_ACCOUNT_CARD message, or is null when no messages
     * container is cached.
     */
    fun showAccountList(accounts: List<Account>) {
        if (accounts.isEmpty()) {
            showNoAccountState()
        } else {
            promotionsFrame.visibility = View.VISIBLE
            accountList.visibility = View.VISIBLE
            val accountListAdapter = AccountDetailsListAdapter(
                requireContext(),
                accounts,
                accountListMode,
                XSellContent(
                    SessionManager.getInstance()
                        .getDataContainer(MessagesDataContainer::class.java.name)
                        ?.let {
                            (it as MessagesDataContainer).getMessageForSingleLocation(
                                MessageLocation.MOBILE_ACCOUNT_CARD)
                        }
                ),
                adapterCallback,
                SessionManager.hasDepositAccount(),
                requireActivity().let {
                    // Gives true only for a two-pane AccountDetailActivity host; any other host
                    // gives false.
                    if (it is AccountDetailActivity) !it.isSinglePane
                    else false
                }
            )
            accountList.adapter = accountListAdapter
            // The no-account layout is hidden when accounts exist; the null-safe call covers a
            // layout that lacks that view.
            val noAccountLayout = findViewById(R.id.no_account_layout)
            noAccountLayout?.visibility = View.GONE
        }
    }

    /**
     * Failure of the offers command falls back to the cached promotions.
     */
    override fun onError(code: ErrorResponse) {
        code.message
        loadPromotions()
    }

    /**
     * The pending flag is cleared before formatting, so the toast is offered once per pending
     * login even when the formatted date is empty and nothing shows. A null format resource falls
     * back to the pattern given here.
     */
    fun showLastLoginToast() {
        val sessionManager = SessionManager.getInstance()
        if (sessionManager.lastLoginPending) {
            sessionManager.lastLoginPending = false
            val lastLoginDate = sessionManager.lastLoginDate
            val outputFormat = Utils.getString(R.string.utc_date_format_EEE_MMM_d_yyyy)
            val lastLogin = DateFormatter.formatDate(lastLoginDate, outputFormat ?: "EEE, MMM d, yyyy")
            if (!TextUtils.isEmpty(lastLogin)) {
                val toastLayout = layoutInflater.inflate(
                    R.layout.custom_last_login_toast_layout,
                    findViewById(R.id.custom_toast_last_login_card_container) as ViewGroup?)
                (toastLayout as CardView).setCardBackgroundColor(
                    ThemeColors.getCardColor())
                //Update cardview color according to the theme
                toastLayout.setCardBackgroundColor(ColorConfig.getWhiteAlphaColor(accentColor, 0.85f))
                val lastLoginMessage = toastLayout.findViewById<TextView>(R.id.last_login_message)
                val config = n_2.p(FISpecificConfiguration::class.java)

                val locationLabel: LocalizationLabel? = config.getLastLoginMessageLabel()
                var message = ""
                // With no configured label the message stays empty and its line is hidden.
                if (locationLabel != null) {
                    message = locationLabel.getStringForLocale(Utils.getLocale())
                }

                if (!TextUtils.isEmpty(message)) {
                    lastLoginMessage.text = message
                    lastLoginMessage.visibility = View.VISIBLE
                } else {
                    lastLoginMessage.visibility = View.GONE
                }
                val toastDate = toastLayout.findViewById<TextView>(R.id.last_login_date)
                val lastLoginFormat = Utils.getString(R.string.user_last_login_label)
                // With no label resource, the "%s" fallback shows just the formatted date.
                toastDate.text =
                    String.format(lastLoginFormat ?: "%s", lastLogin)
                val toast = Toast(hostContext())
                // The toast is anchored bottom-centre and lifted 172 pixels from the bottom edge.
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 172)
                toast.duration = Toast.LENGTH_LONG
                toast.view = toastLayout
                toast.show()
            }
        }
    }

    /**
     * The second line reads no_account_error when no account details are cached at all, and
     * no_account when details exist but yielded nothing. The list and promotions frame are hidden
     * in either case.
     */
    fun showNoAccountState() {
        val noAccountLayout = findViewById(R.id.no_account_layout)
        if (noAccountLayout != null) {
            val noDataLine1 = noAccountLayout.findViewById<TextView>(R.id.no_data_line_1)
            val noDataLine2 = noAccountLayout.findViewById<TextView>(R.id.no_data_line_2)
            noDataLine2.text =
                Utils.getString(if (accountDetailsContainer == null) R.string.no_account_error else R.string.no_account)
            noAccountLayout.visibility = View.VISIBLE
            noDataLine1.visibility = View.GONE
        }
        accountList.visibility = View.GONE
        hidePromotionsFrame()
    }

    /**
     * Does nothing without a cached messages container. With messages, it wires the pager and
     * indicator and posts the startup checks one second later. With none, it hides the frame and
     * posts nothing.
     */
    fun loadPromotions() {
        val messagesDataContainer = SessionManager.getInstance()
            .getDataContainer(MessagesDataContainer::class.java.name) as MessagesDataContainer?
        if (messagesDataContainer != null) {
            messages = messagesDataContainer.getMessagesByLocations(MessageLocation.MOBILE_ACCOUNT_TOP_1,
                MessageLocation.MOBILE_ACCOUNT_TOP_2, MessageLocation.MOBILE_ACCOUNT_TOP_3)
            if (messages.size > 0) {
                promotionsAdapter = RemovableListAdapter(hostContext(), messages, this)
                promotionsPager!!.currentItem = 0
                promotionsPager!!.adapter = promotionsAdapter
                promotionsPager!!.setPageTransformer(true, RemovableListAdapter.DepthPageTransformer())
                pagerIndicator!!.setViewPager(promotionsPager)
                // The indicator's observer keeps the number of dots in step with later changes to
                // the adapter's data.
                promotionsAdapter!!.registerDataSetObserver(
                    pagerIndicator!!.dataSetObserver)

                // The start-up checks run after 1 second
                startupHandler.postDelayed(startupChecksRunnable, 1000)
            } else {
                hidePromotionsFrame()
            }
        }
    }

    /**
     * Sends an opt-out request for a fixed message id, using the formatted FIID and the session
     * customer id, through sendRequestWithLoading.
     */
    override fun onXSellRetry() {
        val messagesRequestObj = MessagesInfoObj(MessageRequestTypeEnum.MESSAGE_OPTOUT)
        messagesRequestObj.setFIID(Utils.formatFiid(Utils.getString(R.string.fiid)))
        messagesRequestObj.setFICustomerId(SessionManager.getInstance().getCustomerId())
        messagesRequestObj.setMessageId(Integer.toString(116481))
        sendRequestWithLoading(messagesRequestObj)
    }

    /**
     * Read from SessionManager on every access; null until account details have been stored there.
     */
    val accountDetailsContainer: AccountDetailsDataContainer?
        get() = SessionManager.getInstance()
            .getDataContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?

    override fun onXSellDeleted(currentItem: Int) {
        promotionsAdapter = RemovableListAdapter(hostContext(), messages, this)
        promotionsPager!!.adapter = promotionsAdapter
        promotionsPager!!.setPageTransformer(true, RemovableListAdapter.DepthPageTransformer())
        pagerIndicator!!.setViewPager(promotionsPager)
        promotionsPager!!.currentItem = currentItem
    }

    /**
     * Keeps only summary accounts, in the container's sorted order. For example, sorted [A
     * summary, B not, C summary] gives [A, C]. With no container the result is empty.
     */
    val summaryAccounts: List<Account>
        get() {
            val accountDetailsList = accountDetailsContainer
            return accountDetailsList?.run { sortedList.filter { account -> account.isSummary } }
                ?: emptyList()
        }

    /**
     * Animates only when the frame was visible, so repeated calls do not replay the slide.
     */
    fun hidePromotionsFrame() {
        if (promotionsFrame.visibility == View.VISIBLE && accountList != null) {
            promotionsFrame.visibility = View.GONE
            val anim = AnimationUtils.loadAnimation(appContext, R.anim.accounts_slide_up)
            accountList.startAnimation(anim)
        }
    }

    /**
     * Binds the selected TIN account into the title bar only when TIN is available and its
     * container exists; otherwise the bar is left as onCreateView set it.
     */
    fun showTinAccount() {
        val session = SessionManager.getInstance()
        if (session.tinAvailable) {
            session.tinAccountsDataContainer?.let { tinContainer ->
                TinTitleBarHolder(findViewById(R.id.account_tin_layout)).bind(
                    tinContainer.selectedTINAccountIndexed)
            }
        }
    }

    /**
     * The retail-TIN flag is set only when TIN is available and its container exists. A null
     * selected account gives false.
     */
    fun requestAccountDetails() {
        var accountDetailsInfoObj: AccountDetailsInfoObj? = null
        accountDetailsInfoObj =
            AccountDetailsInfoObj()
        accountDetailsInfoObj.setFIID(Utils.getString(R.string.fiid))
        accountDetailsInfoObj.setFICustomerId(
            SessionManager.getInstance().getCustomerId())
        val sessionManager = SessionManager.getInstance()
        val tinAccountsDataContainer: TINAccountsDataContainer? = sessionManager.tinAccountsDataContainer
        if (sessionManager.tinAvailable && tinAccountsDataContainer != null) {
            val selectedAccount = tinAccountsDataContainer.selectedTINAccount
            accountDetailsInfoObj.setRetailTinSelected(
                selectedAccount != null && selectedAccount.isRetailTin)
        }
        sendRequestWithLoading(accountDetailsInfoObj)
    }

    override fun onCreate(granted: Bundle?) {
        // Registering id 3000 here routes network results to this fragment from creation onward.
        super.onCreate(granted)
        // The fragment listens for the network results sent to listener id 3000.
        SessionManager.getInstance().registerListener(3000L, this)

        // Set default screen icon to icon_accounts
        PreferenceStore.putInt(R.drawable.icon_accounts, "screenId")
        // Helpers are built here, before onCreateView and runStartupChecks use them.
        dialogManager = LinkSessionHelper.getDialogManager()
        // Restores the list mode from the session so it survives re-creation.
        accountListMode = SessionManager.getInstance().selectedAccountIndex
        promptHelper = PromptHelper()
        deepLinkHandler = QuickLinkRouter(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val layoutInflater = wrapLayoutInflater(inflater)
        val view = layoutInflater.inflate(R.layout.account_details_layout, container, false)
        rootView = view
        backgroundImage = view.findViewById(R.id.account_background_image)
        promotionsFrame = view.findViewById(R.id.promotionsTopFrame)
        promotionsPager = view.findViewById(R.id.accounts_pager_xsell_top)
        pagerIndicator = view.findViewById(R.id.accounts_indicator_xsell_top)
        gradientImage = view.findViewById(R.id.gradient_image)
        appBarLayout = view.findViewById(R.id.account_details_app_bar_layout)
        val v = view.findViewById<NestedScrollView>(R.id.nestedScrollView)
        toolbar = view.findViewById(R.id.account_details_toolbar)
        // The fragment's toolbar (title, messages, logout) stands in for the screen's while it shows.
        (activity as IFSActivityController).setActionBarVisible(false)

        accentColor = ThemeColors.getToolbarColor()
        toolbar.setBackgroundColor(accentColor)

        notificationBadgeLayout = view.findViewById(R.id.notification_badge_layout)
        messageIcon = view.findViewById(R.id.message_icon)
        // "Alerts.UI" wins over "Messages" when both exist. The badge click navigates to whichever
        // was chosen, and that item may be null.
        var msgMenuItem = NavigationManager.findItem("Messages")
        if (NavigationManager.findItem("Alerts.UI") != null) {
            msgMenuItem = NavigationManager.findItem("Alerts.UI")
        }
        msgMenuItem?.loadIcon(messageIcon)
        messageIcon.setColorFilter(
            ThemeColors.getToolbarContentColor())
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarTitle?.visibility = View.VISIBLE
        toolbarTitle?.setTextColor(
            ThemeColors.getToolbarContentColor())
        toolbarTitle?.text =
                (requireActivity() as AccountDetailActivity).getScreenTitle()
        logoutIcon = view.findViewById(R.id.logout_icon)
        logoutIcon?.setColorFilter(
            ThemeColors.getToolbarContentColor())
        toolbarLogo = view.findViewById(R.id.toolbar_logo_image)
        // The gradient spans the screen height minus the status bar height.
        gradientImage.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            Utils.getScreenHeight() - Utils.getStatusBarHeight())
        toolbar.navigationIcon = null
        notificationBadgeLayout?.setOnClickListener { NavigationManager.navigateTo(activity as IFSActivityController, msgMenuItem) }
        logoutIcon?.setOnClickListener { (activity as IFSActivityController).logout() }

        // Sets up the account list UI state
        accountList = findViewById(R.id.listAccountList) as RecyclerView
        // Scrolling of the account list is handled by the nested scroll view
        accountList.isNestedScrollingEnabled = false
        v.setOnScrollChangeListener(scrollListener)
        accountList.contentDescription = "\u00a0"
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        accountList.layoutManager = linearLayoutManager
        // Either object here may be null; the header logo URL is taken only when both the config
        // and its image config exist.
        val accountConfig =
            d_2.t(AccountsConfiguration::class.java) as AccountsConfiguration?
        var headerLogoUrl: String? = null
        if (accountConfig != null) {
            if (accountConfig.headerLogoImageConfig != null) {
                headerLogoUrl = accountConfig.headerLogoImageConfig.url
            }
        }
        // With a header logo the title is hidden. The accent colour comes from BalanceFormatter
        // only when both its primary and accent colours are non-zero, otherwise white; the icons
        // are then tinted with the primary colour or black.
        if (!TextUtils.isEmpty(headerLogoUrl)) {
            Glide.with(Utils.appContext).load(headerLogoUrl).into(toolbarLogo!!)
            val toolbarColor: Int
            toolbarTitle?.visibility = View.GONE
            accentColor =
                if (BalanceFormatter.primaryColor() != 0 && BalanceFormatter.accentColor() != 0) {
                    BalanceFormatter.accentColor()
                } else {
                    Utils.getColor(R.color.white)
                }
            toolbar.setBackgroundColor(accentColor)
            gradientImage.visibility = View.VISIBLE
            gradientImage.setColorFilter(accentColor)
            if (BalanceFormatter.primaryColor() != 0 && BalanceFormatter.accentColor() != 0) {
                toolbarColor = BalanceFormatter.primaryColor()
                logoutIcon?.setColorFilter(toolbarColor)
                messageIcon.setColorFilter(toolbarColor)
            } else {
                logoutIcon?.setColorFilter(Utils.getColor(R.color.black))
                messageIcon.setColorFilter(Utils.getColor(R.color.black))
            }

            FadeInHelper.fadeIn(toolbarLogo!!, 750, 0f)
        }
        val backgroundLogo: String? = BalanceFormatter.getBackgroundImageUrl()
        if (!TextUtils.isEmpty(backgroundLogo)) {
            Glide.with(Utils.appContext).load(backgroundLogo).into(backgroundImage!!)
            FadeInHelper.fadeIn(backgroundImage!!, 750, 0f)
        }
        // The TIN title bar starts hidden with a click router attached; showTinAccount binds its
        // content later.
        val tinTitleBarLayout = findViewById(R.id.account_tin_layout)
        val tinTitleBarName = tinTitleBarLayout.findViewById<TextView>(R.id.tin_title_bar_name)
        val tinTitleBarSubtitle =
            tinTitleBarLayout.findViewById<TextView>(R.id.tin_title_bar_subtitle)
        val tinTitleBarImg = tinTitleBarLayout.findViewById<ImageView>(R.id.tin_title_bar_more_img)
        val tinClickListener = OnClickRouter(this, 0)
        tinTitleBarLayout.visibility = View.GONE
        tinTitleBarLayout.setOnClickListener(tinClickListener)


        // Offers are fetched only when TIN is unavailable and the configuration is enabled. In
        // every other case accountsPageMap is null and cached promotions load instead.
        val fetchSegmintContent = !SessionManager.getInstance().tinAvailable
                && d_2.t(SegmintConfiguration::class.java).enabled
        val accountsPageMap = if (fetchSegmintContent)
            d_2.t(SegmintConfiguration::class.java).accountsPageMap else null
        if (accountsPageMap != null) {
            // The result arrives in onSegmintOffers or onError, and both can end in
            // loadPromotions.
            CommandRunnerTask(
                requireContext(), accountsPageMap.zoneId, accountsPageMap.maxCount, this).execute()
        } else {
            loadPromotions()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The screen that shows takes the results sent to listener id 3000 (another accounts screen may have taken them).
        SessionManager.getInstance().registerListener(3000L, this)
        // The flag is cleared and then set again only if the host is still ready; otherwise the
        // current dialog is dismissed.
        if (pendingNavigationState == 1000) {
            pendingNavigationState = -1
            if (isHostReady()) {
                pendingNavigationState = 1000
            } else {
                dismissCurrentDialog()
            }
        }

        val handler = IFSActivityController.controllerHandler
        if (handler != null) {
            // Message 1 makes the controller run its refresh, which includes refreshContent.
            handler.sendEmptyMessage(1)
        }
        refreshContent()

        /**
         * If there's an expired link to be displayed, show
         * the link expired modal
         */
        val session = SessionManager.getInstance()
        // The flag is cleared before the dialog opens, so an expired link is reported once.
        if (session.expiredLinkPending) {
            session.expiredLinkPending = false
            QuickLinkUtils.showExpiredLinkDialog(requireActivity() as IFSActivityController)
        }
    }

    /** The toolbar's Messages badge; also run by the controller's refresh (message 1), as when a push arrives. */
    override fun refreshContent() {
        // A positive count is shown with locale digits; for example, 3 is formatted as "3" with
        // the current locale. Zero or a negative count hides the counter.
        val notificationCount = IFSActivityController.getNotificationCount()
        val notificationCounter =
            notificationBadgeLayout?.findViewById<TextView>(R.id.counter)
        if (notificationCount > 0) {
            notificationCounter?.visibility = View.VISIBLE
            notificationCounter?.text =
                String.format(Utils.getLocale(), "%d", notificationCount)
            messageIcon.contentDescription = Utils.getNotificationCountDescription(notificationCount)
        } else {
            notificationCounter?.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Marks the first bottom navigation item as selected whenever the screen starts.
        selectNavItem(0)
        val container = accountDetailsContainer

        // With no cached account details nothing is shown here; invalidated data, or data from before
        // a money movement that set "updateAcc", is fetched again rather than shown.
        if (container != null) {
            // check that the data is still valid
            if (container.isInvalidated || PreferenceStore.getBoolean("updateAcc")) {
                requestAccountDetails()
            } else {
                showAccountList(summaryAccounts)
                showTinAccount()
            }
        }
    }

    /**
     * The queued startup checks are dropped before the view goes, so they never run against a
     * destroyed view. The activity's action bar, hidden in onCreateView, is restored.
     */
    override fun onDestroyView() {
        startupHandler.removeCallbacks(startupChecksRunnable)
        super.onDestroyView()
        (activity as IFSActivityController).setActionBarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            // Only a first creation carrying the extra starts loading. Without TIN it starts
            // LoginService with KEY_GET_ACCOUNT and shows the dialog; with TIN the dialog shows
            // only when the extra is true.
            hostIntent().hasExtra("SHOW_LOADING_DIALOG") && savedInstanceState == null -> {
                loadState = -1
                // get a session
                if (!SessionManager.getInstance().tinAvailable) {
                    val intent = Intent()
                    intent.putExtra("KEY_GET_ACCOUNT", true)
                    intent.setClass(hostContext(), LoginService::class.java)
                    startHostService(intent)
                    showLoadingDialog()
                } else {
                    val bundle = hostIntent().extras
                    if (bundle?.getBoolean("SHOW_LOADING_DIALOG")!!) {
                        showLoadingDialog()
                    }
                }
            }
            // On re-creation loadState starts again at 0, so this branch shows the fingerprint
            // prompt.
            loadState != -1 -> {
                // Show fingerprint registration dialog
                FingerPrintManagerController.showFingerPrintPrompt(requireContext(), this)
            }
        }
    }

    /**
     * Each offer's "html" value becomes the content of a message container. A null or empty
     * response falls back to cached promotions. This path neither attaches the indicator nor posts
     * the startup checks.
     */
    override fun onSegmintOffers(model: SegmintZoneResponseModel?) {
        if (model != null && model.offers.size > 0) {
            val offersAdapter = RemovableListAdapter(hostContext(), model.offers.map { offer ->
                MessageDataContainer().apply { content = offer["html"] as String? } }, this)
            promotionsPager!!.currentItem = 0
            promotionsPager!!.adapter = offersAdapter
            promotionsPager!!.setPageTransformer(true, RemovableListAdapter.DepthPageTransformer())
        } else {
            loadPromotions()
        }
    }

    override fun refreshAccounts() {
        // Setting 1000 here replaces any earlier 1001, so runStartupChecks acts again when it is
        // posted below.
        loadState = 1000

        //Get summary accounts and select the first one
        val summaryAccounts = summaryAccounts
        accountListMode = 0
        SessionManager.getInstance().selectedAccountIndex = accountListMode

        //Show first account
        val act = mListener as AccountDetailActivity
        // In two-pane mode the detail pane shows the first summary account; with no summary
        // accounts the pane is hidden.
        if (!summaryAccounts.isNullOrEmpty()) {
            act.apply {
                selectedAccount = summaryAccounts[0]
                if (!isSinglePane) {
                    detailContainer?.visibility = View.VISIBLE
                }
                if (!isSinglePane) {
                    showAccountDetails(selectedAccount)
                }
            }
        } else {
            act.apply {
                if (!isSinglePane) {
                    detailContainer?.visibility = View.GONE
                }
            }
        }
        showTinAccount()
        // update the account list
        showAccountList(summaryAccounts)
        showLastLoginToast()

        // The start-up checks run again after 1 second
        startupHandler.postDelayed(startupChecksRunnable, 1000)
    }

    /**
     * Status 0 stores the RegDd state and retries it, status 1 only stores it, and any other
     * status is ignored.
     */
    override fun onStatusChanged(status: Int) {
        if (status == 0) {
            QuickBalanceManager.storeRegDdState()
            RegDdManager.retryRegDD()
        }
        if (status == 1) {
            QuickBalanceManager.storeRegDdState()
        }
    }

    /**
     * Looks up views in rootView, which onCreateView assigns, so it works only after that point.
     */
    private fun findViewById(id: Int) = rootView.findViewById<View>(id)

    /**
     * Sends an empty message with what 0 to messageHandler.
     */
    private fun showLoadingDialog() {
        messageHandler.sendEmptyMessage(0)
    }

    /** Marks the bottom navigation item at the index as selected, when the bar has that item. */
    private fun selectNavItem(index: Int) {
        // Returns quietly when there is no activity or no bottom navigation, and skips an index
        // beyond the menu size.
        val menu = (activity as IFSActivityController?)?.bottomNav?.menu ?: return
        if (index < menu.size()) {
            menu.getItem(index).isChecked = true
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
