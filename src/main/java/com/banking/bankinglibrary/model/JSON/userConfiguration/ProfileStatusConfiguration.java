package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's profile statuses, as configured for the signed-in user.
 */
public class ProfileStatusConfiguration {
    public List<ProfileStatus> profileStatuses = new ArrayList<>();
}
