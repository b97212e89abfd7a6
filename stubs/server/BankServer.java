// Stand-in for the bank's gateway server: serves the app's start path from the data it holds.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on 127.0.0.1 (port 8089 unless given) holding an institution's users,
 * passwords and accounts. It answers the pre-login configuration (GET /unsecuredconfig/{fiid}),
 * the sign-in (POST /v5/fis/{fiid}/authtoken, an XML body with userName and password), the
 * signed-in user's customer record (GET /v1/fis/{fiid}/ficustomers/{fiCustomerId}) and accounts
 * (GET /v1/fis/{fiid}/customers/{fiCustomerId}/accounts) and the logout (DELETE
 * /v1/fis/{fiid}/accesstoken), the last three with the session's access token as oauth_token in
 * the Authorization header. Errors are JSON {"errorCode", "errorType", "errorMessage"}.
 */
public final class BankServer {

    /** A customer of the institution. */
    public static final class User {
        public final String userName;
        public final String password;
        public final String fiCustomerId;
        public final String firstName;
        public final String lastName;
        public String emailAddress;
        public String segmentId = "RETAIL";
        public final List<Account> accounts = new ArrayList<>();
        int failedAttempts;

        public User(String userName, String password, String fiCustomerId, String firstName, String lastName) {
            this.userName = userName;
            this.password = password;
            this.fiCustomerId = fiCustomerId;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /** An account with its balances in cents. */
    public static final class Account {
        public final String accountId;
        public final String nickName;
        public final String accountType;
        public final long currentBalance;
        public final long availableBalance;

        /** DEPOSIT for checking, savings, money market and CD accounts, LOAN for the others. */
        public String category() {
            switch (accountType) {
                case "CHECKING":
                case "SAVINGS":
                case "MONEY_MARKET":
                case "CD":
                    return "DEPOSIT";
                default:
                    return "LOAN";
            }
        }

        public Account(String accountId, String nickName, String accountType, long currentBalance, long availableBalance) {
            this.accountId = accountId;
            this.nickName = nickName;
            this.accountType = accountType;
            this.currentBalance = currentBalance;
            this.availableBalance = availableBalance;
        }
    }

    static final int MAX_ATTEMPTS = 3;

    public final String fiid;
    public final String fiName;
    public String phoneNumber = "";
    public String website = "";
    public String registrationUrl;
    public String messageOfTheDay;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Signed-in sessions: access token to user. */
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    private HttpServer http;

    public BankServer(String fiid, String fiName) {
        this.fiid = fiid;
        this.fiName = fiName;
    }

    /** The data the server starts with when run from the command line or a test. */
    public static BankServer withSampleData() {
        BankServer bank = new BankServer("DI1234", "Sample Community Bank");
        bank.phoneNumber = "8005550100";
        bank.website = "www.example.com";
        bank.registrationUrl = "http://127.0.0.1:8089/register";
        bank.messageOfTheDay = "Welcome to Sample Community Bank.";
        User alice = bank.addUser(new User("alice", "Secret123", "100001", "Alice", "Archer"));
        alice.emailAddress = "alice@example.com";
        alice.accounts.add(new Account("1000011", "Everyday Checking", "CHECKING", 254_312, 249_812));
        alice.accounts.add(new Account("1000012", "Savings", "SAVINGS", 1_050_000, 1_050_000));
        User bob = bank.addUser(new User("bob", "Passw0rd", "100002", "Bob", "Baker"));
        bob.emailAddress = "bob@example.com";
        bob.accounts.add(new Account("1000021", "Checking", "CHECKING", 9_875, 9_875));
        return bank;
    }

    public User addUser(User user) {
        users.put(user.userName.toLowerCase(), user);
        return user;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BankServer bank = withSampleData();
        bank.start(port);
        System.out.println("Bank server on http://127.0.0.1:" + bank.port() + "/");
    }

    private static final Pattern CONFIG = Pattern.compile("/unsecuredconfig/([^/]+)");
    private static final Pattern AUTH_TOKEN = Pattern.compile("/v5/fis/([^/]+)/authtoken");
    private static final Pattern ACCOUNTS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/accounts");
    private static final Pattern ACCESS_TOKEN = Pattern.compile("/v1/fis/([^/]+)/accesstoken");
    private static final Pattern FI_CUSTOMER = Pattern.compile("/v1/fis/([^/]+)/ficustomers/([^/]+)");

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Matcher m;
        try {
            if ((m = CONFIG.matcher(path)).matches() && method.equals("GET")) {
                if (!knownFi(m.group(1))) {
                    error(ex, 404, "FI_NOT_FOUND", "USER_ERROR", "Unknown institution " + m.group(1));
                    return;
                }
                send(ex, 200, configuration());
            } else if ((m = AUTH_TOKEN.matcher(path)).matches() && method.equals("POST")) {
                authToken(ex, m.group(1));
            } else if ((m = ACCOUNTS.matcher(path)).matches() && method.equals("GET")) {
                accounts(ex, m.group(1), m.group(2));
            } else if (ACCESS_TOKEN.matcher(path).matches() && method.equals("DELETE")) {
                logout(ex);
            } else if ((m = FI_CUSTOMER.matcher(path)).matches() && method.equals("GET")) {
                fiCustomer(ex, m.group(1), m.group(2));
            } else {
                error(ex, 404, "NOT_FOUND", "SYSTEM_ERROR", "No service at " + method + " " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 500, "SYSTEM_ERROR", "SYSTEM_ERROR", String.valueOf(e.getMessage()));
        }
    }

    /** The pre-login configuration, one section per configuration class of the app. */
    public String configuration() {
        return "{\"fiid\":\"" + fiid + "\",\"serverTime\":" + System.currentTimeMillis()
                + ",\"fiSpecificConfiguration\":{\"phone\":{\"phoneNumber\":" + quote(phoneNumber) + "}"
                + ",\"website\":{\"url\":" + quote(website) + "}"
                + (registrationUrl == null ? "" : ",\"mobileRegistration\":{\"url\":" + quote(registrationUrl) + "}")
                + (messageOfTheDay == null ? "" : ",\"messageOfTheDay\":" + quote(messageOfTheDay))
                + ",\"appRatings\":{\"enabled\":false}}"
                + ",\"loginPageConfiguration\":{\"rememberMeEnabled\":true,\"showPasswordEnabled\":true"
                + ",\"loginMessageMap\":{\"labels\":{\"en\":" + quote("Sign in to " + fiName) + "}}"
                + (registrationUrl == null ? "" : ",\"registrationData\":{\"link\":" + quote(registrationUrl) + "}")
                + "},\"demoConfiguration\":{\"enabled\":false},\"tasConfiguration\":{\"enabled\":false}}";
    }

    private boolean knownFi(String requested) {
        return requested.equals(fiid) || requested.replaceFirst("^DI", "").replaceFirst("^0+", "")
                .equals(fiid.replaceFirst("^DI", "").replaceFirst("^0+", ""));
    }

    private void authToken(HttpExchange ex, String requestedFi) throws IOException {
        if (!knownFi(requestedFi)) {
            error(ex, 404, "FI_NOT_FOUND", "USER_ERROR", "Unknown institution " + requestedFi);
            return;
        }
        String body = read(ex.getRequestBody());
        String userName = decoded(element(body, "userName"));
        String password = element(body, "password");
        User user = userName == null ? null : users.get(userName.toLowerCase());
        if (user == null || password == null) {
            error(ex, 401, "AUTH_10001", "USER_ERROR", "The username or password is not correct.");
            return;
        }
        if (user.failedAttempts >= MAX_ATTEMPTS) {
            error(ex, 401, "AUTH_10010", "USER_ERROR", "Too many failed attempts; the login is locked.");
            return;
        }
        if (!user.password.equals(password)) {
            user.failedAttempts++;
            error(ex, 401, "AUTH_10001", "USER_ERROR", "The username or password is not correct.");
            return;
        }
        user.failedAttempts = 0;
        String token = UUID.randomUUID().toString();
        String secret = UUID.randomUUID().toString();
        sessions.put(token, user);
        ex.getResponseHeaders().add("intuit_ifs_statehandle", UUID.randomUUID().toString());
        send(ex, 200, "{\"accessToken\":\"" + token + "\",\"accessTokenSecret\":\"" + secret
                + "\",\"fiCustomerId\":\"" + user.fiCustomerId + "\",\"customerId\":\"" + user.fiCustomerId
                + "\",\"firstName\":" + quote(user.firstName) + ",\"lastName\":" + quote(user.lastName)
                + ",\"mfa\":{\"mfaType\":\"NONE\",\"mfaStatus\":\"OK\"}}");
    }

    private void accounts(HttpExchange ex, String requestedFi, String customerId) throws IOException {
        User user = sessionUser(ex);
        if (user == null) {
            error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
            return;
        }
        if (!knownFi(requestedFi) || !user.fiCustomerId.equals(customerId)) {
            error(ex, 403, "AUTH_10403", "USER_ERROR", "No access to customer " + customerId);
            return;
        }
        StringBuilder json = new StringBuilder("{\"accounts\":[");
        for (int i = 0; i < user.accounts.size(); i++) {
            Account a = user.accounts.get(i);
            if (i > 0) json.append(',');
            json.append("{\"accountId\":\"").append(a.accountId)
                    .append("\",\"displayAccNumber\":\"*").append(a.accountId.substring(Math.max(0, a.accountId.length() - 4)))
                    .append("\",\"description\":").append(quote(a.nickName))
                    .append(",\"nickName\":").append(quote(a.nickName))
                    .append(",\"category\":\"").append(a.category())
                    .append("\",\"accountType\":\"").append(a.accountType)
                    .append("\",\"ownershipType\":\"PRIMARY\",\"primaryHolderName\":").append(quote(user.firstName + " " + user.lastName))
                    .append(",\"currentBalance\":\"").append(cents(a.currentBalance))
                    .append("\",\"availableBalance\":\"").append(cents(a.availableBalance)).append("\",\"summary\":true}");
        }
        send(ex, 200, json.append("]}").toString());
    }

    private void fiCustomer(HttpExchange ex, String requestedFi, String customerId) throws IOException {
        User user = sessionUser(ex);
        if (user == null) {
            error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
            return;
        }
        if (!knownFi(requestedFi) || !user.fiCustomerId.equals(customerId)) {
            error(ex, 403, "AUTH_10403", "USER_ERROR", "No access to customer " + customerId);
            return;
        }
        String email = user.emailAddress == null ? "" : user.emailAddress;
        send(ex, 200, "{\"fiCustomerId\":\"" + user.fiCustomerId + "\",\"segmentId\":" + quote(user.segmentId)
                + ",\"emailAddress\":" + quote(email) + ",\"person\":{\"personName\":{\"firstName\":" + quote(user.firstName)
                + ",\"lastName\":" + quote(user.lastName) + "},\"emailAddress\":" + quote(email) + "}}");
    }

    private void logout(HttpExchange ex) throws IOException {
        String token = sessionToken(ex);
        if (token == null || sessions.remove(token) == null) {
            error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
            return;
        }
        send(ex, 200, "{}");
    }

    /** The user of the access token in the Authorization header (OAuth oauth_token="..." or Bearer). */
    private User sessionUser(HttpExchange ex) {
        String token = sessionToken(ex);
        return token == null ? null : sessions.get(token);
    }

    private static String sessionToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        Matcher m = Pattern.compile("oauth_token=\"([^\"]+)\"").matcher(auth);
        return m.find() ? m.group(1) : auth.replaceFirst("^Bearer ", "").trim();
    }

    static String cents(long value) {
        return String.format("%d.%02d", value / 100, Math.abs(value % 100));
    }

    /** The text of the first element with this local name, whatever its namespace prefix. */
    static String element(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    /** The app may send the user name Base64-encoded; a name that doesn't decode to a known user is taken as it is. */
    private String decoded(String value) {
        if (value == null || users.containsKey(value.toLowerCase())) return value;
        try {
            String plain = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
            return users.containsKey(plain.toLowerCase()) ? plain : value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void error(HttpExchange ex, int status, String code, String type, String message) throws IOException {
        send(ex, status, "{\"errorCode\":\"" + code + "\",\"errorType\":\"" + type + "\",\"errorMessage\":" + quote(message) + "}");
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
