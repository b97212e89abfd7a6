package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.controller.ErrorReportingFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.Stack;

import router.CryptoBuyRouterInterface;
import session.SessionManager;

/**
 * The person-to-person screen: a tab to send money and a tab for the payments' activity, each
 * with its own stack of screens (by tag; the class and arguments of each are kept in
 * fragmentStates), shown one at a time in the tab container.
 */
public class P2PFragment extends P2PFragmentBase implements ErrorReportingFragment {
    public CryptoBuyRouterInterface navigationHelper;
    public TabHost tabHost;
    public int loadingMessageResId;
    /** The tab whose screen the container holds. */
    public String shownTab;
    public final HashMap<String, Stack<String>> fragmentStacks = new HashMap<>();
    public final HashMap<String, Bundle> fragmentStates = new HashMap<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.p2p_fragment, container, false);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabHost.setup();
        addTab(Utils.getString(R.string.p2p_pay_tab_tag)).setOnClickListener(new P2PFragmentClickListener(this));
        addTab(Utils.getString(R.string.p2p_activities_tab_tag)).setOnClickListener(new P2PActivitiesTabClickListener(this));
        // Choosing the tab already shown changes nothing (Robolectric's TabHost reports it as a change).
        tabHost.setOnTabChangedListener(tag -> {
            if (!tag.equals(shownTab)) {
                showTop(tag);
            }
        });
        return rootView;
    }

    /** Adds the tab; its indicator, the view that is tapped, is given back. */
    private View addTab(String tag) {
        TextView indicator = new TextView(getActivity());
        indicator.setText(tag);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(t -> new View(getActivity())));
        return indicator;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A user not yet registered with the P2P service registers first.
        if (getChildFragmentManager().findFragmentById(R.id.p2p_tab_container) == null) {
            boolean registered = SessionManager.getInstance().getDataContainer(P2PUserDataContainer.class.getName()) != null;
            showFragment(Utils.getString(R.string.p2p_pay_tab_tag),
                    registered ? P2PSendMoneyFragment.class : P2PRegistrationFragment.class, null, true);
        }
    }

    /**
     * Shows a screen in the given tab: pushed on the tab's stack, or in place of its top screen.
     */
    public final void showFragment(String tabTag, Class<?> fragmentClass, Bundle arguments, boolean addToStack) {
        Stack<String> stack = fragmentStacks.get(tabTag);
        if (stack == null) {
            stack = new Stack<>();
            fragmentStacks.put(tabTag, stack);
        }
        if (!addToStack && !stack.isEmpty()) {
            fragmentStates.remove(stack.pop());
        }
        String tag = tabTag + "/" + fragmentClass.getName() + "/" + stack.size();
        Bundle state = new Bundle();
        state.putString("class", fragmentClass.getName());
        state.putBundle("arguments", arguments);
        fragmentStates.put(tag, state);
        stack.push(tag);
        if (!tabTag.equals(tabHost.getCurrentTabTag())) {
            tabHost.setCurrentTabByTag(tabTag);
        } else {
            showTop(tabTag);
        }
    }

    /** Puts the top screen of the tab's stack in the container, made anew from its class and arguments. */
    private void showTop(String tabTag) {
        Stack<String> stack = fragmentStacks.get(tabTag);
        if (!isAdded()) {
            return;
        }
        shownTab = tabTag;
        if ((stack == null || stack.isEmpty()) && tabTag.equals(Utils.getString(R.string.p2p_activities_tab_tag))) {
            // The activity tab starts at the list of the user's payments.
            showFragment(tabTag, P2PActivitiesFragment.class, null, true);
            return;
        }
        if (stack == null || stack.isEmpty()) {
            // A tab with no screen yet shows an empty container.
            Fragment shown = getChildFragmentManager().findFragmentById(R.id.p2p_tab_container);
            if (shown != null) {
                getChildFragmentManager().beginTransaction().remove(shown).commitNow();
            }
            return;
        }
        String tag = stack.peek();
        Bundle state = fragmentStates.get(tag);
        Fragment fragment = getChildFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), state.getString("class"));
        fragment.setArguments(state.getBundle("arguments"));
        getChildFragmentManager().beginTransaction().replace(R.id.p2p_tab_container, fragment, tag).commitNow();
    }

    /** The screen shown in the current tab. */
    public final BankingBaseFragment getCurrentChild() {
        return (BankingBaseFragment) getChildFragmentManager().findFragmentById(R.id.p2p_tab_container);
    }

    /** Starts the current tab over from its first screen. */
    public final void reload() {
        String tabTag = tabHost.getCurrentTabTag();
        Stack<String> stack = fragmentStacks.get(tabTag);
        while (stack != null && stack.size() > 1) {
            fragmentStates.remove(stack.pop());
        }
        showTop(tabTag);
    }

    public final void refreshCurrent() {
        BankingBaseFragment child = getCurrentChild();
        if (child != null) {
            child.refreshContent();
        }
    }

    /** Shows the loading dialog with the message of the request in flight. */
    public final void updateLoadingMessage() {
        setLoadingMessageId(loadingMessageResId);
        dismissCurrentDialog();
        displayDialog(102);
    }

    @Override
    public final void showErrorDialog(String message, int titleResId, int buttonResId, int iconResId) {
        dismissCurrentDialog();
        new AlertDialog.Builder(getActivity()).setIcon(iconResId).setTitle(titleResId).setMessage(message)
                .setPositiveButton(buttonResId, null).show();
    }

    /** Back goes to the current screen first, then one screen down the tab's stack. */
    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            BankingBaseFragment child = getCurrentChild();
            if (child != null && child.handleBackPress()) {
                return true;
            }
            String tabTag = tabHost.getCurrentTabTag();
            Stack<String> stack = fragmentStacks.get(tabTag);
            if (stack != null && stack.size() > 1) {
                fragmentStates.remove(stack.pop());
                showTop(tabTag);
                return true;
            }
        }
        return super.onKeyEvent(keyCode, event);
    }

    /** The pay tab, tapped: a new payment from the send-money screen, once the user is registered. */
    public static void onSendMoneyClicked(P2PFragment fragment) {
        String payTag = Utils.getString(R.string.p2p_pay_tab_tag);
        Stack<String> stack = fragment.fragmentStacks.get(payTag);
        if (stack != null) {
            for (String tag : stack) {
                fragment.fragmentStates.remove(tag);
            }
            stack.clear();
        }
        boolean registered = SessionManager.getInstance().getDataContainer(P2PUserDataContainer.class.getName()) != null;
        fragment.showFragment(payTag, registered ? P2PSendMoneyFragment.class : P2PRegistrationFragment.class, null, true);
    }

    /** The activities tab, tapped: shows it and refreshes its screen. */
    public static void handleClick(P2PFragment fragment) {
        fragment.tabHost.setCurrentTabByTag(Utils.getString(R.string.p2p_activities_tab_tag));
        fragment.refreshCurrent();
    }

    /** Adds a recipient to the device's contacts, where the payment contacts are read from. */
    public static void onAddRecipientClicked(P2PFragment fragment) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        fragment.startActivity(intent);
    }
}
