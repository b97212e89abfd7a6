/*
 * Shows the P2P error screen, revealing one of three panels chosen from an error type passed in
 * the arguments, along with call, navigation and view buttons. A back press sends the user to the
 * account detail screen and finishes this one. When the phone permission request with code 5
 * returns, the institution's phone number kept in the session is dialled if every permission was
 * granted; otherwise a settings dialog explains the denial.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.core.IntentLauncher;
import app.core.PermissionHelper;
import fonts.FontLoader;
import router.CryptoBuyRouterInterface;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.utils.Utils;
import session.SessionManager;

public class P2PErrorFragment extends HiltBaseFragmentAlt {

    public static final int DEFAULT_ERROR_INDEX = 0;
    public CryptoBuyRouterInterface navigationTarget;
    public P2PActivity p2pActivity;
    public Typeface instructionsTypeface;
    public Typeface detailTypeface;

    @Override
    public final boolean onBackPressed() {
        this.navigateToAccountDetail();
        return true;
    }

    public final void navigateToAccountDetail() {
        // This relies on onActivityCreated having already set p2pActivity. The activity is marked
        // to clear on exit, the account detail screen is brought forward through IntentLauncher,
        // and then this screen is finished.
        this.p2pActivity.markClearOnExit();
        Intent intent = new Intent(this.appContext, AccountDetailActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.setFlags(537001984);
        IntentLauncher.launch(this.navigationTarget, this.getActivity(), intent);
        this.finishScreen();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.p2pActivity = (P2PActivity) this.getActivity();
        // Both the activities tab stack and the pay tab stack are cleared before any panel is
        // shown.
        this.p2pActivity.clearFragmentStack(Utils.getStringResource(R.string.p2p_activities_tab_tag));
        this.p2pActivity.clearFragmentStack(Utils.getStringResource(R.string.p2p_pay_tab_tag));
        this.setHeaderMode(0);
        // With no arguments the type stays OOB_ERROR_NONE and the hold panel is shown. If
        // arguments exist but lack the key, getSerializable returns null, none of the branches
        // match and no panel is revealed.
        P2POOBErrorNotificationEnum errorType = P2POOBErrorNotificationEnum.OOB_ERROR_NONE;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            errorType = (P2POOBErrorNotificationEnum) arguments.getSerializable("p2p_error_type_key");
        }

        if (P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR == errorType) {
            // 0 is View.VISIBLE, so a known type reveals exactly one of the three panels.
            this.findView(R.id.error_layout).setVisibility(0);
        } else if (P2POOBErrorNotificationEnum.OOB_NO_DESTINATIONS == errorType) {
            this.findView(R.id.verify_layout).setVisibility(0);
        } else if (P2POOBErrorNotificationEnum.OOB_ERROR_NONE == errorType) {
            this.findView(R.id.hold_layout).setVisibility(0);
        }

        ((Button) this.findView(R.id.Btn_callus)).setOnClickListener(new PhoneCallClickListener(this));
        ((Button) this.findView(R.id.Btn_callustoVerify)).setOnClickListener(new PhoneCallClickListener(this));
        ((Button) this.findView(R.id.Btn_ViewActivities)).setOnClickListener(new NoOpClickListener(this));
        ((Button) this.findView(R.id.Btn_GotoSummary)).setOnClickListener(new FragmentActionClickListener(this));
        ((Button) this.findView(R.id.Btn_GotoAccounts)).setOnClickListener(new FragmentActionClickListener(this));
        ((Button) this.findView(R.id.Btn_verifyToAccounts)).setOnClickListener(new FragmentActionClickListener(this));
        // Tabs are hidden here and again in onResume, so they stay hidden each time the screen
        // returns to the front.
        this.p2pActivity.hideTabs();
        this.instructionsTypeface = FontLoader.load(this.appContext, 13);
        FontLoader.load(this.appContext, 11);
        this.detailTypeface = FontLoader.load(this.appContext, 2);
        ((TextView) this.findView(R.id.p2p_detailText)).setTypeface(this.detailTypeface);
        ((TextView) this.findView(R.id.hold_instructions)).setTypeface(this.instructionsTypeface);
        ((TextView) this.findView(R.id.error_instructions)).setTypeface(this.instructionsTypeface);
        ((TextView) this.findView(R.id.verify_instructions)).setTypeface(this.instructionsTypeface);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = this.wrapLayoutInflater(inflater);
        // Inflating with a null parent means no container layout parameters are applied to the
        // root view.
        this.rootView = inflater.inflate(R.layout.p2p_activities_error_layout, (ViewGroup) null);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5 is handled, and the pending-permission flag is reset on both
        // outcomes.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                P2PFIDataContainer dataContainer = this.getFiDataContainer();
                // The data container may be absent from the session, in which case nothing is
                // dialled.
                if (dataContainer != null) {
                    Utils.dial(dataContainer.getPhoneNumber());
                }
            } else {
                PermissionHelper.showSettingsDialog(this.getActivity(), R.string.phonecall_permission_explanation_title,
                        R.string.error_phonecall_permission_denied, true);
            }
        }
    }

    @Override
    public final void onResume() {
        this.p2pActivity.hideTabs();
        super.onResume();
    }

    /** The institution's P2P details kept in the session, or null before they are loaded. */
    public final P2PFIDataContainer getFiDataContainer() {
        return (P2PFIDataContainer) SessionManager.getInstance().getDataContainer(P2PFIDataContainer.class.getName());
    }
}
