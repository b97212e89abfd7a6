// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.inAppCore;

/** The Visa environment the SDK talks to. */
public enum VisaInAppEnvironment {
    Production, Sandbox
}
