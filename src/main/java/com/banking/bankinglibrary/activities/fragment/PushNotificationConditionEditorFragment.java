/*
 * Shows one subscription link in an editor panel opened by the settings fragment, and hands the
 * edited link back to it. openEditor picks the link, falling back to the settings fragment's
 * activeLink. onLinkSelected fills the panel from a new SubscriptionLink built from it. save
 * writes the condition and push flag, closes the panel and passes the link to onLinkPending. The
 * settings fragment is reached only through settingsRef, and each use checks that it is still
 * there.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

import listeners.ConditionEditorListener;
import listeners.SubscriptionLinkListener;

import java.lang.ref.WeakReference;

/**
 * Edits one alert of the push settings list: the amount it fires at (none: any amount) and push
 * on or off. Saving hands the edited link to the settings screen, which queues it for the alert
 * service; back leaves it unchanged.
 */
public class PushNotificationConditionEditorFragment extends SessionFragment
        implements ConditionEditorListener, SubscriptionLinkListener {

    /**
     * Unless this is true, onLinkSelected ignores selections and the panel stays as it is.
     */
    public boolean editMode;
    /**
     * Held weakly, so the editor does not keep the settings fragment alive; get() returns null
     * once it has been collected.
     */
    public WeakReference<PushNotificationSettingsFragment> settingsRef;
    public SubscriptionLink link;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.push_notification_condition_editor, container, false);
        findView(R.id.condition_save).setOnClickListener(v -> save());
        return rootView;
    }

    @Override
    public void openEditor(SubscriptionLink link, String accountName) {
        PushNotificationSettingsFragment settings = null == settingsRef ? null : settingsRef.get();
        if (null == link && null != settings) {
            link = settings.activeLink;
        }
        if (null != link) {
            onLinkSelected(link);
        }
    }

    @Override
    public void onLinkSelected(SubscriptionLink selected) {
        // A selection is also ignored before onCreateView has inflated rootView, since the fields
        // to fill do not exist yet.
        if (!editMode || null == rootView) {
            return;
        }
        // The title set next is picked from alert_event_types by the event type's ordinal, so that
        // array must list titles in EventTypeEnum order.
        link = new SubscriptionLink(selected);
        ((TextView) findView(R.id.condition_title)).setText(getResources().getStringArray(R.array.alert_event_types)[link.getEventType().ordinal()]);
        // A link without a condition leaves the amount field empty.
        SubscriptionCondition condition = link.getSubscriptionCondition();
        ((EditText) findView(R.id.condition_value)).setText(null == condition ? null : condition.value);
        ((CompoundButton) findView(R.id.condition_push_switch)).setChecked(link.isPushOn());
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBack() {
        // Closing drops the link, so edits that were not saved are lost.
        close();
        PushNotificationSettingsFragment settings = null == settingsRef ? null : settingsRef.get();
        if (null != settings) {
            settings.onEditorHidden();
        }
    }

    private void save() {
        // Whitespace is trimmed, so "  " counts as no amount and saves the ANY condition with no
        // value. "50 " is stored as the text "50", unparsed.
        String value = ((EditText) findView(R.id.condition_value)).getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            link.condition = new SubscriptionCondition("ANY", null);
        } else {
            // A low balance alert fires below the amount, the others above it.
            link.condition = new SubscriptionCondition(
                    EventTypeEnum.LOW_BALANCE == link.getEventType() ? "LT" : "GT", value);
        }
        link.setPushOn(((CompoundButton) findView(R.id.condition_push_switch)).isChecked());
        // The reference is kept before close() because close() sets link to null.
        SubscriptionLink edited = link;
        close();
        PushNotificationSettingsFragment settings = null == settingsRef ? null : settingsRef.get();
        if (null != settings) {
            settings.onLinkPending(edited);
        }
    }

    private void close() {
        link = null;
        if (null != rootView) {
            rootView.setVisibility(View.GONE);
        }
    }
}
