package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The messages screen opened from the toolbar badge.
 */
public class MessagesActivity extends IFSActivityController {
}
