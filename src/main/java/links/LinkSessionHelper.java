package links;

import android.content.Context;
import android.net.Uri;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Hashtable;
import java.util.Map;

import app.core.LastUnauthorisedLink;
import app.core.QuickLinkUtils;
import app.util.PreferenceStore;
import dialogs.DialogManager;

/**
 * The quick link state kept in the preferences: the last link that could not be opened (followed
 * after the next login, whose requests send it on) and the analytics parameters of the link being
 * opened.
 */
public final class LinkSessionHelper {

    /** The dialogs the accounts screen holds back until its start-up checks are done. */
    private static final DialogManager dialogManager = new DialogManager();

    public final Context context;

    public LinkSessionHelper(Context context) {
        this.context = context;
    }

    public static DialogManager getDialogManager() {
        return dialogManager;
    }

    public static void clearLink(Uri uri) {
        PreferenceStore.remove("LAST_UNAUTHORISED_APP_LINK");
    }

    /**
     * Keeps the link with the time, so a login within the next minutes can still follow it, and
     * logs it; the listener hears when the log entry is sent.
     */
    public static void storeLink(Uri uri, NetworkEventListener listener) {
        LastUnauthorisedLink link = new LastUnauthorisedLink(uri.toString(), System.currentTimeMillis());
        PreferenceStore.putString("LAST_UNAUTHORISED_APP_LINK", new Gson().toJson(link));
        Utils.sendGlobalLog(QuickLinkUtils.buildLogInfo(uri), listener);
    }

    /** The parameters saved so far, with the link's address. */
    public static Hashtable<String, String> loadParams(Uri uri) {
        Hashtable<String, String> params = new Hashtable<>();
        String saved = PreferenceStore.getString("QUICK_LINK_PARAMS");
        if (saved != null) {
            Map<String, String> map = new Gson().fromJson(saved, new TypeToken<Map<String, String>>() {}.getType());
            params.putAll(map);
        }
        params.put("url", uri.toString());
        return params;
    }

    /** Whether the link came in as a quick link and whether its destination can be opened. */
    public static Map<String, String> buildFlags(Uri uri, boolean available) {
        Hashtable<String, String> flags = new Hashtable<>();
        flags.put("quickLink", String.valueOf(QuickLinkUtils.resolveLinkName(uri) != null));
        flags.put("available", String.valueOf(available));
        return flags;
    }

    public static void saveParams(Hashtable<String, String> params) {
        PreferenceStore.putString("QUICK_LINK_PARAMS", new Gson().toJson(params));
    }
}
