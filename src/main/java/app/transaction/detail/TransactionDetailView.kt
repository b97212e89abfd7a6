/*
 * Builds the transaction detail screen's view tree by inflating one layout and resolving its
 * required child views by ID. Construction is eager: every lookup runs in the initializer, and the
 * first missing ID throws a NullPointerException naming that resource, so no partial object is
 * ever returned. Views under the detail section are grouped into a DetailViewBinding, toolbar
 * children are resolved by ToolbarBinding.bind, and both are nested in the
 * ActivityTransactionDetailBinding exposed as binding. A companion object holds date and time
 * formatters that every instance shares.
 */
package app.transaction.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.widgets.Button
import com.banking.core.ui.widgets.IconMessageView
import com.banking.nydig.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.viewbinding.ActivityTransactionDetailBinding
import app.ui.viewbinding.DetailViewBinding
import app.ui.viewbinding.ToolbarBinding
import observers.ControllerViewObserver
import tradeui.CryptoTradeConfirmListener
import java.time.format.DateTimeFormatter

/**
 * The listener and observer are only stored here as public properties; the constructor does no
 * other work with them.
 */
internal class TransactionDetailView(
    val listener: CryptoTradeConfirmListener,
    val controllerViewObserver: ControllerViewObserver,
    inflater: LayoutInflater,
) {
    /**
     * Declared without an initializer, so Kotlin requires the init block to assign it exactly
     * once, which happens as the block's last step after every lookup has succeeded.
     */
    val binding: ActivityTransactionDetailBinding
    init {
        // Inflating with a null parent and attachToRoot false returns a detached tree, so the
        // caller must add binding's root view to a container itself before anything is shown.
        val view = inflater.inflate(R.layout.activity_transaction_detail, null, false)
        // Each required lookup uses this pattern: a null result from findViewById is turned into a
        // NullPointerException whose message carries the full resource name from getResourceName,
        // which makes a missing ID in the layout easy to identify.
        val bottomNavIncludeFindViewById = view.findViewById<BottomNavigationView>(R.id.bottom_nav_include) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_nav_include))
        // Found as a plain View because it is searched further below and only cast to
        // ConstraintLayout when DetailViewBinding is built.
        val detailViewFindViewById = view.findViewById<View>(R.id.detail_view) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.detail_view))
        // Dividers and most labels are only required to exist; they are not kept in the binding.
        val divider1 = detailViewFindViewById.findViewById<View>(R.id.divider_1) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_1))
        // These lookups are scoped to the detail section rather than the whole layout, so every ID
        // from here through the void watermark must sit inside detail_view; placing one elsewhere
        // in the screen makes construction throw.
        val divider10 = detailViewFindViewById.findViewById<View>(R.id.divider_10) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_10))
        val divider2 = detailViewFindViewById.findViewById<View>(R.id.divider_2) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_2))
        val divider3 = detailViewFindViewById.findViewById<View>(R.id.divider_3) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_3))
        val divider4 = detailViewFindViewById.findViewById<View>(R.id.divider_4) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_4))
        val divider5 = detailViewFindViewById.findViewById<View>(R.id.divider_5) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_5))
        val divider7 = detailViewFindViewById.findViewById<View>(R.id.divider_7) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_7))
        val divider8 = detailViewFindViewById.findViewById<View>(R.id.divider_8) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_8))
        val divider9 = detailViewFindViewById.findViewById<View>(R.id.divider_9) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.divider_9))
        // The account holder label is fetched but not handed to DetailViewBinding, whereas its
        // value view on the next line is passed.
        val tVAccountHolderLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_account_holder_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_account_holder_label))
        val tVInfoAccountHolder = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_account_holder) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_account_holder))
        val tVInfoTransactionAccount = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_account) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_account))
        val tVInfoTransactionAmount = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_amount) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_amount))
        val tVInfoTransactionDateAndTime = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_date_and_time) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_date_and_time))
        val tVInfoTransactionFee = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_fee) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_fee))
        val tVInfoTransactionId = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_id) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_id))
        val tVInfoTransactionRate = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_rate) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_rate))
        val tVInfoTransactionTotal = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_total) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_total))
        val tVInfoTransactionType = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_type) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_type))
        val tVInfoTransactionUsdAmount = detailViewFindViewById.findViewById<TextView>(R.id.tv_info_transaction_usd_amount) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_info_transaction_usd_amount))
        // Of the labels looked up in this run, only the amount, total and USD amount labels are
        // passed into DetailViewBinding; the others are checked for presence and then dropped.
        val tVTransactionAccountLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_account_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_account_label))
        val tVTransactionAmountLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_amount_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_amount_label))
        val tVTransactionDateAndTimeLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_date_and_time_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_date_and_time_label))
        val tVTransactionFeeLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_fee_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_fee_label))
        val tVTransactionIdLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_id_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_id_label))
        val tVTransactionRateLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_rate_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_rate_label))
        val tVTransactionTotalLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_total_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_total_label))
        val tVTransactionTypeLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_type_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_type_label))
        val tVTransactionUsdAmountLabel = detailViewFindViewById.findViewById<TextView>(R.id.tv_transaction_usd_amount_label) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_transaction_usd_amount_label))
        // The void watermark is the last view passed to DetailViewBinding, so a watermark control
        // can reach it through binding.
        val tvVoidWatermark = detailViewFindViewById.findViewById<TextView>(R.id.tv_void_watermark) ?: throw NullPointerException("Missing required view with ID: " + detailViewFindViewById.resources.getResourceName(R.id.tv_void_watermark))
        // The arguments are positional, so their order must match DetailViewBinding's constructor
        // exactly; the cast throws ClassCastException if detail_view is not a ConstraintLayout in
        // the layout.
        val detailViewBinding = DetailViewBinding(detailViewFindViewById as ConstraintLayout, tVInfoAccountHolder, tVInfoTransactionAccount, tVInfoTransactionAmount, tVInfoTransactionDateAndTime, tVInfoTransactionFee, tVInfoTransactionId, tVInfoTransactionRate, tVInfoTransactionTotal, tVInfoTransactionType, tVInfoTransactionUsdAmount, tVTransactionAmountLabel, tVTransactionTotalLabel, tVTransactionUsdAmountLabel, tvVoidWatermark)
        val errorMessageView = view.findViewById<IconMessageView>(R.id.error_message_view) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.error_message_view))
        val goToAccounts = view.findViewById<Button>(R.id.go_to_accounts) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.go_to_accounts))
        // Both guidelines are required to exist but, like the dividers, are not kept in the
        // binding.
        val guidelineEnd = view.findViewById<Guideline>(R.id.guideline_end) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline_end))
        val guidelineStart = view.findViewById<Guideline>(R.id.guideline_start) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline_start))
        val mainContent = view.findViewById<NestedScrollView>(R.id.main_content) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.main_content))
        // Looked up as a plain View because its children are resolved by ToolbarBinding.bind on
        // the next line instead of by lookups in this initializer.
        val toolbarLayoutFindViewById = view.findViewById<View>(R.id.toolbar_layout) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_layout))
        val toolbarBindingBind = ToolbarBinding.bind(toolbarLayoutFindViewById)
        val tradeMore = view.findViewById<Button>(R.id.trade_more) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trade_more))
        // The inflated root itself must be a ConstraintLayout; any other root type fails here with
        // a ClassCastException before the remaining lookups run.
        val constraintLayout = view as ConstraintLayout
        val transactionIcon = view.findViewById<AppCompatImageView>(R.id.transaction_icon) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.transaction_icon))
        val transactionTitle = view.findViewById<TextView>(R.id.transaction_title) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.transaction_title))
        val tvDisclosure = view.findViewById<TextView>(R.id.tv_disclosure) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_disclosure))
        val whiteBackground = view.findViewById<View>(R.id.white_background) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.white_background))
        // Assembled last, so binding only ever holds a fully resolved tree; as with
        // DetailViewBinding, the constructor arguments are positional and must stay in the
        // declared order.
        this.binding = ActivityTransactionDetailBinding(constraintLayout, detailViewBinding, errorMessageView, goToAccounts, mainContent, toolbarBindingBind, tradeMore, transactionIcon, transactionTitle, tvDisclosure, whiteBackground)
    }

    /**
     * Created once when the class is first used and shared by all instances, which is possible
     * because DateTimeFormatter is immutable and thread-safe; the locale is read only at that
     * moment, so a later change to the supported locale does not reach these formatters.
     */
    companion object {
        /**
         * Produces an abbreviated month name, a zero-padded two-digit day and a four-digit year,
         * so the fifth day of a month prints as 05 after the month abbreviation.
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy", Utils.getSupportedLocale())
        /**
         * The hour is on a 12-hour clock without padding, the minutes are padded, and an AM/PM
         * marker follows, so 14:07 formats as 2:07 PM ET in an English locale; ET is quoted
         * literal text, so the formatter converts no time zone and callers must pass a time that
         * is already in Eastern time.
         */
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a 'ET'", Utils.getSupportedLocale())
    }
}
