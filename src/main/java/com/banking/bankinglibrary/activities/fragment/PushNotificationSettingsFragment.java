/*
 * Shows and edits push-notification alerts: an optional global push-settings row plus, for each
 * summary account, one row per alert event type, each backed by an existing subscription or a
 * default condition. Listener callbacks from the rows and editors post messages to one static
 * NotificationHandler, which applies them on its looper through a weak reference to the current
 * fragment instance. Edited links wait in pendingLinks and are sent by processPendingLinks after a
 * 2-second debounce, or at once on pause and back navigation, but only while stateListener is in
 * STATE_READY. onResume runs token and registration setup through stateListener, and onPause
 * flushes and detaches.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.sqlite.db.framework.d_2;

import collection.NetworkEventHandler;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ViewClickListener;
import com.banking.bankinglibrary.adapters.SubscriptionLinkAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.TinTitleBarHolder;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.mais.exception.SubscriptionException;
import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.utils.Utils;

import fcm.FcmCallback;
import fcm.FcmHelper;

import listadapters.AdapterCollection;
import listadapters.AdapterObserver;
import listadapters.PushSettingsAdapter;

import listeners.ConditionEditorListener;
import listeners.PushSettingsListener;
import listeners.SubscriptionLinkListener;
import listeners.SubscriptionSettingsListener;

import app.core.PrefsStore;

import pushstate.NotificationStateListener;

import session.SessionManager;

import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PushNotificationSettingsFragment extends SessionFragment
  implements SubscriptionSettingsListener, PushSettingsListener {
  /**
   * These two keys are saved-state keys: the pending-link array written in onSaveInstanceState and
   * merged back in onActivityCreated, and the link whose condition editor was open.
   */
  private static final String KEY_SUBSCRIPTION_UPDATE_LIST = "SUBSCRIPTION_UPDATE_LIST_KEY";
  private static final String KEY_CONDITION_EDITOR_ACTIVE = "CONDITION_EDITOR_ACTIVE_KEY";
  /**
   * Keys for the Bundles attached to handler messages; KEY_ACCOUNT_TYPE carries the account
   * identifier passed to onEventTypeChanged.
   */
  private static final String KEY_SUBSCRIPTION_ID = "SUBSCRIPTION_ID";
  private static final String KEY_LINK = "LINK";
  private static final String KEY_EVENT_TYPE = "TYPE";
  private static final String KEY_ACCOUNT_TYPE = "ACCOUNT";

  // States of the notification state listener.
  private static final int STATE_NONE = 0;
  /**
   * Values of stateListener.state: onResume moves STATE_NONE to 1 or 2, only STATE_READY lets
   * processPendingLinks send, and any sent change sets STATE_SUBSCRIBE_PENDING.
   */
  private static final int STATE_TOKEN_CLEAR_PENDING = 1;
  private static final int STATE_TOKEN_UPDATE_PENDING = 2;
  private static final int STATE_READY = 4;
  private static final int STATE_SUBSCRIBE_PENDING = 5;

  /* TIN Related*/
  public TinTitleBarHolder tinTitleHolder = null;
  /**
   * Rebuilt by the REBUILD message and set as the list's final adapter, holding the global push
   * adapter and the link adapter in that order.
   */
  public AdapterCollection adapterCollection;
  public View settingsLayout;
  public View noAccountText;
  public ListView settingsList;
  /**
   * Non-null while a link's condition editor is shown in place of settingsLayout; saved across
   * recreation and re-resolved against rebuilt rows by notifyActiveLink.
   */
  public SubscriptionLink activeLink;
  /**
   * Held weakly, so every use checks the get() result before calling the listener.
   */
  public WeakReference<ConditionEditorListener> conditionListenerRef;
  public WeakReference<SubscriptionLinkListener> linkListenerRef;
  public Context context;
  /**
   * When false, onLinkSet, onEditorHidden and onLinkPending do nothing, and onActivityCreated
   * hides the settings layout.
   */
  public boolean isReady;
  public SubscriptionLinkAdapter linkAdapter;
  /**
   * Holds one of NotificationHandler's PENDING, RESET_TO_CLOSE or RESET_TO_BACK values;
   * handleReset reads it to finish the screen, log out, or do neither.
   */
  public int pendingState;
  public NotificationStateListener stateListener;
  /**
   * Links edited but not yet sent; every read and write synchronizes on the list itself, and
   * contains() keeps an equal link from being queued twice.
   */
  public final ArrayList<SubscriptionLink> pendingLinks = new ArrayList<SubscriptionLink>();
  /**
   * Static so it outlives a recreated fragment: onCreateView and onResume point fragmentRef at the
   * current instance and onPause clears it, so messages handled while paused are dropped.
   */
  public static NotificationHandler notificationHandler;

  // Interface implementations.
  @Override

  public void requestNetworkTimeout() {
    // The handler runs onNetworkTimeout at most once until timeoutHandled is reset by onPause,
    // REBUILD or DATA_REFRESHED.
    if (null != notificationHandler) {
      notificationHandler.sendEmptyMessage(NotificationHandler.TIMED_OUT);
    }
  }

  @Override

  public void onRebuild() {
    // Posting instead of rebuilding inline runs the list rebuild on the handler's looper, the
    // thread that created it in onCreateView or onResume.
    if (null != notificationHandler) {
      notificationHandler.sendEmptyMessage(NotificationHandler.REBUILD);
    }
  }

  @Override

  public void onDataRefreshed() {
    notificationHandler.sendEmptyMessage(NotificationHandler.DATA_REFRESHED);
  }

  @Override

  public void onLinkSet(SubscriptionLink link) {
    // Hides the settings list and records the link as activeLink before handing it to the link
    // listener, so the editor state survives a rebuild or recreation.
    if (isReady) {
      settingsLayout.setVisibility(View.GONE);
      activeLink = link;
      SubscriptionLinkListener listener = linkListenerRef.get();
      if (listener != null) {
        listener.onLinkSelected(link);
      }
    }
  }

  @Override

  public void queueLink(SubscriptionLink link) {
    // The add is guarded by the list lock because processPendingLinks drains the list from the
    // handler; a second queue of an equal link keeps the first entry.
    synchronized (pendingLinks) {
      if (!pendingLinks.contains(link)) {
        pendingLinks.add(link);
      }
    }
    // Each call posts a DELAY_TRIGGER stamped with a new sequence number, and the handler runs
    // only the message whose arg1 matches the latest number, so bursts of edits coalesce: edits at
    // 0s, 0.5s and 1s get numbers 1, 2 and 3, and only message 3 flushes all three, at 3s.
    Message msg = new Message();
    msg.what = NotificationHandler.DELAY_TRIGGER;
    msg.arg1 = notificationHandler.sequence.incrementAndGet();
    notificationHandler.sendMessageDelayed(msg, 2000L);
  }

  @Override

  public void onEventTypeChanged(String acctId, EventTypeEnum eventType) {
    // Packs the event type name and account id; the DISABLE_LINK case turns push off on the
    // matching row.
    Utils.logDebug();
    Message msg = new Message();
    msg.what = NotificationHandler.DISABLE_LINK;
    Bundle data = new Bundle();
    data.putString(KEY_EVENT_TYPE, eventType.name());
    data.putString(KEY_ACCOUNT_TYPE, acctId);
    msg.setData(data);
    notificationHandler.sendMessage(msg);
  }

  @Override

  public void onShowConditionEditor() {
    if (null != notificationHandler) {
      notificationHandler.sendEmptyMessage(NotificationHandler.SHOW_CONDITION_EDITOR);
    }
  }

  @Override

  public void onEditorHidden() {
    // Returns to the settings list and forgets the editor's link without queuing any change.
    if (isReady) {
      settingsLayout.setVisibility(View.VISIBLE);
      activeLink = null;
    }
  }

  @Override

  public void onLinkPending(SubscriptionLink link) {
    // Queues the edited link for sending and applies it to the matching row at once, so the list
    // shows the edit before the debounced flush runs.
    if (isReady) {
      settingsLayout.setVisibility(View.VISIBLE);
      activeLink = null;
      queueLink(link);
      applyLinkUpdate(link);
    }
  }

  @Override

  public void onLinkRefreshed(SubscriptionLink link) {
    // The link travels parceled in the message Bundle, and the LINK_REFRESHED case hands it to
    // linkAdapter.updateLink.
    link.toString();
    Utils.logDebug();
    Message msg = new Message();
    msg.what = NotificationHandler.LINK_REFRESHED;
    Bundle data = new Bundle();
    data.putParcelable(KEY_LINK, link);
    msg.setData(data);
    notificationHandler.sendMessage(msg);
  }

  @Override

  public void onRefresh() {
    if (null != notificationHandler) {
      // RESET_TO_CLOSE is set before posting so the handleReset call made by REFRESH_UI finishes
      // the screen before the coordinators are shut down.
      pendingState = NotificationHandler.RESET_TO_CLOSE;
      notificationHandler.sendEmptyMessage(NotificationHandler.REFRESH_UI);
    }
  }

  @Override

  public void onSubscriptionCleared(String subscriptionId) {
    // The CLEAR_LINK case clears the subscription id on the first row carrying this id.
    Utils.logDebug();
    Message msg = new Message();
    msg.what = NotificationHandler.CLEAR_LINK;
    Bundle data = new Bundle();
    data.putString(KEY_SUBSCRIPTION_ID, subscriptionId);
    msg.setData(data);
    notificationHandler.sendMessage(msg);
  }

  @Override

  public void onLinkUpdated(SubscriptionLink link) {
    link.toString();
    Utils.logDebug();
    // UPDATE_LINK and UNLINK share one handler case, so an update and a removal both end in
    // applyLinkUpdate with the parceled link.
    Message msg = new Message();
    msg.what = NotificationHandler.UPDATE_LINK;
    Bundle data = new Bundle();
    data.putParcelable(KEY_LINK, link);
    msg.setData(data);
    notificationHandler.sendMessage(msg);
  }

  @Override

  public void onLinkRemoved(SubscriptionLink link) {
    link.toString();
    Utils.logDebug();
    Message msg = new Message();
    msg.what = NotificationHandler.UNLINK;
    Bundle data = new Bundle();
    data.putParcelable(KEY_LINK, link);
    msg.setData(data);
    notificationHandler.sendMessage(msg);
  }

  @Override

  public void onRefreshLinks() {
    // The handler only acts when both linkAdapter and activeLink are set, reopening the editor on
    // the current row instance.
    if (null != notificationHandler) {
      notificationHandler.sendEmptyMessage(NotificationHandler.REFRESH_LINKS);
    }
  }

  /**
   * Rows are new objects after a rebuild, so the saved activeLink is matched by account and event
   * type against the given list, and the first match is passed to onLinkSelected. activeLink is
   * cleared whether or not a match is found; with no match the editor stays closed.
   */
  public void notifyActiveLink(final List<SubscriptionLink> links) {
    if ((null != activeLink) && (null != links)) {
      // Find the active link.
      SubscriptionLink liveLink = null;
      Iterator<SubscriptionLink> iter = links.iterator();
      while ((null == liveLink) && iter.hasNext()) {
        final SubscriptionLink link = iter.next();
        if (activeLink.isMatchingAccountAndType(link)) {
          liveLink = link;
        }
      }
      activeLink = null;
      if (null != liveLink) {
        if (null != linkListenerRef) {
          SubscriptionLinkListener listener = linkListenerRef.get();
          if (listener != null) {
            listener.onLinkSelected(liveLink);
          }
        }
      }
    }
  }

  /**
   * Matches rows by subscription id, so rows with a null id never match and an update for a link
   * not yet subscribed leaves the list unchanged. Only the first match is reset in place, and the
   * adapter is notified only when one was found.
   */
  public void applyLinkUpdate(SubscriptionLink link) {
    if (null != linkAdapter) {
      boolean found = false;
      Iterator<SubscriptionLink> iter = linkAdapter.links.iterator();
      while (!found && iter.hasNext()) {
        SubscriptionLink oldLink = iter.next();
        final String configuredSubId = oldLink.getSubscriptionId();
        if ((null != configuredSubId) && configuredSubId.equals(link.getSubscriptionId())) {
          oldLink.reset(link);
          found = true;
        }
      }
      if (found) {
        linkAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Flush pending subscription update requests to the NS/MAIS.
   */
  public void processPendingLinks() {
    // When ready, the queue is drained under the lock into new SubscriptionLink objects built from
    // each entry, so the network-facing work below runs outside the lock, and edits queued
    // meanwhile wait for the next flush.
    if ((null != stateListener) && (STATE_READY == stateListener.state)) {
      ArrayList<SubscriptionLink> baseLinks = new ArrayList<SubscriptionLink>();
      synchronized (pendingLinks) {
        Iterator<SubscriptionLink> iter = pendingLinks.iterator();
        while (iter.hasNext()) {
          final SubscriptionLink link = iter.next();
          iter.remove();
          baseLinks.add(new SubscriptionLink(link));
        }
      }
      // End synchronization block.
      if (baseLinks.isEmpty()) return;
      // The state is checked again before sending, after the lock has been released.
      if ((null != stateListener) && (STATE_READY == stateListener.state)) {
        final String token = FcmHelper.getDestinationId();
        for (SubscriptionLink base : baseLinks) {
          final String subId = base.getSubscriptionId();
          final boolean pushFlag = base.isPushOn();

          boolean updated = false;
          // Edits go to a new Subscription built from the coordinator's entry, and
          // updateSubscription is called only if the destination or the condition changed.
          Subscription subscription = MAISCoordinator.getInstance().getSubscriptionById(subId);
          // Do we have a subscription?
          if (null != subscription) {
            // Got subscription.
            subscription = new Subscription(subscription);
            // Without a valid destination token an existing subscription is left untouched. With
            // one, the push channel is toggled to match the row: push on with no PUSH channel for
            // the token adds a destination, and push off with a channel removes it.
            if (NotificationStateListener.isValidDestination(token)) {
              // We have a destination ID.
              final boolean haveDest =
                subscription.hasChannel(Destination.Protocol.PUSH, token);
              if (haveDest != pushFlag) {
                // Need to change destinations.
                if (haveDest) {
                  subscription.removeDestination(token);
                } else {
                  subscription =
                          NotificationStateListener.addDestination(
                                  subscription, token, base.isPrimaryAcct());
                }
                // End state block.
                updated = true;
              }
              // End flag checking block.
              final SubscriptionCondition lastCondition =
                SubscriptionCondition.copy(base.getSubscriptionCondition());
              // The condition is applied whether or not the channel changed, and its result is
              // ORed in so either change triggers an update.
              updated |=
                NotificationStateListener.updateCondition(
                  subscription, base.getAccountIdentifier(), lastCondition);
            }
            // End subscription update block.
            if (updated) {
              MAISCoordinator.getInstance().updateSubscription(subscription);
            }
          } else {
            // No subscription.
            try {
              // The institution id is resolved from resources only once and then cached on the
              // state listener for later new subscriptions.
              if (null == stateListener.fiId) {
                stateListener.fiId = Utils.resolveValue(Utils.getString(R.string.fiid));
              }
              // A row with no stored subscription becomes a new subscription for its event type: a
              // destination is added only if push is on and the token is valid, the row's
              // condition is always set, and the result goes to subscribe().
              subscription =
                      new Subscription(
                              stateListener.fiId,
                              stateListener.getUserId(),
                              base.getEventType().name(),
                              new ArrayList<Entry>(),
                              new ArrayList<SubscriptionAction>());
              // Add destination.
              if (pushFlag && NotificationStateListener.isValidDestination(token)) {
                subscription =
                        NotificationStateListener.addDestination(
                                subscription, token, base.isPrimaryAcct());
              }
              // Add condition.
              NotificationStateListener.updateCondition(
                subscription, base.getAccountIdentifier(), base.getSubscriptionCondition());
              // Register updated subscription.
              MAISCoordinator.getInstance().subscribe(subscription);
              updated = true;
            } catch (SubscriptionException se) {
              // A failed subscribe puts the link back in the queue unless an equal link is already
              // there, so a later flush tries it again.
              synchronized (pendingLinks) {
                if (!pendingLinks.contains(base)) {
                  pendingLinks.add(base);
                }
              }
            }
          }
          // Any sent change moves the state to STATE_SUBSCRIBE_PENDING, which blocks further
          // flushes and makes back navigation wait until the state returns to STATE_READY.
          if (updated) {
            stateListener.state = STATE_SUBSCRIBE_PENDING;
          }
        }
      }
    } else {
      // Not ready yet: a retry is scheduled 2 seconds out with a new sequence number, replacing
      // any earlier delayed trigger.
      Utils.logDebug();
      Message msg = new Message();
      msg.what = NotificationHandler.DELAY_TRIGGER;
      msg.arg1 = notificationHandler.sequence.incrementAndGet();
      notificationHandler.sendMessageDelayed(msg, 2000L);
    }
  }

  public void flushPending() {
    // Pending triggers are removed first so a debounce message cannot run a second flush right
    // after this one; the list is checked without the lock, and processPendingLinks drains it
    // under the lock.
    notificationHandler.removeMessages(NotificationHandler.DELAY_TRIGGER);
    if (!pendingLinks.isEmpty()) {
      // Flush changes to the MAIS.
      processPendingLinks();
    }
  }

  // Lifecycle overrides.
  @Override

  public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view members found here are used by the handler's REBUILD case, which must not run
    // before this method has set them.
    super.onCreateView(inflater, container, savedInstanceState);
    // Initialize data.
    context = inflater.getContext();
    // Set/Reset pending view.
    rootView = inflater.inflate(R.layout.push_notification_settings_layout, container, false);
    // Set view members.
    settingsLayout = findView(R.id.notification_settings_layout);
    settingsList = (ListView) findView(R.id.notifications_settings_list);
    noAccountText = findView(R.id.no_account_text);
    noAccountText.setVisibility(View.GONE);

    activeLink = null;
    // Initialize state handling.
    if (null == notificationHandler) {
      // The handler is created only once per process and then reused; each new fragment instance
      // only repoints fragmentRef.
      notificationHandler = new NotificationHandler();
    }
    notificationHandler.fragmentRef = new WeakReference<PushNotificationSettingsFragment>(this);

    // TIN holder starts hidden.
    tinTitleHolder = new TinTitleBarHolder(findView(R.id.push_notification_tin_layout));
    // The TIN bar gets its account from the REBUILD case when TIN support and TIN mode are both
    // on.
    ViewClickListener clickListener = new ViewClickListener(this, 5);
    tinTitleHolder.getView().setVisibility(View.GONE);
    tinTitleHolder.getView().setOnClickListener(clickListener);

    return rootView;
  }

  @Override

  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Check for restoration of prior state.
    if (null != savedInstanceState) {
      // See if we have any pending changes.
      Parcelable[] links =
              savedInstanceState.getParcelableArray(KEY_SUBSCRIPTION_UPDATE_LIST);
      // Restores changes that onSaveInstanceState copied from the list, so they are still sent
      // after recreation.
      if ((null != links) && (links.length > 0)) {
        // Restored links are merged into the queue instead of replacing it, skipping any link
        // already present.
        synchronized (pendingLinks) {
          for (Parcelable link : links) {
            if (!pendingLinks.contains(link)) {
              pendingLinks.add((SubscriptionLink) link);
            }
          }
        }
      }
      // Restore editor-related stuff.
      activeLink = savedInstanceState.getParcelable(KEY_CONDITION_EDITOR_ACTIVE);
    }
    // A fresh collection is created on each call; the REBUILD case fills it and sets it on the
    // list.
    adapterCollection = new AdapterCollection();

    if (null != settingsLayout) {
      settingsLayout.setVisibility(isReady ? View.VISIBLE : View.GONE);
    }

    AnalyticsTracker.trackState(IfsAppState.TRACK_PUSHNOTIFICATION_SETTINGS);
  }

  @Override

  public void onResume() {
    super.onResume();
    // Setting PENDING means handleReset does nothing beyond the superclass reset until a refresh
    // or back action chooses close or logout.
    pendingState = NotificationHandler.PENDING;
    // Handle any state restoration.
    if (null == notificationHandler) {
      notificationHandler = new NotificationHandler();
    }
    notificationHandler.fragmentRef = new WeakReference<PushNotificationSettingsFragment>(this);
    // Process managed state.
    if (null != stateListener) {
      // The listener is pointed back at this fragment and re-added to both coordinators on every
      // resume.
      stateListener.listenerRef = new WeakReference<>(this);
      final NotificationStateListener listener = stateListener;
      final FragmentActivity act = getActivity();
      // Choose registration action.
      NSCoordinator.NSEnum regType = NSCoordinator.NSEnum.EXISTING;
      NSCoordinator.getInstance().addListener(listener);
      MAISCoordinator.getInstance().addListener(listener);
      // First setup: with FCM enabled, no saved token and no registration, the stored update time
      // is zeroed and the destination id marked unset, giving STATE_TOKEN_CLEAR_PENDING. This
      // happens only if the prefs exist.
      if (STATE_NONE == listener.state) {
        boolean needReset = false;
        PrefsStore prefs = null;
        if (Utils.isFcmEnabled() && TextUtils.isEmpty(FcmHelper.getSavedToken()) && !FcmHelper.isRegistered()) {
          // Clear the stored FCM update time.
          prefs = FcmHelper.getPrefs();
          if (null != prefs) {
            Utils.logDebug();
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putLong("KEY_FCM_UPDATED", 0L);
            editor.commit();
            needReset = true;
          }
          // End registered check block.
          if (needReset) {
            // Mark the stored destination ID as unset.
            prefs = FcmHelper.getPrefs();
            if (null != prefs) {
              prefs.writeString("KEY_FCM_DEST_ID", "ID_NOT_SET");
            }
          }
        }
        // End token check block.
        if (needReset) {
          listener.state = STATE_TOKEN_CLEAR_PENDING;
        } else {
          // Get prefs.
          prefs = FcmHelper.getPrefs();
          // Otherwise the one-shot new-destination flag is read and cleared; if it was set,
          // STATE_TOKEN_UPDATE_PENDING makes the subscriptions update after registration.
          boolean tokenIsNew = false;
          if (null != prefs) {
            if (prefs.contains("KEY_FCM_DESTINATION_NEW")) {
              tokenIsNew =
                      prefs.readBoolean("KEY_FCM_DESTINATION_NEW", false);
              // Reset flag (one-shot event).
              prefs.writeBoolean("KEY_FCM_DESTINATION_NEW", false);

              Utils.logDebug();
            }
          }
          // End new check block.
          if (tokenIsNew) {
            // Trigger subscription update after FI check.
            listener.state = STATE_TOKEN_UPDATE_PENDING;
          }
        }
        // Trigger registration and FI check.
        try {
          // With a destination token, a registered device registers as EXISTING, and an
          // unregistered one registers as UPDATE only when needsUpdate() is false; with no token,
          // FCM registration is started. An IllegalStateException is reported with regType, which
          // is always EXISTING here.
          if (!TextUtils.isEmpty(NSCoordinator.getDestinationToken())) {
            if (FcmHelper.isRegistered()) {
              listener.register(regType);
            } else {
              if (!FcmHelper.needsUpdate()) {
                listener.register(NSCoordinator.NSEnum.UPDATE);
              }
            }
          } else {
            FcmHelper.register(act, new FcmCallback());
          }
        } catch (IllegalStateException ise) {
          listener.onRegisterError(regType);
        }
        // Subscriptions are loaded only when the coordinator has not loaded them, so a resume does
        // not fetch them again.
        if (!MAISCoordinator.getInstance().hasLoadedSubscriptions()) {
          MAISCoordinator.getInstance().loadSubscriptions();
        }
      } else {
        // Any state other than STATE_NONE means setup already ran, so the listener only refreshes.
        listener.refresh();
      }
    }
  }

  @Override

  public void onPause() {
    super.onPause();
    pendingState = NotificationHandler.PENDING;
    if (null != stateListener) {
      // The flush runs before listenerRef is cleared, so state changes from the sends started here
      // are still reported to this fragment.
      flushPending();
      stateListener.listenerRef = null;
    }
    if (null != notificationHandler) {
      // Clearing the weak reference makes the handler drop every message until onResume sets it
      // again, including debounce triggers; timeoutHandled is reset so the next timeout is
      // handled.
      notificationHandler.fragmentRef.clear();
      notificationHandler.timeoutHandled = false;
    }
    handleReset(true);
  }

  @Override

  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Save pending changes.
    SubscriptionLink[] linkArr = null;
    synchronized (pendingLinks) {
      // Pending links are copied into the saved bundle and stay queued, so they are still flushed
      // if this instance resumes without being recreated.
      linkArr = SubscriptionLink.CREATOR.newArray(pendingLinks.size());
      int i = 0;
      Iterator<SubscriptionLink> iter = pendingLinks.iterator();
      while (iter.hasNext()) {
        linkArr[i] = iter.next();
        i++;
      }
    }
    // End synchronized block.
    savedInstanceState.putParcelableArray(KEY_SUBSCRIPTION_UPDATE_LIST, linkArr);
    // Save condition editor active state.
    savedInstanceState.putParcelable(KEY_CONDITION_EDITOR_ACTIVE, activeLink);
  }

  @Override

  public void handleReset(boolean force) {
    // The superclass reset always gets true, whatever force is; after that the pendingState value
    // decides between finishing the screen, logging out, or neither.
    super.handleReset(true);
    if (NotificationHandler.RESET_TO_CLOSE == pendingState) {
      finishScreen();
    } else if (NotificationHandler.RESET_TO_BACK == pendingState) {
      IFSActivityController activity = (IFSActivityController) getActivity();
      if (null != activity) {
        activity.logout();
      }
    }
  }

  @Override

  public boolean handleKeyEvent(int code, KeyEvent event) {
    boolean consumed = false;
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_BACK:
        // A visible settings list means no editor is open, so back flushes changes. If sends are
        // still in flight, RESET_TO_CLOSE and a timeout request defer the close to a later
        // handleReset; otherwise, or with no state listener, the screen finishes at once.
        if (settingsLayout.getVisibility() == View.VISIBLE) {
          flushPending();
          if ((null != stateListener) && (STATE_READY != stateListener.state)) {
            pendingState = NotificationHandler.RESET_TO_CLOSE;
            requestNetworkTimeout();
          } else {
            finishScreen();
          }
        } else {
          // With an editor open, back goes to the link listener instead; the back key is reported
          // as consumed either way.
          if (null != linkListenerRef) {
            SubscriptionLinkListener listener = linkListenerRef.get();
            if (listener != null) {
              listener.onBack();
            }
          }
        }
        consumed = true;
        break;
      default:
        // Just use superclass handling.
        consumed = super.handleKeyEvent(code, event);
        break;
    }
    return consumed;
  }

  /**
   * Handles back navigation
   */
  @Override
  public boolean handleBackNavigation() {
    // Same flow as the back key, but a wait ends in RESET_TO_BACK, which makes handleReset log
    // out; this method always returns true.
    flushPending();
    if ((null != stateListener) && (STATE_READY != stateListener.state)) {
      pendingState = NotificationHandler.RESET_TO_BACK;
      requestNetworkTimeout();
      return true;
    }
    super.handleBackNavigation();
    return true;
  }

  // Handler definition.
  public static final class NotificationHandler extends Handler {
    /**
     * Message codes for handleMessage; PENDING, RESET_TO_CLOSE and RESET_TO_BACK below are
     * pendingState values and are never sent as messages.
     */
    private static final int REBUILD = 1;
    private static final int SHOW_CONDITION_EDITOR = 2;
    private static final int REFRESH_LINKS = 3;
    private static final int LINK_REFRESHED = 4;
    private static final int UNLINK = 5;
    private static final int CLEAR_LINK = 6;
    private static final int UPDATE_LINK = 7;
    private static final int DISABLE_LINK = 8;
    private static final int DELAY_TRIGGER = 9;
    private static final int REFRESH_UI = 10;
    private static final int DATA_REFRESHED = 11;
    private static final int TIMED_OUT = 12;
    private static final int PENDING = 100;
    private static final int RESET_TO_CLOSE = 101;
    private static final int RESET_TO_BACK = 102;

    /**
     * Incremented for every debounce message, so only the newest DELAY_TRIGGER equals its current
     * value.
     */
    public final AtomicInteger sequence = new AtomicInteger(0);
    public WeakReference<PushNotificationSettingsFragment> fragmentRef;
    /**
     * Guards TIMED_OUT so onNetworkTimeout runs at most once between resets.
     */
    public boolean timeoutHandled = false;

    @Override

    public void handleMessage(Message msg) {
      // A cleared or collected fragment reference means the message is discarded.
      final PushNotificationSettingsFragment fragment = fragmentRef.get();
      if (null != fragment) {
        switch (msg.what) {
          case TIMED_OUT:
            if (!timeoutHandled) {
              fragment.onNetworkTimeout();
              timeoutHandled = true;
            }
            break;
          case REBUILD:
            // A rebuild replaces the rows of the one before.
            fragment.adapterCollection.adapters.clear();
            if (Utils.isTinSupported()) {
              SessionManager sm = SessionManager.getInstance();
              if (sm.tinEnabled) {
                TINAccountsDataContainer tinAccountContainer = sm.tinAccountsDataContainer;
                if (null != tinAccountContainer) {
                  fragment.tinTitleHolder.bind(
                          tinAccountContainer.getSelectedTINAccountForPushNotificationIndexed()
                         );
                }
              }
            }
            // The global push row is added only when global push settings are enabled and TIN mode
            // is off.
            if (Utils.isGlobalPushSettingsEnabled() && !SessionManager.getInstance().tinEnabled) {
              // Global push settings.
              BaseAdapter adapter = new PushSettingsAdapter(fragment.context, fragment);
              fragment.adapterCollection.adapters.add(adapter);
              adapter.registerDataSetObserver(new AdapterObserver(fragment.adapterCollection));
            }
            if ((null != fragment.stateListener) && !Utils.isAccountAlertsHidden()) {
              // Sub-accounts.
              NetworkEventHandler nameMap = new NetworkEventHandler();
              // Get accounts.
              ArrayList<SubscriptionLink> entries = new ArrayList<SubscriptionLink>();
              // Each summary account gets its own rows; non-summary accounts add no rows but still
              // get a name entry.
              for (Account summary : (List<Account>) NotificationStateListener.getAccounts()) {
                final List<SubscriptionLink> detached = new ArrayList<SubscriptionLink>();
                if ((null != summary) && summary.isSummary()) {
                  final String category = summary.getCategory();
                  final String accountType = summary.getAccountType();
                  // The value is 1 when the account has a maturity date. A type passes only if all
                  // its required bits are in it: requiredFlags 1 with accountFlags 0 gives 1&0=0,
                  // so the type is skipped, while requiredFlags 0 always passes.
                  final int accountFlags = !TextUtils.isEmpty(summary.getMaturityDate()) ? 1 : 0;
                  // Get default event types and corresponding conditions (open-ended).
                  final List<NotificationStateListener.AccountLinkEntry> defaults =
                    new ArrayList<NotificationStateListener.AccountLinkEntry>();
                  AlertsConfiguration configuration = d_2.t(AlertsConfiguration.class);
                  if (null != configuration) {
                    // Missing maps become empty ones. Category alerts and account-type alerts are
                    // both appended, so a type listed in both appears twice; with no configuration
                    // no defaults are added.
                    Map<String, List<String>> alertsByCategory = configuration.getAlertsByCategory();
                    if (null == alertsByCategory) {
                      alertsByCategory = new HashMap<>();
                    }
                    Map<String, List<String>> alertsByAccountType = configuration.getAlertsByAccountType();
                    if (null == alertsByAccountType) {
                      alertsByAccountType = new HashMap<>();
                    }
                    List<String> categoryAlerts = alertsByCategory.get(category);
                    if (null != categoryAlerts) {
                      for (String alert : categoryAlerts) {
                        EventTypeEnum type = EventTypeEnum.fromString(alert);
                        int requiredFlags = type.getRequiredFlags();
                        if (type.isSupported() && (requiredFlags == (requiredFlags & accountFlags))) {
                          SubscriptionCondition condition = NotificationStateListener.getDefaultCondition(type);
                          if (null != condition) {
                            defaults.add(new NotificationStateListener.AccountLinkEntry(type, condition));
                          }
                        }
                      }
                    }
                    List<String> accountTypeAlerts = alertsByAccountType.get(accountType);
                    if (null != accountTypeAlerts) {
                      for (String alert : accountTypeAlerts) {
                        EventTypeEnum type = EventTypeEnum.fromString(alert);
                        int requiredFlags = type.getRequiredFlags();
                        if (type.isSupported() && (requiredFlags == (requiredFlags & accountFlags))) {
                          SubscriptionCondition condition = NotificationStateListener.getDefaultCondition(type);
                          if (null != condition) {
                            defaults.add(new NotificationStateListener.AccountLinkEntry(type, condition));
                          }
                        }
                      }
                    }
                  }
                  final String token = FcmHelper.getDestinationId();
                  final boolean isPrimary =
                    (Account.AccountOwnershipEnum.PRIMARY == summary.getAccountOwnershipEnum());
                  final String accountID = summary.getAcctIdentifier();
                  MAISCoordinator mais = MAISCoordinator.getInstance();
                  // Attempt to create links for any mapped-live types.
                  for (String subId : mais.getSubscriptionIds()) {
                    Subscription subscription = mais.getSubscriptionById(subId);
                    if (subscription.isAccount(accountID) && subscription.getEventType().isSupported()) {
                      SubscriptionLink link = new SubscriptionLink(subscription.getId(),
                              subscription.getEventType(), NotificationStateListener.getCondition(subscription),
                              accountID, isPrimary);
                      if (NotificationStateListener.isValidDestination(token)) {
                        link.setPushOn(subscription.hasChannel(Destination.Protocol.PUSH, token));
                      }
                      detached.add(link);
                      // Drop the default entry covered by this subscription.
                      EventTypeEnum eventType = link.getEventType();
                      Iterator<NotificationStateListener.AccountLinkEntry> iter = defaults.iterator();
                      boolean removed = false;
                      // The scan removes every default entry of this type, not just the first, so
                      // duplicates from both alert maps are dropped together.
                      while (iter.hasNext()) {
                        if (eventType == iter.next().eventType) {
                          iter.remove();
                          removed = true;
                        }
                      }
                    }
                  }
                  // Add links for the remaining default types.
                  for (NotificationStateListener.AccountLinkEntry entry : defaults) {
                    // Default types without a subscription become rows with a null subscription
                    // id, which processPendingLinks later sends as new subscriptions.
                    detached.add(new SubscriptionLink(null, entry.eventType, entry.condition, accountID, isPrimary));
                  }
                  // Rows are sorted within each account, so accounts keep their order from
                  // getAccounts().
                  Collections.sort(detached);
                }
                entries.addAll(detached);
                // Register name.
                final String nickName = summary.getNickName();
                String accountNumber = summary.getDisplayAccNumber();
                // For joint or primary ownership with a member number, the label becomes nickname
                // then member:account, e.g. nickname Savings with 1234 and 56 gives "Savings
                // 1234:56".
                if (Account.AccountOwnershipEnum.JOINT.toString().equals(summary.getOwnershipType()) || Account.AccountOwnershipEnum.PRIMARY.toString().equals(summary.getOwnershipType())) {
                  String primeNumber = summary.getDisplayPrimaryMemberNumber();
                  if (!TextUtils.isEmpty(primeNumber)) {
                    accountNumber = String.format("%s:%s", primeNumber, accountNumber);
                  }
                }
                String name = String.format("%s %s", nickName, accountNumber);
                nameMap.put(summary.getAcctIdentifier(), name);
              }
              // Loop through accounts.
              if (!entries.isEmpty()) {
                // The link adapter is kept for later row updates and also added to the collection;
                // notifyActiveLink then reopens an editor that was open before the rebuild.
                fragment.linkAdapter = new SubscriptionLinkAdapter(fragment.context, fragment, entries, nameMap);
                fragment.settingsList.setAdapter(fragment.linkAdapter);
                fragment.settingsList.setContentDescription("\u00A0");
                fragment.adapterCollection.adapters.add(fragment.linkAdapter);
                fragment.linkAdapter.registerDataSetObserver(
                  new AdapterObserver(fragment.adapterCollection));
                fragment.notifyActiveLink(entries);
              } else {
                fragment.noAccountText.setVisibility(View.VISIBLE);
              }
            }
            // End state block.
            fragment.settingsList.setAdapter(fragment.adapterCollection);
            fragment.settingsList.setContentDescription("\u00A0");
            // Reset.
            fragment.handleReset(true);
            timeoutHandled = false;
            break;
          case REFRESH_LINKS:
            // Only acts while an editor link is recorded; notifyActiveLink re-selects it from the
            // current rows.
            if ((null != fragment.linkAdapter) && (null != fragment.activeLink)) {
              // Trigger link selection to be handled.
              fragment.notifyActiveLink(fragment.linkAdapter.links);
            }
            break;
          case SHOW_CONDITION_EDITOR:
            // The editor is opened with two null arguments.
            ConditionEditorListener listener = fragment.conditionListenerRef.get();
            if (listener != null) {
              listener.openEditor(null, null);
            }
            break;
          case LINK_REFRESHED:
            Bundle refreshData = msg.getData();
            if (refreshData != null) {
              SubscriptionLink link = refreshData.getParcelable(KEY_LINK);
              if (null != fragment.linkAdapter) {
                fragment.linkAdapter.updateLink(link);
              }
            }
            break;
          case CLEAR_LINK:
            Bundle subLink = msg.getData();
            if (subLink != null) {
              final String deadId = subLink.getString(KEY_SUBSCRIPTION_ID);
              if (null != fragment.linkAdapter) {
                boolean applied = false;
                // Search for ID.
                Iterator<SubscriptionLink> iter = fragment.linkAdapter.links.iterator();
                // Only the first row with the cleared id is changed, and the adapter is notified
                // only if one matched.
                while (!applied && iter.hasNext()) {
                  SubscriptionLink link = iter.next();
                  if ((null != link.getSubscriptionId())
                    && (link.getSubscriptionId().equals(deadId))) {
                    link.clearSubscriptionID();
                    applied = true;
                  }
                }
                if (applied) {
                  fragment.linkAdapter.notifyDataSetChanged();
                }
              }
              // End link update block.
            }
            // End subscription ID block.
            break;
          case UPDATE_LINK:
          case UNLINK:
            Bundle linkData = msg.getData();
            if (linkData != null) {
              SubscriptionLink update = linkData.getParcelable(KEY_LINK);
              // Both cases end in applyLinkUpdate, which resets the row with the same subscription
              // id.
              fragment.applyLinkUpdate(update);
            }
            break;
          case DISABLE_LINK:
            Bundle ogTypeBundle = msg.getData();
            if (ogTypeBundle != null) {
              final EventTypeEnum target =
                EventTypeEnum.fromString(ogTypeBundle.getString(KEY_EVENT_TYPE));
              final String acctId = ogTypeBundle.getString(KEY_ACCOUNT_TYPE);
              // Search for link.
              Iterator<SubscriptionLink> iter = fragment.linkAdapter.links.iterator();
              SubscriptionLink link = null;
              while ((null == link) && iter.hasNext()) {
                final SubscriptionLink next = iter.next();
                // The first row matching both the account id and the event type has push turned
                // off; this changes only the row and queues nothing for sending.
                if (acctId.equals(next.getAccountIdentifier()) && (target == next.getEventType())) {
                  link = next;
                }
              }
              // Turn the push value off.
              if (null != link) {
                link.setPushOn(false);
                fragment.linkAdapter.updateLink(link);
              }
            }
            // End data check block.
            break;
          case REFRESH_UI:
            // handleReset runs before the coordinators shut down, using the pendingState set by
            // onRefresh.
            fragment.handleReset(true);
            NSCoordinator.shutdown();
            MAISCoordinator.shutdown();
            break;
          case DATA_REFRESHED:
            // Resets the screen and re-arms timeout handling after fresh data arrives.
            fragment.handleReset(true);
            timeoutHandled = false;
            break;
          case DELAY_TRIGGER:
            // Stale triggers from earlier queueLink or retry calls are ignored, so
            // processPendingLinks runs once per burst.
            if (sequence.get() == msg.arg1) {
              fragment.processPendingLinks();
            }
            break;
          default:
            // Do nothing.
            break;
        }
        // End switch block.
      }
      // End fragment null check block.
    }
  }
}
