// Stand-in for the bank's cash and card services: Mobile Cash accounts and access-code orders, the ATM withdrawal
// token and interaction, the cards page with provisioning data, the card-controls session and its cards, the video
// banking page, the live-help configuration.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cash and card services of the signed-in user (the session's token in the Authorization header):
 * <ul>
 * <li>Mobile Cash: GET /mobilecash-accounts (the customer's accounts; 404 {"code"} CUSTOMER_NOT_FOUND when the
 * service doesn't know the customer, ACCOUNT_NOT_FOUND when it has no account), POST
 * /mobilecash-accounts?provisional=true (which of the checking accounts sent may back one), PUT
 * /mobilecash-accounts (opens them), POST /mobilecash-orders (an access code for the ATM, valid
 * {@link #accessCodeMinutes} minutes), GET /mobilecash-orders?orderStatus=OPEN (the open orders; an expired code is
 * renewed).</li>
 * <li>ATM withdrawal: an ATM shows a code naming an interaction ({@link #atmCode}); POST
 * /v1/quickbalance/oauth2/token with an AtmId header (the app's token for the ATM, Basic {@link #mcwApplicationToken},
 * grant_type password) and POST /v1/mcw/interactions (Bearer token, the staged withdrawal's XML) takes the amount from
 * the account and ends the interaction.</li>
 * <li>Pages signed on with the token of their link (?sso=): GET /v1/cards/page (the user's debit cards with the data a
 * wallet provisions them from), GET /v1/video/page (video banking's person groups).</li>
 * <li>Card controls: GET /v1/epoxy/ondot/sessions (a session of the card-controls service for the signed-in user: its
 * token and the service's address), GET /v1/cardcontrols/cards (Bearer the session's token: the user's debit cards,
 * each by its last digits and its account's name).</li>
 * <li>Live help: GET /v1/epoxy/configurations?...featureAppCode=GLIA (the live-help site).</li>
 * </ul>
 */
public final class CashCardsDesk implements BankServer.Desk {

    /** A Mobile Cash account backed by one of the customer's checking accounts. */
    public static final class MobileCashAccount {
        public final String id = UUID.randomUUID().toString();
        public final String accountNumber;

        MobileCashAccount(String accountNumber) {
            this.accountNumber = accountNumber;
        }
    }

    /** An order for cash at an ATM: its access code and when the code expires; OPEN until used. */
    public static final class Order {
        public final String id = UUID.randomUUID().toString();
        public final String mobileCashAccountId;
        public String accessCode;
        public Instant expires;
        public String status = "OPEN";

        Order(String mobileCashAccountId) {
            this.mobileCashAccountId = mobileCashAccountId;
        }
    }

    /** An ATM's interaction: the withdrawal it ended with, once used. */
    public static final class Interaction {
        public final String atmId;
        public String accountId;
        public long amount;

        Interaction(String atmId) {
            this.atmId = atmId;
        }
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Pattern ACCOUNT_NUMBER = Pattern.compile("\"accountNumber\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern ACCOUNT_ID = Pattern.compile("\"accountId\"\\s*:\\s*\"([^\"]*)\"");

    private final BankServer bank;
    /** How long an access code is valid. */
    public int accessCodeMinutes = 10;
    /** The routing number of the institution's checking accounts. */
    public String routingNumber = "011000015";
    /** Customers the Mobile Cash service knows (by fiCustomerId); their accounts and orders. */
    public final Set<String> mobileCashCustomers = ConcurrentHashMap.newKeySet();
    public final Map<String, List<MobileCashAccount>> mobileCashAccounts = new ConcurrentHashMap<>();
    public final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
    /** The token the app's ATM withdrawals are authorised with, and the tokens issued: token to user and ATM. */
    public String mcwApplicationToken = "bWN3LWFwcDpzdGFuZC1pbg==";
    private final Map<String, Object[]> atmTokens = new ConcurrentHashMap<>();
    /** The live-help site whose agents help the institution's users. */
    public String liveHelpSiteId = "sample-community-bank";
    /** The users the cards and video pages are signed on for, by the token of their link. */
    private final Map<String, BankServer.User> pageUsers = new ConcurrentHashMap<>();
    /** The users of the card-controls sessions, by the session's token. */
    private final Map<String, BankServer.User> cardControlsUsers = new ConcurrentHashMap<>();
    /** ATM interactions by id. */
    public final Map<String, Interaction> interactions = new ConcurrentHashMap<>();

    CashCardsDesk(BankServer bank) {
        this.bank = bank;
        // sample data: alice is known to the Mobile Cash service and has no account yet
        mobileCashCustomers.add("100001");
    }

    @Override
    public boolean handles(HttpExchange ex, String method, String path) throws IOException {
        if (path.equals("/mobilecash-accounts")) {
            mobileCashAccounts(ex, method);
        } else if (path.equals("/mobilecash-orders")) {
            mobileCashOrders(ex, method);
        } else if (path.equals("/v1/quickbalance/oauth2/token") && method.equals("POST") && ex.getRequestHeaders().containsKey("AtmId")) {
            atmToken(ex);
        } else if (path.equals("/v1/mcw/interactions") && method.equals("POST")) {
            atmInteraction(ex);
        } else if ((path.equals("/v1/cards/page") || path.equals("/v1/video/page")) && method.equals("GET")) {
            BankServer.User user = pageUsers.get(String.valueOf(ex.getRequestURI().getQuery()).replaceFirst("^sso=", ""));
            if (user == null) {
                BankServer.error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The page's sign-on is not valid.");
            } else {
                page(ex, path.equals("/v1/cards/page") ? cardsPage(user) : VIDEO_PAGE);
            }
        } else if (path.equals("/v1/epoxy/ondot/sessions") && method.equals("GET")) {
            BankServer.User user = bank.signedInUser(ex);
            if (user == null) return true;
            String token = UUID.randomUUID().toString();
            cardControlsUsers.put(token, user);
            BankServer.send(ex, 200, "{\"sessionToken\":" + BankServer.quote(token) + ",\"serviceUrl\":"
                    + BankServer.quote("http://127.0.0.1:" + bank.port() + "/v1/cardcontrols") + "}");
        } else if (path.equals("/v1/cardcontrols/cards") && method.equals("GET")) {
            BankServer.User user = cardControlsUsers.get(String.valueOf(BankServer.sessionToken(ex)));
            if (user == null) {
                BankServer.error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The card-controls session is not valid.");
            } else {
                BankServer.send(ex, 200, cards(user));
            }
        } else if (path.equals("/v1/epoxy/configurations") && method.equals("GET")
                && String.valueOf(ex.getRequestURI().getQuery()).contains("featureAppCode=GLIA")) {
            if (bank.signedInUser(ex) != null) BankServer.send(ex, 200, "{\"siteId\":" + BankServer.quote(liveHelpSiteId) + "}");
        } else {
            return false;
        }
        return true;
    }

    /**
     * The menu entries of these services in the signed-in user's navigation, added to the More list's ids: the ATM
     * withdrawal, live help, and the cards and video banking pages (web links signed on with a token of the user's).
     */
    String navigation(BankServer.User user, List<String> more) {
        String sso = UUID.randomUUID().toString();
        pageUsers.put(sso, user);
        more.addAll(List.of("MCW", "Glia", "Cards.SSO", "VideoBanking.SSO"));
        String base = "http://127.0.0.1:" + bank.port();
        return "," + BankServer.navItem("MCW", "native", "ATM Withdrawal", "") + "," + BankServer.navItem("Glia", "native", "Live Help", "")
                + "," + BankServer.navItem("Cards.SSO", "sso", "Manage Cards", ",\"url\":" + BankServer.quote(base + "/v1/cards/page?sso=" + sso))
                + "," + BankServer.navItem("VideoBanking.SSO", "sso", "Video Banking", ",\"url\":" + BankServer.quote(base + "/v1/video/page?sso=" + sso));
    }

    private static void page(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html");
        ex.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The user's debit cards, each with the data a wallet provisions it from (data-opaque: Base64 JSON with the card's
     * lastDigits); its script asks the app for the device's wallets and pushes a card to the first one.
     */
    String cardsPage(BankServer.User user) {
        StringBuilder cards = new StringBuilder();
        for (BankServer.Account a : user.accounts) {
            if (a.cardNumber == null) continue;
            String last = a.cardNumber.substring(a.cardNumber.length() - 4);
            String opaque = Base64.getEncoder().encodeToString(("{\"lastDigits\":\"" + last + "\",\"token\":\"" + UUID.randomUUID()
                    + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            cards.append("<li data-last-digits=\"").append(last).append("\" data-opaque=\"").append(opaque).append("\">")
                    .append(a.nickName).append(" &bull;&bull;&bull;&bull; ").append(last)
                    .append(" <button onclick=\"addToWallet(this.parentNode)\">Add to wallet</button></li>");
        }
        return "<html><body><h1>Your cards</h1><ul>" + cards + "</ul><p id=\"status\"></p><script>"
                + "var wallets = [];"
                + "function show(text) { document.getElementById('status').textContent = text; }"
                + "function initializationComplete(list) { wallets = JSON.parse(list); }"
                + "function containsCardComplete(list) { show(list); }"
                + "function error(e) { show(JSON.parse(e).message); }"
                + "function addToWallet(card) { EntrustCardProvisioning.returnCardOpaqueData(card.dataset.opaque);"
                + " EntrustCardProvisioning.pushCard(card.dataset.lastDigits, wallets[0]); }"
                + "EntrustCardProvisioning.initialize();</script></body></html>";
    }

    /** The user's debit cards as the card-controls service lists them: last digits and the account's name. */
    private static String cards(BankServer.User user) {
        StringBuilder json = new StringBuilder("[");
        for (BankServer.Account a : user.accounts) {
            if (a.cardNumber == null) continue;
            if (json.length() > 1) json.append(',');
            json.append("{\"lastDigits\":").append(BankServer.quote(a.cardNumber.substring(a.cardNumber.length() - 4)))
                    .append(",\"name\":").append(BankServer.quote(a.nickName)).append('}');
        }
        return json.append(']').toString();
    }

    /** The video banking page: it asks the app for the person groups and calls the one tapped. */
    static final String VIDEO_PAGE = "<html><body><h1>Video banking</h1><ul id=\"groups\"></ul><script>"
            + "function loadFTConfigSuccess(config) {} function loadFTConfigFailure(e) {}"
            + "function receiveAvailableGroups(groups) { var list = document.getElementById('groups'), all = JSON.parse(groups); list.innerHTML = '';"
            + " Object.keys(all).forEach(function (id) { var item = document.createElement('li'); item.textContent = all[id].name;"
            + " item.onclick = function () { PopIO.startVideoCall(id); }; list.appendChild(item); }); }"
            + "PopIO.loadFTConfig(); PopIO.getAvailableGroups();</script></body></html>";

    /** The user of the request; a request naming another user in its institutionUserId header is refused. */
    private BankServer.User mobileCashUser(HttpExchange ex) throws IOException {
        BankServer.User user = bank.signedInUser(ex);
        if (user != null && !user.fiCustomerId.equals(ex.getRequestHeaders().getFirst("institutionUserId"))) {
            BankServer.error(ex, 403, "AUTH_10403", "USER_ERROR", "No access to this customer.");
            return null;
        }
        return user;
    }

    private static void notFound(HttpExchange ex, String code) throws IOException {
        BankServer.send(ex, 404, "{\"code\":\"" + code + "\"}");
    }

    private void mobileCashAccounts(HttpExchange ex, String method) throws IOException {
        BankServer.User user = mobileCashUser(ex);
        if (user == null) return;
        String body = BankServer.read(ex.getRequestBody());
        List<MobileCashAccount> accounts = mobileCashAccounts.computeIfAbsent(user.fiCustomerId, k -> new CopyOnWriteArrayList<>());
        String query = String.valueOf(ex.getRequestURI().getQuery());
        if (method.equals("GET")) {
            if (!mobileCashCustomers.contains(user.fiCustomerId)) {
                notFound(ex, "CUSTOMER_NOT_FOUND");
            } else if (accounts.isEmpty()) {
                notFound(ex, "ACCOUNT_NOT_FOUND");
            } else {
                BankServer.send(ex, 200, accountsJson(accounts, user));
            }
        } else if (method.equals("POST") && query.contains("provisional=true")) {
            StringBuilder json = new StringBuilder("[");
            for (Matcher m = ACCOUNT_ID.matcher(body); m.find(); ) {
                BankServer.Account a = checking(user, m.group(1));
                if (a == null) continue;
                if (json.length() > 1) json.append(',');
                json.append("{\"accountNumber\":").append(BankServer.quote(a.accountId))
                        .append(",\"additionalInfo\":{\"routingNumber\":").append(BankServer.quote(routingNumber)).append("}}");
            }
            BankServer.send(ex, 200, json.append(']').toString());
        } else if (method.equals("PUT")) {
            List<MobileCashAccount> added = new ArrayList<>();
            for (Matcher m = ACCOUNT_NUMBER.matcher(body); m.find(); ) {
                if (checking(user, m.group(1)) == null) {
                    BankServer.error(ex, 400, "INVALID_ACCOUNT", "USER_ERROR", "Account " + m.group(1) + " can't back Mobile Cash.");
                    return;
                }
                added.add(new MobileCashAccount(m.group(1)));
            }
            mobileCashCustomers.add(user.fiCustomerId);
            accounts.addAll(added);
            BankServer.send(ex, 200, accountsJson(added, user));
        } else {
            BankServer.error(ex, 405, "NOT_ALLOWED", "USER_ERROR", method + " is not served here.");
        }
    }

    private static BankServer.Account checking(BankServer.User user, String accountId) {
        return user.accounts.stream().filter(a -> a.accountId.equals(accountId) && a.accountType.equals("CHECKING"))
                .findFirst().orElse(null);
    }

    private static String accountsJson(List<MobileCashAccount> accounts, BankServer.User user) {
        StringBuilder json = new StringBuilder("[");
        for (MobileCashAccount a : accounts) {
            if (json.length() > 1) json.append(',');
            json.append("{\"id\":").append(BankServer.quote(a.id)).append(",\"mobileCashCustomerId\":")
                    .append(BankServer.quote(user.fiCustomerId)).append(",\"accountNumber\":")
                    .append(BankServer.quote(a.accountNumber)).append(",\"status\":\"ENABLED\"}");
        }
        return json.append(']').toString();
    }

    /** POST: a new order of one of the user's Mobile Cash accounts; GET: the open orders, with live codes. */
    private void mobileCashOrders(HttpExchange ex, String method) throws IOException {
        BankServer.User user = mobileCashUser(ex);
        if (user == null) return;
        List<Order> userOrders = orders.computeIfAbsent(user.fiCustomerId, k -> new CopyOnWriteArrayList<>());
        if (method.equals("POST")) {
            String accountId = BankServer.jsonString(BankServer.read(ex.getRequestBody()), "mobileCashAccountId");
            boolean owned = mobileCashAccounts.getOrDefault(user.fiCustomerId, List.of()).stream().anyMatch(a -> a.id.equals(accountId));
            if (!owned) {
                notFound(ex, "ACCOUNT_NOT_FOUND");
                return;
            }
            Order order = new Order(accountId);
            renew(order);
            userOrders.add(order);
            BankServer.send(ex, 200, orderJson(order));
        } else {
            StringBuilder json = new StringBuilder("[");
            for (Order order : userOrders) {
                if (!order.status.equals("OPEN")) continue;
                if (order.expires.isBefore(Instant.now())) renew(order);
                if (json.length() > 1) json.append(',');
                json.append(orderJson(order));
            }
            BankServer.send(ex, 200, json.append(']').toString());
        }
    }

    private void renew(Order order) {
        order.accessCode = String.format("%06d", random.nextInt(1_000_000));
        order.expires = Instant.now().plusSeconds(accessCodeMinutes * 60L);
    }

    private static String orderJson(Order order) {
        return "{\"id\":" + BankServer.quote(order.id) + ",\"mobileCashAccountId\":" + BankServer.quote(order.mobileCashAccountId)
                + ",\"accessCode\":" + BankServer.quote(order.accessCode) + ",\"accessCodeExpiresTimeUtc\":\""
                + order.expires.truncatedTo(java.time.temporal.ChronoUnit.SECONDS) + "\",\"orderStatus\":\"" + order.status + "\"}";
    }

    /** The code an ATM shows for a new interaction; the app reads it with its QR reader. */
    public String atmCode(String atmId) {
        String interactionId = UUID.randomUUID().toString();
        interactions.put(interactionId, new Interaction(atmId));
        return "atmId=" + atmId + "&interactionId=" + interactionId;
    }

    /**
     * The app's token for one ATM: the application's Basic credentials, grant type password, and the body signed
     * with the user's client credentials (their oauth_token) for the customer named in di_ficustomer.
     */
    private void atmToken(HttpExchange ex) throws IOException {
        String body = BankServer.read(ex.getRequestBody());
        Matcher token = Pattern.compile("oauth_token=\"([^\"]+)\"").matcher(body);
        BankServer.User user = token.find() ? bank.sessions.get(token.group(1)) : null;
        String atmId = ex.getRequestHeaders().getFirst("AtmId");
        if (!("Basic " + mcwApplicationToken).equals(ex.getRequestHeaders().getFirst("Authorization"))
                || !"password".equals(ex.getRequestHeaders().getFirst("grant_type")) || user == null
                || !user.fiCustomerId.equals(ex.getRequestHeaders().getFirst("di_ficustomer")) || atmId == null) {
            BankServer.error(ex, 401, "invalid_client", "SYSTEM_ERROR", "The token request is not authorised.");
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        atmTokens.put(accessToken, new Object[]{user, atmId});
        BankServer.send(ex, 200, "{\"access_token\":\"" + accessToken + "\",\"token_type\":\"Bearer\",\"expires_in\":300}");
    }

    /** Starts the withdrawal at the ATM: the interaction must be open at that ATM, the staged account the user's. */
    private void atmInteraction(HttpExchange ex) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        Object[] grant = auth.startsWith("Bearer ") ? atmTokens.get(auth.substring(7)) : null;
        String atmId = ex.getRequestHeaders().getFirst("AtmId");
        if (grant == null || !grant[1].equals(atmId)) {
            BankServer.error(ex, 401, "invalid_token", "SYSTEM_ERROR", "The token is not valid for this ATM.");
            return;
        }
        BankServer.User user = (BankServer.User) grant[0];
        String xml = BankServer.read(ex.getRequestBody());
        Interaction interaction = interactions.get(String.valueOf(BankServer.element(xml, "interactionId")));
        String accountId = BankServer.element(xml, "stagedTransactionId");
        long amount = BankServer.amountCents(String.valueOf(BankServer.element(xml, "amount")));
        BankServer.Account account = user.accounts.stream().filter(a -> a.accountId.equals(accountId)).findFirst().orElse(null);
        if (interaction == null || !interaction.atmId.equals(atmId) || interaction.accountId != null || account == null
                || amount <= 0 || amount > account.availableBalance) {
            BankServer.error(ex, 400, "INVALID_INTERACTION", "USER_ERROR", "The withdrawal can't be made at this ATM.");
            return;
        }
        interaction.accountId = accountId;
        interaction.amount = amount;
        account.availableBalance -= amount;
        account.currentBalance -= amount;
        atmTokens.remove(auth.substring(7));
        BankServer.send(ex, 200, "{\"interactionId\":" + BankServer.quote(BankServer.element(xml, "interactionId")) + ",\"status\":\"DISPENSING\"}");
    }
}
