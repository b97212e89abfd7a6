package com.banking.bankinglibrary.controller;

/**
 * Injects the fields of a session fragment.
 */
public interface ControllerFragmentListener {
    void injectSessionFragment(SessionFragment fragment);
}
