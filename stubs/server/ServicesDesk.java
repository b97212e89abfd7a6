// Stand-in for the bank's convenience services: quick balance, watch transactions, promotion messages, locations, receipts.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BankServer.error;
import static server.BankServer.quote;
import static server.BankServer.read;
import static server.BankServer.send;

/**
 * The quick balance service: a token for a signed-in user (POST /v1/quickbalance/oauth2/token,
 * signed with the session's access token, the device's user guid in the userGuid header), that
 * user's accounts with the token as Bearer and no session (GET
 * /v1/quickbalance/fis/{fiid}/users/{guid}/accounts, in the saved order, each with whether it
 * shows), the order and shown accounts (PUT .../accounts/order) and an account's transactions (GET
 * .../accounts/{id}/transactions). For the signed-in customer: promotion messages by placement (GET
 * /v1/fis/{fiid}/customers/{id}/messages?locations=A,B) and opting out of one (PUT
 * .../messages/{messageId}/optout; the logout offer, ?location=, is the login desk's); the receipts token (POST /v1/integration/users/token, the
 * customer named in the DI-FICUSTOMER header being signed in) and the receipts log (POST
 * /v1/integration/receipts). For anyone: the institution's locations near a point
 * (GET /v1/fis/{fiid}/locations?latitude=..&longitude=..) or matching a search (?search=..).
 */
public final class ServicesDesk implements BankServer.Desk {

    private static final Pattern QB_ACCOUNTS = Pattern.compile("/v1/quickbalance/fis/([^/]+)/users/([^/]+)/accounts(/order|/([^/]+)/transactions)?");
    private static final Pattern MESSAGES = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/messages(?:/([^/]+)/optout)?");
    private static final Pattern LOCATIONS = Pattern.compile("/v1/fis/([^/]+)/locations");

    /** A branch or ATM, at a point. */
    static final class Place {
        final String name, type, address, phone;
        final double latitude, longitude;

