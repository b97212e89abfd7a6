// Stand-in for the card-controls SDK's cards screen: one row a card, its switch locks and unlocks it.
package com.ondotsystems.mcs.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

public class CardControlsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (CardAppSDK.Card card : CardAppSDK.getInstance().cards) {
            Switch lock = new Switch(inflater.getContext());
            lock.setText(label(card));
            lock.setChecked(card.locked);
            lock.setOnCheckedChangeListener((button, checked) -> {
                card.locked = checked;
                button.setText(label(card));
            });
            list.addView(lock);
        }
        return list;
    }

    /** The card and whether it is locked now. */
    private static String label(CardAppSDK.Card card) {
        return card.name + " \u2022\u2022\u2022\u2022 " + card.lastDigits + (card.locked ? " locked" : " unlocked");
    }
}
