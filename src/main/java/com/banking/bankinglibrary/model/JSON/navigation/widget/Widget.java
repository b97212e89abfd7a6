package com.banking.bankinglibrary.model.JSON.navigation.widget;

/** One widget of the navigation configuration; its type names what it shows. */
public class Widget {

    public enum Type {
        QUICK_ACTION_BAR("quickActionBar"),
        NAVIGATION_LIST("navigationList"),
        NOTE("note");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }

    public String id;
    public String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