        Place(String name, String type, String address, String phone, double latitude, double longitude) {
            this.name = name;
            this.type = type;
            this.address = address;
            this.phone = phone;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final BankServer bank;
    /** Quick balance tokens: the user and the guid the token was given for. */
    public final Map<String, BankServer.User> qbTokens = new ConcurrentHashMap<>();
    public final Map<String, String> qbGuids = new ConcurrentHashMap<>();
    /** Each user's quick balance order (account ids) and the accounts hidden from it. */
    public final Map<String, List<String>> qbOrder = new ConcurrentHashMap<>();
    public final Map<String, List<String>> qbHidden = new ConcurrentHashMap<>();
    /** Promotion messages by customer id: id, placement, HTML content; and the ones opted out of. */
    public final Map<String, List<String[]>> promotions = new ConcurrentHashMap<>();
    public final List<String> optedOut = new CopyOnWriteArrayList<>();
    public final List<Place> places = new CopyOnWriteArrayList<>();
    /** Receipts tokens by token, and the receipt ids logged by customer id. */
    public final Map<String, BankServer.User> receiptTokens = new ConcurrentHashMap<>();
    public final Map<String, List<String>> receipts = new ConcurrentHashMap<>();

    /** The desk of this server. */
    public static ServicesDesk of(BankServer bank) {
        return (ServicesDesk) bank.desks.stream().filter(d -> d instanceof ServicesDesk).findFirst().orElseThrow();
    }

    ServicesDesk(BankServer bank) {
        this.bank = bank;
        promotions.put("100001", new CopyOnWriteArrayList<>(List.<String[]>of(
                new String[]{"116481", "MOBILE_ACCOUNT_TOP_1", "<b>Save more</b> with a high-yield savings account."})));
        places.add(new Place("Main Street Branch", "BRANCH", "100 Main St, Springfield", "8005550111", 39.7817, -89.6501));
        places.add(new Place("Capitol ATM", "ATM", "2 Capitol Ave, Springfield", "8005550112", 39.7990, -89.6440));
        places.add(new Place("Lakeside Branch", "BRANCH", "50 Lake Dr, Chatham", "8005550113", 39.6761, -89.7045));
    }

    @Override
    public boolean handles(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        if (path.equals("/v1/quickbalance/oauth2/token") && method.equals("POST")) {
            qbToken(ex);
        } else if ((m = QB_ACCOUNTS.matcher(path)).matches()) {
            BankServer.User user = qbUser(ex, m.group(1), m.group(2));
            if (user == null) return true;
            if (m.group(3) == null && method.equals("GET")) {
                send(ex, 200, qbAccounts(user));
            } else if ("/order".equals(m.group(3)) && method.equals("PUT")) {
                saveOrder(ex, user);
            } else if (m.group(4) != null && method.equals("GET")) {
                qbTransactions(ex, user, m.group(4));
            } else {
                return false;
            }
        } else if ((m = MESSAGES.matcher(path)).matches() && (m.group(3) != null || String.valueOf(ex.getRequestURI().getQuery()).contains("locations="))) {
            if (bank.pathUser(ex, m.group(1), m.group(2)) == null) return true;
            if (m.group(3) == null && method.equals("GET")) {
                messages(ex, m.group(2));
            } else if (m.group(3) != null && method.equals("PUT")) {
                optedOut.add(m.group(2) + "/" + m.group(3));
                send(ex, 200, "{}");
            } else {
                return false;
            }
        } else if ((m = LOCATIONS.matcher(path)).matches() && method.equals("GET")) {
            if (!bank.knownFi(m.group(1))) {
                error(ex, 404, "FI_NOT_FOUND", "USER_ERROR", "Unknown institution " + m.group(1));
            } else {
                locations(ex);
            }
        } else if (path.equals("/v1/integration/users/token") && method.equals("POST")) {
            BankServer.User user = receiptsCustomer(ex);
            if (user == null) return true;
            String token = UUID.randomUUID().toString();
            receiptTokens.put(token, user);
            send(ex, 200, "{\"accessToken\":" + quote(token) + "}");
        } else if (path.equals("/v1/integration/receipts") && method.equals("POST")) {
            BankServer.User user = receiptsCustomer(ex);
            if (user == null) return true;
            String receiptId = BankServer.jsonString(read(ex.getRequestBody()), "receiptId");
            if (receiptId == null) {
                error(ex, 400, "RECEIPT_ID_MISSING", "USER_ERROR", "No receipt id.");
                return true;
            }
            receipts.computeIfAbsent(user.fiCustomerId, k -> new CopyOnWriteArrayList<>()).add(receiptId);
            send(ex, 200, "{}");
        } else {
            return false;
        }
        return true;
    }

    /** A quick balance token for the user of the session that signed the request, for the guid the device sent. */
    private void qbToken(HttpExchange ex) throws IOException {
        BankServer.User user = bank.signedInUser(ex);
        if (user == null) return;
        String guid = ex.getRequestHeaders().getFirst("userGuid");
        if (guid == null || guid.isEmpty()) {
            error(ex, 400, "QB_NO_GUID", "USER_ERROR", "The device sent no user guid.");
            return;
        }
        String token = UUID.randomUUID().toString();
        qbTokens.put(token, user);
        qbGuids.put(token, guid);
        send(ex, 200, "{\"access_token\":" + quote(token) + ",\"token_type\":\"Bearer\"}");
    }

    /** The user of the Bearer quick balance token, if it was given for this institution and guid; else null after answering. */
    private BankServer.User qbUser(HttpExchange ex, String fiid, String guid) throws IOException {
        String token = BankServer.sessionToken(ex);
        BankServer.User user = token == null ? null : qbTokens.get(token);
        if (user == null) {
            error(ex, 401, "QB_TOKEN_INVALID", "USER_ERROR", "The quick balance token is not valid.");
        } else if (!bank.knownFi(fiid) || !guid.equals(qbGuids.get(token))) {
            error(ex, 403, "QB_FORBIDDEN", "USER_ERROR", "Quick balance is not on for " + guid);
            return null;
        }
        return user;
    }

    /** The user's accounts in the saved order (others after), each with whether quick balance shows it. */
    private String qbAccounts(BankServer.User user) {
        List<String> order = qbOrder.getOrDefault(user.fiCustomerId, List.of());
        List<String> hidden = qbHidden.getOrDefault(user.fiCustomerId, List.of());
        List<BankServer.Account> accounts = new ArrayList<>(user.accounts);
        accounts.sort(Comparator.comparingInt(a -> order.contains(a.accountId) ? order.indexOf(a.accountId) : order.size()));
        StringBuilder json = new StringBuilder("{\"accounts\":[");
        for (BankServer.Account a : accounts) {
            if (json.charAt(json.length() - 1) != '[') json.append(',');
            json.append("{\"id\":").append(quote(a.accountId)).append(",\"displayName\":").append(quote(a.nickName))
                    .append(",\"accountNumber\":").append(quote("*" + a.accountId.substring(Math.max(0, a.accountId.length() - 4))))
                    .append(",\"accountType\":").append(quote(a.accountType)).append(",\"category\":").append(quote(a.category()))
                    .append(",\"currentBalance\":\"").append(BankServer.cents(a.currentBalance))
                    .append("\",\"availableBalance\":\"").append(BankServer.cents(a.availableBalance))
                    .append("\",\"quickBalanceEnabled\":").append(!hidden.contains(a.accountId)).append('}');
        }
        return json.append("]}").toString();
    }

    /** Saves the order of the user's accounts and which of them quick balance shows; unknown accounts are refused. */
    private void saveOrder(HttpExchange ex, BankServer.User user) throws IOException {
        List<String> order = new ArrayList<>();
        List<String> hidden = new ArrayList<>();
        Matcher item = Pattern.compile("\\{[^{}]*\\}").matcher(read(ex.getRequestBody()).replaceFirst("^\\s*\\{", ""));
        while (item.find()) {
            String id = BankServer.jsonString(item.group(), "id");
            if (user.accounts.stream().noneMatch(a -> a.accountId.equals(id))) {
                error(ex, 400, "QB_UNKNOWN_ACCOUNT", "USER_ERROR", "No account " + id);
                return;
            }
            order.add(id);
            if (item.group().matches("(?s).*\"quickBalanceEnabled\"\\s*:\\s*false.*")) hidden.add(id);
        }
        qbOrder.put(user.fiCustomerId, order);
        qbHidden.put(user.fiCustomerId, hidden);
        send(ex, 200, "{}");
    }

    private void qbTransactions(HttpExchange ex, BankServer.User user, String accountId) throws IOException {
        if (user.accounts.stream().noneMatch(a -> a.accountId.equals(accountId))) {
            error(ex, 403, "QB_FORBIDDEN", "USER_ERROR", "No access to account " + accountId);
            return;
        }
        StringBuilder json = new StringBuilder("{\"transactions\":[");
        for (AccountsDesk.Transaction t : bank.accountsDesk.transactions) {
            if (!t.accountId.equals(accountId)) continue;
            if (json.charAt(json.length() - 1) != '[') json.append(',');
            json.append("{\"description\":").append(quote(t.description)).append(",\"amount\":").append(quote(BankServer.cents(Math.abs(t.amount))))
                    .append(",\"creditFlag\":").append(quote(String.valueOf(t.amount > 0))).append('}');
        }
        send(ex, 200, json.append("]}").toString());
    }

    /** The customer's promotions for the placements asked for, without those opted out of. */
    private void messages(HttpExchange ex, String customerId) throws IOException {
        String query = String.valueOf(ex.getRequestURI().getQuery());
        List<String> wanted = List.of(query.replaceFirst(".*locations=([^&]*).*", "$1").split(","));
        StringBuilder json = new StringBuilder("{\"messages\":[");
        for (String[] p : promotions.getOrDefault(customerId, List.of())) {
            if (!wanted.contains(p[1]) || optedOut.contains(customerId + "/" + p[0])) continue;
            if (json.charAt(json.length() - 1) != '[') json.append(',');
            json.append("{\"messageId\":").append(quote(p[0])).append(",\"location\":").append(quote(p[1]))
                    .append(",\"content\":").append(quote(p[2])).append('}');
        }
        send(ex, 200, json.append("]}").toString());
    }

    /** Locations within 50 miles of the point, nearest first; or those whose name or address holds the search, by distance from the first. */
    private void locations(HttpExchange ex) throws IOException {
        String query = String.valueOf(ex.getRequestURI().getQuery());
        Matcher lat = Pattern.compile("latitude=(-?[0-9.]+)").matcher(query);
        Matcher lon = Pattern.compile("longitude=(-?[0-9.]+)").matcher(query);
        Matcher search = Pattern.compile("search=([^&]*)").matcher(query);
        List<Place> found = new ArrayList<>();
        double fromLat, fromLon;
        if (lat.find() && lon.find()) {
            fromLat = Double.parseDouble(lat.group(1));
            fromLon = Double.parseDouble(lon.group(1));
            for (Place p : places) {
                if (miles(fromLat, fromLon, p) <= 50) found.add(p);
            }
        } else if (search.find()) {
            String text = java.net.URLDecoder.decode(search.group(1), java.nio.charset.StandardCharsets.UTF_8).toLowerCase();
            for (Place p : places) {
                if ((p.name + " " + p.address).toLowerCase().contains(text)) found.add(p);
            }
            fromLat = found.isEmpty() ? 0 : found.get(0).latitude;
            fromLon = found.isEmpty() ? 0 : found.get(0).longitude;
        } else {
            error(ex, 400, "LOCATION_NO_QUERY", "USER_ERROR", "Give a point or a search.");
            return;
        }
        found.sort(Comparator.comparingDouble(p -> miles(fromLat, fromLon, p)));
        StringBuilder json = new StringBuilder("[");
        for (Place p : found) {
            if (json.length() > 1) json.append(',');
            json.append("{\"locationName\":").append(quote(p.name)).append(",\"locationType\":").append(quote(p.type))
                    .append(",\"address\":").append(quote(p.address)).append(",\"phoneNumber\":").append(quote(p.phone))
                    .append(",\"distance\":\"").append(String.format(java.util.Locale.US, "%.1f", miles(fromLat, fromLon, p)))
                    .append("\",\"distanceUnit\":\"mi\"}");
        }
        send(ex, 200, json.append(']').toString());
    }

    private static double miles(double lat, double lon, Place p) {
        double dLat = Math.toRadians(p.latitude - lat), dLon = Math.toRadians(p.longitude - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    /** The customer the receipts request names (DI-FICUSTOMER), who must be signed in; else null after answering 401. */
    private BankServer.User receiptsCustomer(HttpExchange ex) throws IOException {
        String customerId = ex.getRequestHeaders().getFirst("DI-FICUSTOMER");
        for (BankServer.User user : bank.sessions.values()) {
            if (user.fiCustomerId.equals(customerId)) return user;
        }
        error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
        return null;
    }
}
