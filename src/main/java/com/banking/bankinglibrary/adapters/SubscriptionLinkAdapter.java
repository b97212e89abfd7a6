/*
 * Binds a caller-owned list of SubscriptionLink rows into reusable row views, naming each row's
 * account by looking up its identifier in nameMap and its alert type by indexing a string array
 * with the event type's ordinal. Each bind gives the push switch a listener for that row's link: a
 * change writes the flag into the link and hands the link to listener.queueLink, and a row tap
 * hands it to listener.onLinkSet. updateLink copies new state into the matching row and redraws,
 * so callers pass fresh server state without swapping the list.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

import collection.NetworkEventHandler;
import listeners.SubscriptionSettingsListener;

import java.util.List;

/**
 * The account alerts of the push settings screen: one row per account and alert type with its
 * push switch; a switch change is queued for the alert service, a row tap opens the editor.
 */
public class SubscriptionLinkAdapter extends BaseAdapter {

    public final Context context;
    public final SubscriptionSettingsListener listener;
    public final List<SubscriptionLink> links;
    public final NetworkEventHandler nameMap;

    public SubscriptionLinkAdapter(Context context, SubscriptionSettingsListener listener,
                                   List<SubscriptionLink> links, NetworkEventHandler nameMap) {
        this.context = context;
        this.listener = listener;
        this.links = links;
        this.nameMap = nameMap;
    }

    /** Takes over the given link's state into the row for the same account and alert type. */
    public void updateLink(SubscriptionLink link) {
        // Only the first row matching account and type takes the new state, since the loop returns
        // after it; when nothing matches, neither the list nor the view changes.
        for (SubscriptionLink row : links) {
            if (row.isMatchingAccountAndType(link)) {
                row.reset(link);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the layout params from the row XML
            // are applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.push_subscription_link_row, parent, false);
        }
        // The event-type label assumes the order of R.array.alert_event_types follows the enum
        // order: ordinal 2 reads the array's third string.
        final SubscriptionLink link = links.get(position);
        ((TextView) convertView.findViewById(R.id.link_account_name)).setText(nameMap.get(link.getAccountIdentifier()));
        ((TextView) convertView.findViewById(R.id.link_event_type)).setText(context.getResources().getStringArray(R.array.alert_event_types)[link.getEventType().ordinal()]);
        CompoundButton toggle = convertView.findViewById(R.id.link_push_switch);
        // The old listener is removed before setChecked, or binding a recycled row would fire the
        // previous row's listener and queue a change for the wrong link.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(link.isPushOn());
        // The lambda captures this position's link, so a toggle updates and queues exactly the
        // link now shown in the row.
        toggle.setOnCheckedChangeListener((button, checked) -> {
            link.setPushOn(checked);
            listener.queueLink(link);
        });
        convertView.setOnClickListener(v -> listener.onLinkSet(link));
        return convertView;
    }
}
