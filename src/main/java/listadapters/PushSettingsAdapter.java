/*
 * Supplies a one-row adapter whose switch shows whether this device has a push destination.
 * Turning it on creates one; turning it off deletes the destination at the notification service
 * and clears it locally. Either way the listener is then told to rebuild.
 */
package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;

import fcm.FcmHelper;
import listeners.PushSettingsListener;

/**
 * The global push setting: one row whose switch gives this device a push destination at the
 * notification service or takes it away; the settings screen rebuilds afterwards.
 */
public class PushSettingsAdapter extends BaseAdapter {

    public final Context context;
    public final PushSettingsListener listener;

    public PushSettingsAdapter(Context context, PushSettingsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, so getItem has nothing to return.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.push_settings_global_row, parent, false);
        }
        CompoundButton toggle = convertView.findViewById(R.id.push_global_switch);
        // The old listener is removed first, because setChecked on a recycled row would otherwise
        // fire it and create or delete a destination.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(FcmHelper.hasUserFCMDestination());
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                FcmHelper.createUserFCMDestination();
            } else {
                NSCoordinator.deletePushDestination(FcmHelper.getDestinationId());
                FcmHelper.clearUserFCMDestination();
            }
            // The rebuild follows both branches, so the screen shows the new destination state.
            listener.onRebuild();
        });
        return convertView;
    }
}
