/*
 * Turns the navigation part of a configuration into typed objects in two stages. Gson first fills
 * items and widgets as raw JsonObjects; then afterConversion, run by PostConversionAdapterFactory
 * once the object is read, converts each into the subclass its "type" names. Callers use
 * navigationItems and navigationWidgets, which stay empty until afterConversion has run.
 */
package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.QuickActionBarWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation part of a configuration: the menu items the user may open and the widgets of its
 * pages. They come as JSON objects; once read, each becomes the class its "type" names.
 */
public class Navigation implements PostConversionAdapterFactory.PostConversion {

    /**
     * Kept as raw JSON because the subclass is only known after each object's type is checked.
     */
    public List<JsonObject> items = new ArrayList<>();
    public List<JsonObject> widgets = new ArrayList<>();

    /**
     * Transient, so Gson neither reads nor writes these; afterConversion alone fills them.
     */
    public transient List<Item> navigationItems = new ArrayList<>();
    public transient List<Widget> navigationWidgets = new ArrayList<>();

    @Override
    public void afterConversion() {
        Gson gson = new Gson();
        // Fresh lists on each run, so calling afterConversion twice does not duplicate entries.
        navigationItems = new ArrayList<>();
        navigationWidgets = new ArrayList<>();
        for (JsonObject item : items) {
            // A missing type becomes "", which matches no case: {"type":"menuGroup"} gives a
            // SectionItem, {"type":"sso"} or no type gives a plain Item.
            String type = item.has("type") ? item.get("type").getAsString() : "";
            navigationItems.add(gson.fromJson(item, type.equals("menuGroup") ? SectionItem.class
                    : type.equals("page") ? PageItem.class : Item.class));
        }
        for (JsonObject widget : widgets) {
            String type = widget.has("type") ? widget.get("type").getAsString() : "";
            // Compared with Widget.Type values: "note" gives a NoteWidget, while an unknown type
            // keeps only id and type in a plain Widget.
            navigationWidgets.add(gson.fromJson(widget, type.equals(Widget.Type.NAVIGATION_LIST.value) ? NavigationListWidget.class
                    : type.equals(Widget.Type.QUICK_ACTION_BAR.value) ? QuickActionBarWidget.class
                    : type.equals(Widget.Type.NOTE.value) ? NoteWidget.class : Widget.class));
        }
    }
}
