/*
 * Dagger Hilt base for the settings fragment: it wraps the fragment's context with
 * FragmentComponentManager and injects the SettingsFragment subclass when attached. Both onAttach
 * overloads build the wrapper lazily and then call inject(), and the injected flag keeps a second
 * attach from injecting again. getContext and onGetLayoutInflater hand out wrapped contexts, so
 * code and views using them work against the fragment's component.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.SessionFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SettingsFragment extends SessionFragment {
   public ContextWrapper contextWrapper;
   public boolean contextReady;
   public boolean injected = false;

   public Hilt_SettingsFragment() {
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.inject();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // A retained fragment re-attached to another activity would keep a wrapper built on the old
      // one. The check passes only while the wrapper is unset or wraps this same activity.
      boolean sameActivity = wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity;
      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.inject();
   }

   private void initContextWrapper() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
         // Records whether Hilt's get-context fix is disabled. getContext reads this to decide
         // whether a detached fragment returns null.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Context getContext() {
      // With the fix on (contextReady false), a detached fragment returns null like a plain
      // fragment. With it disabled, the existing wrapper is returned even after detach.
      if (super.getContext() == null && !this.contextReady) {
         return null;
      }
      this.initContextWrapper();
      return this.contextWrapper;
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void inject() {
      // The flag is set before the call. The casts require the generated component to implement
      // SettingsFragmentInjector and this object to be a SettingsFragment.
      if (!this.injected) {
         this.injected = true;
         ((SettingsFragmentInjector) generatedComponent()).injectSettingsFragment((SettingsFragment) this);
      }

   }
}
