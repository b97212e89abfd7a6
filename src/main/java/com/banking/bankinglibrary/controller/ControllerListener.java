package com.banking.bankinglibrary.controller;

/**
 * Injects the fields of the base activity controller.
 */
public interface ControllerListener {
    void injectIFSActivityController(IFSActivityController controller);
}
