package com.banking.bankinglibrary.model.JSON.navigation.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user's navigation configuration: a feature (native screen, SSO page or menu
 * group) with its label and icon.
 */
public class Item {

    public enum Type {
        @SerializedName("native") NATIVE,
        @SerializedName("sso") SSO,
        @SerializedName("menuGroup") MENU_GROUP,
        @SerializedName("page") PAGE
    }

    public String id;
    public String featureId;
    public String label;
    public LocalizationLabel description;
    public String iconUrl;
    /** The web page an SSO item opens. */
    public String url;
    public Type type;
    public int notificationCounter;
    public transient Drawable defaultDrawable;

    public Item() {
    }

    /** An item that opens the feature featureId. */
    public Item(String id, String featureId, Type type) {
        this.id = id;
        this.featureId = featureId;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getFeatureId() {
        return featureId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Type getType() {
        return type;
    }

    public LocalizationLabel getDescription() {
        return description;
    }

    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    /** The label to show: the app's text for the label key, or the key itself. */
    public String fetchLabel() {
        return Utils.getLabel(label != null ? label : id);
    }

    /** Shows the item's icon: the configured image, else its default drawable. */
    public void loadIcon(ImageView view) {
        if (iconUrl != null) {
            Glide.with(view).load(iconUrl).placeholder(defaultDrawable).into(view);
        } else {
            view.setImageDrawable(defaultDrawable);
        }
    }
}
