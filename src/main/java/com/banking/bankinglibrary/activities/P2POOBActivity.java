/*
 * Runs out-of-band verification for a P2P payment that P2PActivity started with request code 2.
 * onResume fills in the initiate fragment with a destinations request and a high-risk request,
 * built from the payment and transaction ids. Event-bus handlers, registered only while the
 * activity is resumed, react to the outcome: a polling start hands off to P2POOBPollingActivity,
 * while missing destinations and request errors send a result intent back to the caller. Back, the
 * home button and an inaccessible-numbers event all open the on-hold dialog, whose confirmation
 * ends the activity with result 0. Both ids survive recreation through the saved instance state.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R.id;
import com.banking.bankinglibrary.R.layout;
import com.banking.bankinglibrary.R.string;
import com.banking.bankinglibrary.activities.fragment.OOBInitiateFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.OOBDialogConfirmationEvent;
import com.banking.bankinglibrary.events.OOBNoDestinationsEvent;
import com.banking.bankinglibrary.events.OOBRequestErrorEvent;
import com.banking.bankinglibrary.events.OOBStartPollingEvent;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;

import oob.CannotAccessNumbersEvent;

import session.SessionManager;

import java.util.HashMap;
import java.util.Iterator;

public class P2POOBActivity extends IFSActivityController {
    /**
     * Read from the launching intent on a fresh start, or from saved state; passed on to polling,
     * to result intents and to the high-risk request.
     */
    public String paymentId;
    public String trnxId;

    public final void showOnHoldDialog() {
        // Confirming posts OOBDialogConfirmationEvent(2), which onDialogConfirmation turns into
        // result 0 and finish; the negative button posts no event.
        ConfirmationDialogFragment.newInstance(Utils.getString(string.p2p_on_hold_title), Utils.getString(string.p2p_on_hold_msg),
                Utils.getString(string.AlertButton_OK), new OOBDialogConfirmationEvent(2),
                Utils.getString(string.dialog_fragment_negative_button), null).show(this.getSupportFragmentManager(), this.getClass().getName());
    }

    @Override
    public final boolean onMenuItemSelected(int featureId) {
        // The action bar home item opens the on-hold dialog and consumes the selection.
        if(android.R.id.home == featureId) {
            this.showOnHoldDialog();
            return true;
        }

        return super.onMenuItemSelected(featureId);
    }

    @Subscribe
    public void OnOOBStartPolling(OOBStartPollingEvent event) {
        Intent intent = new Intent(this, P2POOBPollingActivity.class);
        intent.setFlags(0x2000000);
        ContactInfo contactInfo = event.getContactInfo();
        intent.putExtra("oob_phone_number_key", contactInfo.getContactInfo());
        intent.putExtra("oob_protocol_key", contactInfo.getProtocol());
        intent.putExtra("oob_contact_id_key", contactInfo.getIDType());
        intent.putExtra("oob_country_code_key", contactInfo.getCountryCode());
        // The polling activity gets the contact details, both ids and the state handle, and this
        // activity then finishes.
        intent.putExtra("oob_payment_id_key", this.paymentId);
        intent.putExtra("trnxid_key", this.trnxId);
        intent.putExtra("state_handle_key", this.getStateHandle());
        this.startActivity(intent);
        this.finish();
    }

    @Subscribe
    public void cannotAccessNumbers(CannotAccessNumbersEvent cannotAccessPhoneNumbersEvent) {
        this.showOnHoldDialog();
    }

    @Override
    public final void logout() {
        super.logout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int contentResourceId = layout.p2p_oob_activity;
        this.actionBarWrapper.setBackEnabled(true);
        this.actionBarWrapper.setTitle(Utils.getString(string.p2p_oob_init));
        this.actionBarWrapper.setNavigationMode(0);
        this.setContentLayout(contentResourceId, false, new int[]{
                id.fragment_P2POOBHeader, id.fragment_P2POOBFragment
        });

        if(savedInstanceState == null) {
            Intent intent = this.getIntent();
            if(intent != null) {
                this.paymentId = intent.getStringExtra("p2p_paymentid_entry_key");
                this.trnxId = intent.getStringExtra("p2p_trnxid_entry_key");
            }
        }else {
            this.paymentId = savedInstanceState.getString("p2p_oob_payment_id_key");
            this.trnxId = savedInstanceState.getString("p2p_oob_trnx_id_key");
        }
    }

    @Subscribe
    public void onDialogConfirmation(OOBDialogConfirmationEvent event) {
        // Event 1 logs out through the superclass, event 2 comes from the on-hold dialog, and any
        // other value is ignored.
        switch(event.e) {
            case 1: {
                super.logout();
                return;
            }
            case 2: {
                this.setResult(0);
                this.finish();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks the event's own key code, not the keyCode argument; key 4 opens the on-hold
        // dialog and is consumed.
        if(event.getKeyCode() == 4) {
            this.showOnHoldDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onOOBNoDestinations(OOBNoDestinationsEvent event) {
        // Both error handlers return the same extras and differ only in the error type, which
        // P2PActivity uses to pick onOobError.
        Intent intent = new Intent();
        intent.putExtra("oob_success_key", event.a());
        intent.putExtra("oob_payment_id_key", this.paymentId);
        intent.putExtra("trnxid_key", this.trnxId);
        intent.putExtra("state_handle_key", this.getStateHandle());
        intent.putExtra("oob_error_type_key", P2POOBErrorNotificationEnum.OOB_NO_DESTINATIONS);
        this.setResult(-1, intent);
        this.finish();
    }

    @Subscribe
    public void onOOBRequestError(OOBRequestErrorEvent event) {
        Intent intent = new Intent();
        intent.putExtra("oob_success_key", event.a());
        intent.putExtra("oob_payment_id_key", this.paymentId);
        intent.putExtra("trnxid_key", this.trnxId);
        intent.putExtra("state_handle_key", this.getStateHandle());
        intent.putExtra("oob_error_type_key", P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR);
        this.setResult(-1, intent);
        this.finish();
    }

    @Override
    public final void onPause() {
        // Unregisters from the event bus before pausing, so @Subscribe handlers run only while the
        // activity is resumed.
        Utils.getBus().unregister(this);
        super.onPause();
        AnalyticsTracker.stopSession();
    }

    @Override
    public final void onResume() {
        // The destinations request is rebuilt on every resume, but destinations are fetched only
        // while the fragment has none.
        OOBInitiateFragment oobFragment = (OOBInitiateFragment) this.getSupportFragmentManager().findFragmentById(id
                .fragment_P2POOBFragment);
        if(oobFragment != null) {
            OOBDestinationsInfoObj destinationsRequest = new OOBDestinationsInfoObj();
            destinationsRequest.setFICustomerId(SessionManager.getInstance().fiCustomerId);
            oobFragment.destinationsRequest = destinationsRequest;
            if(oobFragment.getDestinations() == null) {
                if(oobFragment.destinationsRequest != null) {
                    oobFragment.requestType = oobFragment.destinationsRequest.getRequestType();
                    oobFragment.sendRequest(oobFragment.destinationsRequest);
                }
                else {
                    Utils.log();
                }
            }else {
                // With destinations already loaded, a remembered contact id is matched to a
                // destination again.
                if(!TextUtils.isEmpty(oobFragment.selectedContactId)) {
                    String contactId = oobFragment.selectedContactId;
                    OOBDestinationDataContainer destinations = oobFragment.getDestinations();
                    if(destinations != null && !TextUtils.isEmpty(contactId)) {
                        // Look for the previously selected contact among call destinations first, then SMS ones
                        Iterator<ContactInfo> callIterator = destinations.getCallMap().values().iterator();
                        // Stops at the first contact whose IDType equals the id; a mismatch resets
                        // the field to null so the loop goes on. For example, with ids a, b and c
                        // and a stored id of b, the loop ends on b.
                        while(oobFragment.selectedContact == null && callIterator.hasNext()) {
                            oobFragment.selectedContact = callIterator.next();
                            if(!TextUtils.equals(contactId, oobFragment.selectedContact.getIDType())) {
                                oobFragment.selectedContact = null;
                            }
                        }

                        if(oobFragment.selectedContact == null) {
                            Iterator<ContactInfo> smsIterator = destinations.getSmsMap().values().iterator();
                            while(oobFragment.selectedContact == null && smsIterator.hasNext()) {
                                oobFragment.selectedContact = smsIterator.next();
                                if(!TextUtils.equals(contactId, oobFragment.selectedContact.getIDType())) {
                                    oobFragment.selectedContact = null;
                                }
                            }
                        }
                    }

                    // Cleared after one lookup, found or not, so later resumes do not search
                    // again.
                    oobFragment.selectedContactId = null;
                }

                oobFragment.updateDestinationViews();
            }

            // Rebuilt on every resume from the current ids and the session's customer id.
            InitOOBHighRiskInfoObj highRiskRequest = new InitOOBHighRiskInfoObj();
            highRiskRequest.setPaymentId(this.paymentId);
            highRiskRequest.setTrnxId(this.trnxId);
            highRiskRequest.setFICustomerId(SessionManager.getInstance().fiCustomerId);
            oobFragment.highRiskRequest = highRiskRequest;
        }

        // Registered only after the fragment has its requests; onPause unregisters it.
        Utils.getBus().register(this);
        super.onResume();
        AnalyticsTracker.startSession(this);
        AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_INITIATE_OOB_ACTIVITY);

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys differ from the launching intent's keys; onCreate reads them back on
        // recreation.
        outState.putString("p2p_oob_payment_id_key", this.paymentId);
        outState.putString("p2p_oob_trnx_id_key", this.trnxId);
    }

    /**
     * Returns the handle stored in the session's stateHandles under the resource-string key, which
     * is null if the map has no such entry, and an empty string when there is no session manager
     * or no map.
     */
    public final String getStateHandle() {
        SessionManager sessionManager = SessionManager.getInstance();
        HashMap<String,String> stateMap = null;
        if(null != sessionManager) {
            stateMap = sessionManager.stateHandles;
        }
        if(stateMap != null) {
            return stateMap.get(Utils.getString(string.intuit_ifs_statehandle));
        }

        return "";
    }
}
