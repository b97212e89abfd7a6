/*
 * Handles a press on the disclosure dialog. It clears the fragment's dialog-shown flag, records
 * the analytics event it was built with, and asks the fragment to update the profile status that
 * matches the fragment's post-login condition type.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;

import tracking.AnalyticsTracker;

public final class DisclosureConsentClickListener implements DialogInterface.OnClickListener {
   public final DisclosureFragment disclosureFragment;
   public final IfsAppEvent appEvent;

   public DisclosureConsentClickListener(DisclosureFragment fragment, IfsAppEvent event) {
      this.disclosureFragment = fragment;
      this.appEvent = event;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.disclosureFragment.disclosureDialogShown = false;
      AnalyticsTracker.trackEvent(this.appEvent);
      // Only E_SIGN and TCPA map to a profile status. Any other type, including null, still
      // records the event but updates nothing.
      if (PostLoginCondition.PostLoginConditionType.E_SIGN == this.disclosureFragment.postLoginConditionType) {
         this.disclosureFragment.updateProfileStatus(ProfileStatus.ProfileStatusType.ESIGN);
      } else if (PostLoginCondition.PostLoginConditionType.TCPA == this.disclosureFragment.postLoginConditionType) {
         this.disclosureFragment.updateProfileStatus(ProfileStatus.ProfileStatusType.TCPA);
      }
   }

}
