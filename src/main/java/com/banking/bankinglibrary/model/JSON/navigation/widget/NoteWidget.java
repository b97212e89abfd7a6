package com.banking.bankinglibrary.model.JSON.navigation.widget;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/** A note shown on a page: a title and a description text. */
public class NoteWidget extends Widget {

    public LocalizationLabel label;
    public LocalizationLabel description;
}
