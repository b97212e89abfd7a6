/*
 * Shows an account's additional details on a screen that has its own toolbar. The account arrives
 * through the fragment arguments or the saved state under "ACCOUNT_KEY", and it is saved back
 * under the same key. onCreateView inflates the layout and finds the views. onViewCreated then
 * fills the toolbar and appends views to rootLayout in a fixed order: the visible additional
 * attributes, an optional host-promotion section, and a past-due warning. The two add helpers only
 * inflate and fill a view, so callers must add it to the layout themselves. The host action bar
 * stays hidden while this view exists and comes back in onDestroyView.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.sqlite.db.framework.d_2;

import viewmodel.AccountViewModel;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.NativeAccount;
import com.di.cmf.accounts.NativeAccountAttribute;
import com.di.cmf.accounts.NativeAccountAttributeKey;
import com.di.cmf.accounts.NativeAccountAttributes;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import fonts.FontLoader;
import app.deposit.ui.ThemeColors;
import callbacks.ContentHost;

import java.util.ArrayList;
import java.util.Objects;

public class AccountAdditionalDetailsFragment extends SessionFragment {

    public LinearLayout rootLayout;
    public AccountTitleView titleView;

    public static final int DEFAULT_ZERO = 0;

    /**
     * Account shown by the screen. It stays null when neither the arguments nor the saved state
     * hold one, and onViewCreated then stops right after setting up the toolbar.
     */
    public Account account;

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public View notificationBadgeLayout;
    public View logoutIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments win over saved state, so a fragment recreated with its original arguments
        // reads the account from them; the saved copy is only a fallback.
        if (getArguments() != null && getArguments().containsKey("ACCOUNT_KEY")) {
            account = getArguments().getParcelable("ACCOUNT_KEY");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("ACCOUNT_KEY")) {
            account = savedInstanceState.getParcelable("ACCOUNT_KEY");
        }

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.additional_account_details_layout, container, false);

        AppBarLayout appbarLayout = (AppBarLayout) rootView.findViewById(R.id.account_additional_details_toolbar);
        toolbar = appbarLayout.findViewById(R.id.account_details_toolbar);
        // The fragment's toolbar (title, back) stands in for the screen's while it shows.
        ((ContentHost) requireActivity()).setActionBarVisible(false);
        toolbar.setBackgroundColor(ThemeColors.getPrimaryColor());
        toolbarTitle = appbarLayout.findViewById(R.id.toolbar_title);
        notificationBadgeLayout = appbarLayout.findViewById(R.id.notification_badge_layout);
        logoutIcon = appbarLayout.findViewById(R.id.logout_icon);

        rootLayout = (LinearLayout) rootView.findViewById(R.id.account_details_root);
        titleView = (AccountTitleView) rootView.findViewById(R.id.account_additional_details_title_view);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Restores the host action bar that onCreateView hid, so the two calls must stay paired.
        super.onDestroyView();
        ((ContentHost) requireActivity()).setActionBarVisible(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarTitle.setText(R.string.additional_account_details_screen_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTextColor(ThemeColors.getOnPrimaryColor());
        notificationBadgeLayout.setVisibility(View.GONE);
        logoutIcon.setVisibility(View.GONE);

        toolbar.setNavigationContentDescription(R.string.action_bar_up_description);
        Drawable backArrow = ColorConfig.getNavigationIcon(ThemeColors.getOnPrimaryColor());
        toolbar.setNavigationIcon(backArrow);
        toolbar.setNavigationOnClickListener(new OnClickRouter(this, 1));

        if (account == null) {
            return;
        }
        AccountViewModel accountViewModel = new AccountViewModel(account);
        titleView.setAccountViewModel(accountViewModel);

        ArrayList<AccountViewModel.AttributeItem> additionalItems = new ArrayList<>();
        NativeAccount nativeAccount = accountViewModel.nativeAccount;
        NativeAccountAttributes additionalAttributes = nativeAccount.getAdditionalAttributes();
        // A null attribute container or a null item list simply yields no rows. Only attributes
        // that AccountViewModel.isVisibleAttribute accepts are wrapped as items, and they keep
        // their original order.
        if (additionalAttributes != null && additionalAttributes.getItems() != null) {
            for (NativeAccountAttribute attribute : additionalAttributes.getItems()) {
                if (AccountViewModel.isVisibleAttribute(attribute)) {
                    additionalItems.add(accountViewModel.new AttributeItem(attribute));
                }
            }
        }

        // Set while laying out the additional items and read only when the past-due warning is
        // built. A SHOW_PAST_DUE_WARNING_ICON attribute anywhere in the list turns the icon on but
        // adds no row of its own.
        boolean showPastDueWarningIcon = false;

        // Each item becomes, in list order, a separator view, a label/value row or just the icon
        // flag. For example, the items SEPARATOR, an ordinary attribute and
        // SHOW_PAST_DUE_WARNING_ICON give one separator and one row, and they set the flag.
        for (AccountViewModel.AttributeItem item : additionalItems) {
            if (NativeAccountAttributeKey.SEPARATOR == item.attribute.getType()) {
                View viewAdditionalAttributesSeparator = LayoutInflater.from(getActivity()).inflate(R.layout.additional_account_details_separator, rootLayout, false);
                rootLayout.addView(viewAdditionalAttributesSeparator);
            } else if (item.attribute.getType() == NativeAccountAttributeKey.SHOW_PAST_DUE_WARNING_ICON) {
                showPastDueWarningIcon = true;
            } else {
                LinearLayout accountDetailsRow = addAccountDetailRow(rootLayout, item.getLabel(), item.getValue(), item.getValueDescription());
                rootLayout.addView(accountDetailsRow);
            }
        }

        AccountsConfiguration accountsConfig = (AccountsConfiguration) d_2.t(AccountsConfiguration.class);
        // The promotion section needs a configuration that allows it and at least one promotion
        // item; CollectionUtils.isEmpty also treats a null list as empty.
        boolean shouldShowHostPromotion = Objects.nonNull(accountsConfig) && accountsConfig.shouldShowHostPromotion();

        if (shouldShowHostPromotion &&
                !CollectionUtils.isEmpty(accountViewModel.getHostPromotionItems()) &&
                !accountViewModel.getHostPromotionItems().isEmpty()) {
            AccountsConfiguration accountsConfig0 = (AccountsConfiguration) d_2.t(AccountsConfiguration.class);
            // The configuration is fetched again here. The string resource is used only when that
            // fetch returns null; otherwise the configured header text is shown as it is.
            String headerLabel = Objects.nonNull(
                    accountsConfig0) ? accountsConfig0.getHostPromotionHeader() : Utils.getString(R.string.account_details_host_promotion_header);
            // Passing TRUE applies the header styling in addHostPromotionHeaderFooter. Subheaders
            // and the footer pass FALSE and keep the layout's default look.
            LinearLayout promotionHeader = addHostPromotionHeaderFooter(rootLayout, headerLabel, Boolean.TRUE);


            rootLayout.addView(promotionHeader);

            for (AccountViewModel.AttributeItem item : accountViewModel.getHostPromotionItems()) {
                if (NativeAccountAttributeKey.SEPARATOR == item.attribute.getType()) {
                    View viewAdditionalAttributesSeparator = LayoutInflater.from(getActivity()).inflate(R.layout.additional_account_details_separator, rootLayout, false);
                    rootLayout.addView(viewAdditionalAttributesSeparator);
                } else if (item.attribute.getType() == NativeAccountAttributeKey.HOST_PROMOTION_NAME) {
                    LinearLayout promotionSubheader = addHostPromotionHeaderFooter(rootLayout, item.getValue(), Boolean.FALSE);
                    rootLayout.addView(promotionSubheader);
                } else {
                    LinearLayout accountDetailsRow = addAccountDetailRow(rootLayout, item.getLabel(), item.getValue(), item.getValueDescription());
                    rootLayout.addView(accountDetailsRow);
                }
            }

            AccountsConfiguration accountsConfig2 = (AccountsConfiguration) d_2.t(AccountsConfiguration.class);
            // Uses the same lookup as the header: the configured footer text, or the string
            // resource when the configuration is null.
            String footerLabel = Objects.nonNull(
                    accountsConfig2) ? accountsConfig2.getHostPromotionFooter() : Utils.getString(R.string.account_details_host_promotion_footer);
            LinearLayout promotionFooter = addHostPromotionHeaderFooter(rootLayout, footerLabel, Boolean.FALSE);
            rootLayout.addView(promotionFooter);


        }

        // The warning is appended last, after any promotion section, and only for a past-due
        // account. Its image follows the flag set above, so without the icon attribute the warning
        // appears without the image.
        boolean isAccountPastDue = nativeAccount != null && nativeAccount.getIsAccountPastDue();
        if (isAccountPastDue) {
            LinearLayout pastDueWarning = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.account_past_due_warning_view, rootLayout, false);
            ImageView imageView = pastDueWarning.findViewById(R.id.account_past_due_warning_view_image_view);
            imageView.setVisibility(showPastDueWarningIcon ? View.VISIBLE : View.GONE);
            rootLayout.addView(pastDueWarning);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under the key that onCreate reads, so a recreated fragment without arguments
        // still gets its account back.
        savedInstanceState.putParcelable("ACCOUNT_KEY", account);
    }

    /**
     * Inflates one label/value row, using rootLayout only for layout parameters without attaching
     * it; the caller adds it. The label is announced as displayed, while the value's content
     * description is the separate voice-out string, so a screen reader can read something other
     * than the visible value.
     */
    public final LinearLayout addAccountDetailRow(LinearLayout rootLayout,
                                                  String detailKeyString,
                                                  String detailValueString,
                                                  String accountDetailsValueOtherValueToVoiceOutString) {
        LinearLayout accountDetailsLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.additional_account_details_row_layout, rootLayout, false);

        TextView detailKey = accountDetailsLayout.findViewById(R.id.additional_account_details_label);
        detailKey.setText(detailKeyString);
        detailKey.setContentDescription(detailKeyString);

        TextView detailValue = accountDetailsLayout.findViewById(R.id.additional_account_details_value);

        detailValue.setText(detailValueString);
        detailValue.setContentDescription(accountDetailsValueOtherValueToVoiceOutString);
        return accountDetailsLayout;
    }

    /**
     * Inflates a promotion header, subheader or footer line without attaching it. Only a header
     * (isHeader TRUE, where null counts as not a header) gets FontLoader typeface 2, a text size
     * from host_promotion_header_text_size and a bottom padding. The others keep the layout's
     * styling.
     */
    public final LinearLayout addHostPromotionHeaderFooter(LinearLayout rootLayout,
                                                           String label,
                                                           Boolean isHeader) {
        LinearLayout promotionLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.additional_account_details_header_footer, rootLayout, false);

        TextView decription = promotionLayout.findViewById(R.id.additional_account_details_header_footer_TextView);
        if (Boolean.TRUE.equals(isHeader)) {
            decription.setTypeface(FontLoader.getTypeface(hostContext(), 2));
            // getDimension already returns pixels, so the size is applied as PX to avoid scaling
            // it a second time.
            decription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.host_promotion_header_text_size));
            // Replaces any padding from the layout: left, top and right become 0, and bottom
            // becomes host_promotion_header_margin.
            decription.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.host_promotion_header_margin));
        }
        decription.setText(label);
        return promotionLayout;
    }
}
