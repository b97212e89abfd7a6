package app.core;

import app.util.PreferenceStore;
import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.MessageDialogFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.QuickLinksConfiguration;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Utils static methods
 */
public final class QuickLinkUtils
{

    public static void showExpiredLinkDialog(IFSActivityController activity)
    {
        // show the expired link alert
        MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(getExpiredLinkMessage());
        builder.title = Utils.getString(R.string.AlertTitle_Sorry);
        builder.positiveButtonLabel = Utils.getString(R.string.AlertButton_OK);
        builder.positiveEvent = new DialogConfirmationEvent();
        MessageDialogFragment dialog = builder.build();

        // The activity class name serves as the fragment tag.
        dialog.showDialog(activity.getSupportFragmentManager(), activity.getClass().getName());
    }

    /**
     * Resolve a quick link URI to page id
     *
     * @param URI the URI link
     *
     * @return page id if found, else empty
     */
    public static String resolvePageId(Uri URI)
    {
        // gather the path elements
        List<String> pathList = URI.getPathSegments();
        // The token is the lowercased last path segment. Matching is case-insensitive in any case.
        String token = lastSegment(pathList);
        // The first configured token that matches wins, so duplicate tokens resolve to the
        // earliest entry.
        for (QuickLinksConfiguration.QuickLink site : ((QuickLinksConfiguration) androidx.sqlite.db.framework.d_2.t(QuickLinksConfiguration.class)).getTokens())
        {
            if (site.getToken().equalsIgnoreCase(token))
            {
                return site.getPageId();
            }
        }

        // The empty string signals "no match" to the callers.
        return "";

    }

    public static String getExpiredLinkMessage()
    {
        final QuickLinksConfiguration quickLinksConfiguration = (QuickLinksConfiguration) androidx.sqlite.db.framework.d_2.t(QuickLinksConfiguration.class);
        final String expiredMessage = quickLinksConfiguration.getExpiredLinkErrorMessage();
        // A null or empty configured message falls back to the bundled default string.
        return Utils.isNullOrEmpty(expiredMessage) ? Utils.getString(R.string.quick_link_default_error_message) : expiredMessage;
    }

    /**
     * Resolve a quick link URI to link name
     *
     * @param URI the URI link
     *
     * @return link name if found, else null
     */
    public static String resolveLinkName(Uri URI)
    {
        // gather the path elements
        List<String> pathList = URI.getPathSegments();
        String token = lastSegment(pathList);
        for (QuickLinksConfiguration.QuickLink site : ((QuickLinksConfiguration) androidx.sqlite.db.framework.d_2.t(QuickLinksConfiguration.class)).getTokens())
        {
            if (site.getToken().equalsIgnoreCase(token))
            {
                return site.getLinkName();
            }
        }

        // This returns null, not an empty string, when nothing matches. buildLogInfo checks for
        // empty.
        return null;

    }

    /**
     * Retrieves the last unauthorised quick link from preferences.
     * @return the deserialised last unauthorised quick link.
     */
    public static LastUnauthorisedLink getLastUnauthorisedLink()
    {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return (LastUnauthorisedLink) gson.fromJson(PreferenceStore.getString("LAST_UNAUTHORISED_APP_LINK"), LastUnauthorisedLink.class);
    }

    /**
     * Checks whether a last unauthorised quick link is stored and is at most 300 seconds old.
     *
     * @return true if such a recent link exists.
     */
    public static boolean hasRecentUnauthorisedLink()
    {
        if (PreferenceStore.contains("LAST_UNAUTHORISED_APP_LINK"))
        {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            LastUnauthorisedLink lastUnauthorisedLink = (LastUnauthorisedLink) gson.fromJson(PreferenceStore
                    .getString("LAST_UNAUTHORISED_APP_LINK"), LastUnauthorisedLink.class);

            long diff = System.currentTimeMillis() - lastUnauthorisedLink.timestamp;
            // The age is truncated to whole seconds. For example, 300999 ms gives 300 seconds,
            // which still counts as recent.
            return TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS) <= 300L;
        }
        return false;
    }

    /**
     * Builds a GlobalLogInfoObj for Quick Link analytics.
     *
     * @param uri The quick link Uri.
     * @return The built GlobalLogInfoObj.
     */
    public static GlobalLogInfoObj buildLogInfo(Uri uri)
    {
        // build up quick link analytics event.
        GlobalLogInfoObj logParameters = new GlobalLogInfoObj();
        logParameters.setEventId("redirect");
        logParameters.setAction("Clicked Link");
        logParameters.setFeatureName("Quick Linking");
        logParameters.setSuccess(true);
        logParameters.setLocale(Utils.getString(R.string.gl_supported_locale));
        logParameters.setUrl(uri.toString());

        // add the link name if one exists
        String partner = resolveLinkName(uri);
        // The link name is set only when a token matched.
        if (!TextUtils.isEmpty(partner))
        {
            logParameters.setLinkName(partner);
        }


        return logParameters;
    }

    public static String lastSegment(List<String> segs)
    {
        // An empty path list throws here. Callers are expected to pass URIs that already passed
        // isQuickLinkUri.
        return segs.get(segs.size() - 1).toLowerCase();
    }

}
