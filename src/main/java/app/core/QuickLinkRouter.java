package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.analytics.IfsAppParameter;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Hashtable;
import java.util.List;

import links.LinkSessionHelper;

/**
 * Responsible for routing quick links URI to the correct destination.<br>
 */
public final class QuickLinkRouter
{
    // quick link data helper
    public final LinkSessionHelper helper;

    // map of page ids to static navigation items
    public static final Hashtable<String, StaticNavigationItem> destinationMap = new Hashtable<String, StaticNavigationItem>()
    {{
        put("accounts", StaticNavigationItem.ACCOUNTS);
        put("transfers", StaticNavigationItem.TRANSFERS);
        put("billpay", StaticNavigationItem.BILLPAY);
        put("rdc", StaticNavigationItem.RDC);
        put("p2p", StaticNavigationItem.P2P);
        put("rewards", StaticNavigationItem.REWARDS);
        put("settings", StaticNavigationItem.SETTINGS);
        put("messages", StaticNavigationItem.MESSAGES);
        put("locations", StaticNavigationItem.LOCATIONS);
        put("receipts", StaticNavigationItem.RECEIPTS);
        put("nydig", StaticNavigationItem.NYDIG);
    }};

    public QuickLinkRouter(Context context)
    {
        helper = new LinkSessionHelper(context);
    }

    /**
     * Static helper to check to see if the given quick link is valid.
     *
     * @param uri the quick link to check against.
     * @return true if a valid quick link is found.
     */
    public static boolean isQuickLinkUri(Uri uri)
    {
        if (uri == null)
        {
            return false;
        }

        // gather the path elements
        List<String> pathList = uri.getPathSegments();
        // Path segments are matched from the end, so any prefix before "ql" is allowed; for
        // example "/x/ql/pers/abc" matches with "abc" as the token. The size check guarantees that
        // index size-3 exists.
        boolean isQuickLinkPath = (pathList.size() >= 3) &&
                ("pers".equalsIgnoreCase(pathList.get(pathList.size() - 2)) &&
                        ("ql".equalsIgnoreCase(pathList.get(pathList.size() - 3))));

        // A page link uses "all" where a personal link uses "pers". Apart from that, the layout
        // and the minimum of three segments are the same.
        boolean isPageQuickLinkPath = (pathList.size() >= 3) &&
                ("all".equalsIgnoreCase(pathList.get(pathList.size() - 2)) &&
                        ("ql".equalsIgnoreCase(pathList.get(pathList.size() - 3))));

        return isQuickLinkPath || isPageQuickLinkPath;
    }

    /**
     * Handles the quick link from an external or internal link.
     * @param URI the quick link.
     */
    public final void handleQuickLink(final IFSActivityController activity, final Uri URI)
    {
        if (isQuickLinkUri(URI))
        {
            // resolve the page id configured for this link
            final String id = QuickLinkUtils.resolvePageId(URI);
            // An empty id means no configured token matched the last path segment, so the link
            // counts as expired.
            boolean hasValidLink = !TextUtils.isEmpty(id);

            // if we do not have a valid quick link, clear and store it, then show the expired link alert
            if (!hasValidLink)
            {
                // The link is cleared before it is stored again, so the stored entry reflects this
                // attempt only.
                LinkSessionHelper.clearLink(URI);
                LinkSessionHelper.storeLink(URI, new NoOpNetworkListener());
                QuickLinkUtils.showExpiredLinkDialog(activity);
                return;
            }

            // The map keys are the lowercased page ids.
            final String lcase = id.toLowerCase();

            // first determine if we have a direct navigation mapping
            if (destinationMap.containsKey(lcase))
            {
                // The lookup repeats the lowercasing used by containsKey, so both calls see the
                // same key.
                final StaticNavigationItem nav = destinationMap.getOrDefault(id.toLowerCase(), null);
                // A static mapping is used only if the navigation tree currently holds that item.
                // Otherwise the link is stored instead of navigated.
                if (nav != null && NavigationManager.findItem(nav.getId()) != null)
                {
                    final Item navigationItem = new Item("0", nav.getId(), nav.getType());
                    Hashtable<String, String> mapData = LinkSessionHelper.loadParams(URI);

                    // The raw id is saved as the destination, not the lowercased key.
                    mapData.put(IfsAppParameter.DESTINATION.getValue(), id);
                    mapData.putAll(LinkSessionHelper.buildFlags(URI, true));
                    LinkSessionHelper.saveParams(mapData);

                    final NavigateItemListener navListener = new NavigateItemListener(activity, navigationItem);
                    GlobalLogInfoObj logInfoObj = QuickLinkUtils.buildLogInfo(URI);
                    logInfoObj.setLandingPage(id);
                    // Navigation runs in the listener after the log is sent, so the log goes out
                    // before the screen changes.
                    Utils.sendGlobalLog(logInfoObj, navListener);
                }
                else
                {
                    // destination not available: clear and store the link
                    LinkSessionHelper.clearLink(URI);
                    LinkSessionHelper.storeLink(URI, new NoOpNetworkListener());
                }
            }
            else
            {
                Hashtable<String, String> mapData = LinkSessionHelper.loadParams(URI);

                // no static mapping avaialble. try falling back to dynamic mode.
                final Item dynamicNav = NavigationManager.findItem(id);

                // is this navigation live?
                boolean hasSsoLink = dynamicNav != null;
                // The flags and the destination text both depend on whether the item exists. The
                // two must stay in step.
                if (hasSsoLink)
                {
                    // record the destination together with its label
                    mapData.put(IfsAppParameter.DESTINATION.getValue(), IfsAppParameter.DESTINATION_SSO_VALUE.format(id, dynamicNav.fetchLabel()));
                }
                else
                {
                    mapData.put(IfsAppParameter.DESTINATION.getValue(), IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(id));
                }
                mapData.putAll(LinkSessionHelper.buildFlags(URI, hasSsoLink));
                LinkSessionHelper.saveParams(mapData);

                NavigationCallback call = new NavigationCallback(id);

                // redirect using the dynamic link name...
                GlobalLogInfoObj logInfo = QuickLinkUtils.buildLogInfo(URI);

                // update the log data, sso not available!
                final Item loggedNav = NavigationManager.findItem(id);
                // The item is looked up a second time, so this result can differ from dynamicNav
                // if the navigation tree changes in between.
                if (loggedNav == null)
                {
                    logInfo.setLandingPage(IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(id));
                    logInfo.setSuccess(false);
                    logInfo.setAction("Expired Link");
                    logInfo.setMessage(QuickLinkUtils.getExpiredLinkMessage());
                }
                else
                {
                    logInfo.setLandingPage(IfsAppParameter.DESTINATION_SSO_VALUE.format(id, loggedNav.fetchLabel()));
                }
                // The NavigationCallback receives only the id, and it runs after the log is sent.
                Utils.sendGlobalLog(logInfo, call);
            }
        }
    }
}
