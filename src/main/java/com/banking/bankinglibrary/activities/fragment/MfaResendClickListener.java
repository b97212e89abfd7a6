/*
 * Handles the resend choice in the MFA poll dialog. It stops the polling service and sends a new
 * out-of-band request over SMS or voice. It then restarts polling, shows the progress dialog,
 * disables the send-again button and schedules a timer task. When the fragment has an idType, the
 * request targets that existing destination; otherwise a new cell-phone contact, neither default
 * nor activated, is built from the entered value and country code. The static requestType,
 * resendEnabled and resendTimer on MFAPollStatusFragment are shared state written here.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.services.PollStatusService;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Timer;

public final class MfaResendClickListener implements DialogInterface.OnClickListener {
   public final MFAPollStatusFragment fragment;

   public MfaResendClickListener(MFAPollStatusFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      this.fragment.dismissCurrentDialog();
      Intent intent = new Intent(this.fragment.appContext, PollStatusService.class);
      // The running poll is stopped first, and restartPolling below starts it again for the new
      // request.
      this.fragment.getActivity().stopService(intent);
      if (this.fragment.idType != null) {
         InitOOBwithDestInfoObj destInfoRequest = new InitOOBwithDestInfoObj();
         destInfoRequest.setIdType(this.fragment.idType);
         if (this.fragment.isSmsChannel) {
            destInfoRequest.setChannelType("SMS");
         } else {
            destInfoRequest.setChannelType("VOICE");
         }

         destInfoRequest.setContactInfo(this.fragment.contactValue);
         // Stored before sendRequestOptionalLoading, so the value is in place while that request
         // is handled.
         MFAPollStatusFragment.requestType = destInfoRequest.getRequestType();
         this.fragment.sendRequestOptionalLoading(destInfoRequest, true);
      } else {
         ContactInfo contactInfo = new ContactInfo();
         contactInfo.setDefault(false);
         contactInfo.setActivated(false);
         contactInfo.setNickname(Utils.getResourceString(R.string.cellphone));
         if (this.fragment.isSmsChannel) {
            contactInfo.setProtocol("SMS");
         } else {
            contactInfo.setProtocol("VOICE");
         }

         contactInfo.setContactInfo(this.fragment.contactValue);
         // Every '+' is removed, so "+1" becomes "1". A null or empty code leaves the contact's
         // country code unset.
         if (!TextUtils.isEmpty((CharSequence)this.fragment.countryCode)) {
            contactInfo.setCountryCode(this.fragment.countryCode.replace("+", ""));
         }

         InitOOBwithNewDestInfoObj newDestInfoRequest = new InitOOBwithNewDestInfoObj();
         newDestInfoRequest.addContactInfo(contactInfo);
         MFAPollStatusFragment.requestType = newDestInfoRequest.getRequestType();
         this.fragment.sendRequestOptionalLoading(newDestInfoRequest, true);
      }

      MFAPollStatusFragment.resendEnabled = false;
      this.fragment.restartPolling();
      if (this.fragment.isSmsChannel) {
         // The progress text matches the channel just requested, and showDialogById below displays
         // it.
         this.fragment.progressMessageRes = R.string.mfa_sending_again;
      } else {
         this.fragment.progressMessageRes = R.string.mfa_calling_again;
      }

      this.fragment.showDialogById(102);
      // A pending timer is kept rather than replaced, so repeated resends schedule at most one
      // task until resendTimer is set back to null.
      if (MFAPollStatusFragment.resendTimer == null) {
         MFAPollStatusFragment.resendTimer = new Timer();
         // The delay in milliseconds comes from the mfa_dialog_duration integer resource.
         MFAPollStatusFragment.resendTimer.schedule(new MfaTimerTask(this.fragment), (long)Utils.getResourceInteger(R.integer.mfa_dialog_duration));
      }

      ((Button)this.fragment.findView(R.id.btn_sendAgain)).setEnabled(false);
   }

}
