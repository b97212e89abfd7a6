package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.navigation.Navigation;

/**
 * The signed-in user's configuration: the institution's base address for web pages, and whether
 * business admins get the support options for their sub-users.
 */
public class UserConfigurationDataContainer {

    public String fiBaseUrl;
    public boolean userSupportOptionsEnabled;
    public Navigation navigation = new Navigation();

    public Navigation getNavigation() {
        return navigation;
    }

    public boolean isUserSupportOptionsEnabled() {
        return userSupportOptionsEnabled;
    }
}
