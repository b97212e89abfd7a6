package com.banking.bankinglibrary.controller;

import android.content.Intent;

import java.util.Stack;

/**
 * The intents of the screens opened through startActivityWithStack, so a flow can unwind back to
 * an earlier one.
 */
public final class NavigationController {

    public static final Stack<Intent> intentStack = new Stack<>();

    private NavigationController() {
    }
}
