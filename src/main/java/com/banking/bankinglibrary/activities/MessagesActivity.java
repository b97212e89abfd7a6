package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

/**
 * The messages screen opened from the toolbar badge.
 */
public class MessagesActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.messages_activity, false, new int[]{R.id.fragment_messages});
        // This is the screen the toolbar's Messages opens; it doesn't offer itself again.
        actionBarWrapper.setMenuItemVisible(R.id.app_header_notification, false);
    }

    @Override
    public StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.MESSAGES;
    }
}
