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
 * the signed-in user's configuration (GET /v1/fis/{fiid}/customers/{fiCustomerId}/securedconfig),
 * the pages of the institution's web site (GET /web/{page}), the app's log entries (POST
 * /v1/fis/{fiid}/globallog),
 * the sign-in (POST /v5/fis/{fiid}/authtoken, an XML body with userName and password), its
 * client credentials (POST /v1/fis/{fiid}/clientcredentials with the state handle the sign-in gave), the
 * signed-in user's customer record (GET /v1/fis/{fiid}/ficustomers/{fiCustomerId}) and accounts
 * (GET /v1/fis/{fiid}/customers/{fiCustomerId}/accounts) and the logout (DELETE
 * /v1/fis/{fiid}/accesstoken), the last three with the session's access token as oauth_token in
 * the Authorization header. Errors are JSON {"errorCode", "errorType", "errorMessage"}.
 */
public final class BankServer {

    /** A customer of the institution. */
    public static final class User {
        public final String userName;
        public String password;
        public final String fiCustomerId;
        public final String firstName;
        public final String lastName;
        public String emailAddress;
        public String segmentId = "RETAIL";
        public final List<Account> accounts = new ArrayList<>();
        int failedAttempts;
        /** What the sign-in asks of the user first (LoginDesk): MFA, LOCKED, MUST_CHANGE_PASSWORD, LEGACY or BUSINESS; null for nothing. */
        public String signInStep;
        /** The phone numbers an out-of-band code may be sent to, and the code last sent. */
        public final List<String> phoneNumbers = new ArrayList<>();
        public String oobCode;
        /** The post-login disclosures (ESIGN, TCPA) the user has not accepted yet. */
        public final List<String> disclosuresToAccept = new java.util.concurrent.CopyOnWriteArrayList<>();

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
        public String nickName;
        public final String accountType;
        /** Hidden by its owner: left out of the account list. */
        public boolean hidden;
        public long currentBalance;
        public long availableBalance;
        /** The number of the debit card on the account, if it has one. */
        public String cardNumber;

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

    /** A purchase rewards offer on one of a user's accounts; status 1 once it is on the card. */
    public static final class Offer {
        public final String id;
        public final String accountId;
        public final String merchantName;
        public final String preMessage;
        public final java.time.LocalDate expiryDate;
        public final String imageId;
        public byte[] image;
        public int status;
        public boolean served;

        public Offer(String id, String accountId, String merchantName, String preMessage,
                     java.time.LocalDate expiryDate, String imageId) {
            this.id = id;
            this.accountId = accountId;
            this.merchantName = merchantName;
            this.preMessage = preMessage;
            this.expiryDate = expiryDate;
            this.imageId = imageId;
        }
    }

    static final int MAX_ATTEMPTS = 3;

    public final String fiid;
    public final String fiName;
    public String phoneNumber = "";
    public String website = "";
    public String registrationUrl;
    /** Where a legacy user converts the login (LoginDesk serves it). */
    public String conversionUrl;
    public String messageOfTheDay;
    /** The login page keeps a consumer and a business user (settings multi_user_enabled, epoxy_login_enabled). */
    public boolean multiUser;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Quick link tokens (the last part of a .../ql/{pers|all}/{token} link) and the page each opens. */
    public final Map<String, String> quickLinks = new LinkedHashMap<>();
    /** The log entries the app posted (their XML), such as the quick links followed. */
    public final List<String> globalLog = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Purchase rewards offers of all users' accounts. */
    public final List<Offer> offers = new ArrayList<>();
    /** Alert subscriptions (their JSON) by customer id, then subscription id. */
    public final Map<String, Map<String, String>> alertSubscriptions = new ConcurrentHashMap<>();
    /** Push destinations (their XML element) by customer id, then destination id. */
    public final Map<String, Map<String, String>> pushDestinations = new ConcurrentHashMap<>();
    /** Signed-in sessions: access token to user. */
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** The deposit kit's account tokens: token to the session's access token and the deposit account it opens. */
    final Map<String, String[]> kitTokens = new ConcurrentHashMap<>();
    /** Signed-in users by the state handle of their sign-in, until they fetch their client credentials. */
    public final Map<String, User> stateHandles = new ConcurrentHashMap<>();
    /** The refusal codes of refused sign-ins by their state handle, until they ask for their client credentials. */
    final Map<String, String> refusedSignIns = new ConcurrentHashMap<>();
    /** The services of one area that are kept in a class of their own; each answers the requests it serves. */
    final List<Desk> desks = new ArrayList<>();
    public final AccountsDesk accountsDesk = new AccountsDesk(this);
    public final TransfersDesk transfers = new TransfersDesk(this);
    public final LoginDesk login = new LoginDesk(this);
    public final CashCardsDesk cashCards = new CashCardsDesk(this);
    private HttpServer http;

    /** An area's services: answers the request and gives true when it serves the method and path. */
    interface Desk {
        boolean handles(HttpExchange ex, String method, String path) throws IOException;
    }

    public BankServer(String fiid, String fiName) {
        this.fiid = fiid;
        this.fiName = fiName;
        desks.add(accountsDesk);
        desks.add(transfers);
        // before the services desk: the ATM's token is a grant of the Apigee token endpoint that quick balance uses too
        desks.add(cashCards);
        desks.add(new ServicesDesk(this));
        desks.add(login);
        desks.add(new BillPayDesk(this));
    }

    /** The data the server starts with when run from the command line or a test. */
    public static BankServer withSampleData() {
        BankServer bank = new BankServer("DI1234", "Sample Community Bank");
        bank.phoneNumber = "8005550100";
        bank.website = "www.example.com";
        bank.registrationUrl = "http://127.0.0.1:8089/register";
        bank.conversionUrl = "http://127.0.0.1:8089/conversion";
        bank.messageOfTheDay = "Welcome to Sample Community Bank.";
        bank.quickLinks.put("move-money", "transfers");
        bank.quickLinks.put("statements", "Statements.SSO");
        User alice = bank.addUser(new User("alice", "Secret123", "100001", "Alice", "Archer"));
        alice.emailAddress = "alice@example.com";
        alice.accounts.add(new Account("1000011", "Everyday Checking", "CHECKING", 254_312, 249_812));
        alice.accounts.get(0).cardNumber = "4000001234561111";
        alice.accounts.add(new Account("1000012", "Savings", "SAVINGS", 1_050_000, 1_050_000));
        alice.accounts.add(new Account("1000013", "Auto Loan", "LOAN", 820_000, 820_000));
        User bob = bank.addUser(new User("bob", "Passw0rd", "100002", "Bob", "Baker"));
        bob.emailAddress = "bob@example.com";
        bob.accounts.add(new Account("1000021", "Checking", "CHECKING", 9_875, 9_875));
        bank.fillCryptoPrices(30_000, 60_000);
        bank.accountsDesk.addSampleData();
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
    private static final Pattern CLIENT_CREDENTIALS = Pattern.compile("/v1/fis/([^/]+)/clientcredentials");
    private static final Pattern FI_CUSTOMER = Pattern.compile("/v1/fis/([^/]+)/ficustomers/([^/]+)");
    private static final Pattern RDC_REGISTRATION = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/rdc/registration");
    private static final Pattern RDC_CHECKS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/accounts/([^/]+)/rdc/checks");
    private static final Pattern CRYPTO_EXECUTE = Pattern.compile("/v1/epoxy/crypto-currency-orders/([^/]+)/execute");
    private static final Pattern RDC_HISTORY = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/rdc/history");
    private static final Pattern RDC_KIT_DOCUMENT = Pattern.compile("/rdc/documents/(\\d+)\\.pdf");
    private static final Pattern RDC_CHECK_IMAGE = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/rdc/checks/([^/]+)/image");
    private static final Pattern OFFERS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/offers");
    private static final Pattern OFFERS_SERVED = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/accounts/([^/]+)/offers/served");
    private static final Pattern OFFER_IMAGE = Pattern.compile("/v1/offers/([^/]+)/images/([^/]+)");
    private static final Pattern SUBSCRIPTIONS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/subscriptions(?:/([^/]+))?");
    private static final Pattern ZELLE_TOKEN = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/zelle/token");
    private static final Pattern DESTINATIONS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/destinations(?:/([^/]+))?");
    private static final Pattern SECURED_CONFIG = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/securedconfig");
    private static final Pattern GLOBAL_LOG = Pattern.compile("/v1/fis/([^/]+)/globallog");
    private static final Pattern WEB_PAGE = Pattern.compile("/web/([a-z]+)");
    private static final Pattern P2P = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/p2p/(registration|accounts|contacts|fee|payments|destinations)(?:/([^/]+)(/oob)?)?");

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
            } else if ((m = CLIENT_CREDENTIALS.matcher(path)).matches() && method.equals("POST")) {
                clientCredentials(ex, m.group(1));
            } else if (ACCESS_TOKEN.matcher(path).matches() && method.equals("DELETE")) {
                logout(ex);
            } else if ((m = FI_CUSTOMER.matcher(path)).matches() && method.equals("GET")) {
                fiCustomer(ex, m.group(1), m.group(2));
            } else if ((m = RDC_REGISTRATION.matcher(path)).matches()) {
                rdcRegistration(ex, m.group(1), m.group(2), method.equals("PUT"));
            } else if ((m = RDC_CHECKS.matcher(path)).matches() && method.equals("POST")) {
                rdcCheck(ex, m.group(1), m.group(2), m.group(3));
            } else if ((m = RDC_CHECKS.matcher(path)).matches() && method.equals("PUT")) {
                rdcDeposit(ex, m.group(1), m.group(2), m.group(3));
            } else if ((m = RDC_HISTORY.matcher(path)).matches() && method.equals("GET")) {
                rdcHistory(ex, m.group(1), m.group(2));
            } else if ((m = RDC_CHECK_IMAGE.matcher(path)).matches() && method.equals("GET")) {
                rdcCheckImage(ex, m.group(1), m.group(2), m.group(3));
            } else if (path.equals("/v1/rdc/remotedeposits") && method.equals("GET")) {
                rdcRemoteDeposits(ex);
            } else if ((path.equals("/rdc/registration") || path.equals("/rdc/registration/status")) && method.equals("POST")) {
                rdcKitRegistration(ex, path.equals("/rdc/registration"));
            } else if (path.equals("/rdc/deposit/submit") && method.equals("POST")) {
                rdcSubmit(ex);
            } else if (path.equals("/rdc/history") && method.equals("POST")) {
                rdcKitHistory(ex);
            } else if (path.equals("/rdc/deposit/detail") && method.equals("POST")) {
                rdcKitDetail(ex);
            } else if ((m = RDC_KIT_DOCUMENT.matcher(path)).matches() && method.equals("GET")) {
                rdcKitDocument(ex, m.group(1));
            } else if (path.equals("/rdc/deposit/delete") && method.equals("POST")) {
                rdcKitDelete(ex);
            } else if ((m = OFFERS.matcher(path)).matches() && method.equals("GET")) {
                userOffers(ex, m.group(1), m.group(2));
            } else if ((m = OFFERS_SERVED.matcher(path)).matches() && method.equals("PUT")) {
                markOffersServed(ex, m.group(1), m.group(2), m.group(3));
            } else if ((m = OFFER_IMAGE.matcher(path)).matches() && method.equals("GET")) {
                offerImage(ex, m.group(1), m.group(2));
            } else if ((m = SUBSCRIPTIONS.matcher(path)).matches()) {
                subscriptions(ex, m.group(1), m.group(2), m.group(3), method);
            } else if ((m = ZELLE_TOKEN.matcher(path)).matches() && method.equals("POST")) {
                if (pathUser(ex, m.group(1), m.group(2)) != null) send(ex, 200, "{\"token\":\"" + transfers.zelleToken(sessionUser(ex)) + "\"}");
            } else if ((m = DESTINATIONS.matcher(path)).matches()) {
                destinations(ex, m.group(1), m.group(2), m.group(3), method);
            } else if ((m = SECURED_CONFIG.matcher(path)).matches() && method.equals("GET")) {
                User user = pathUser(ex, m.group(1), m.group(2));
                if (user != null) send(ex, 200, userConfiguration(user));
            } else if ((m = GLOBAL_LOG.matcher(path)).matches() && method.equals("POST") && knownFi(m.group(1))) {
                globalLog.add(read(ex.getRequestBody()));
                send(ex, 200, "{}");
            } else if ((m = WEB_PAGE.matcher(path)).matches() && method.equals("GET")) {
                webPage(ex, m.group(1));
            } else if (path.equals("/web/app/") && method.equals("GET")
                    && String.valueOf(ex.getRequestURI().getQuery()).contains("appcode=BBEntitlementsPrintView.Page")) {
                entitlementsPage(ex);
            } else if ((m = P2P.matcher(path)).matches()) {
                p2p(ex, m.group(1), m.group(2), m.group(3), m.group(4), m.group(5) != null, method);
            } else if (path.equals("/v1/epoxy/crypto-currency-configurations") && method.equals("GET")) {
                cryptoConfigurations(ex);
            } else if (path.equals("/v1/epoxy/crypto-currency-users")) {
                cryptoUser(ex, method.equals("POST"));
            } else if (path.equals("/v1/epoxy/crypto-currency-accounts") && method.equals("GET")) {
                cryptoAccounts(ex);
            } else if (path.equals("/v1/epoxy/crypto-currency-ticker") && method.equals("GET")) {
                cryptoTicker(ex);
            } else if (path.equals("/v1/epoxy/crypto-currency-orders") && method.equals("POST")) {
                cryptoOrder(ex);
            } else if ((m = CRYPTO_EXECUTE.matcher(path)).matches() && method.equals("POST")) {
                cryptoExecute(ex, m.group(1));
            } else if (path.equals("/v1/epoxy/crypto-currency-transactions") && method.equals("GET")) {
                cryptoTransactions(ex);
            } else if (path.equals("/v1/epoxy/crypto-currency-transaction") && method.equals("GET")) {
                cryptoTransaction(ex);
            } else if (!atDesk(ex, method, path)) {
                error(ex, 404, "NOT_FOUND", "SYSTEM_ERROR", "No service at " + method + " " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 500, "SYSTEM_ERROR", "SYSTEM_ERROR", String.valueOf(e.getMessage()));
        }
    }

    private boolean atDesk(HttpExchange ex, String method, String path) throws IOException {
        for (Desk desk : desks) {
            if (desk.handles(ex, method, path)) return true;
        }
        return false;
    }

    /** The pre-login configuration, one section per configuration class of the app. */
    public String configuration() {
        return "{\"fiid\":\"" + fiid + "\",\"serverTime\":" + System.currentTimeMillis()
                + ",\"fiSpecificConfiguration\":{\"phone\":{\"phoneNumber\":" + quote(phoneNumber) + "}"
                + ",\"website\":{\"url\":" + quote(website) + "}"
                + (registrationUrl == null ? "" : ",\"mobileRegistration\":{\"url\":" + quote(registrationUrl) + "}")
                + (conversionUrl == null ? "" : ",\"adaptiveConversion\":{\"url\":" + quote(conversionUrl) + "}")
                + (messageOfTheDay == null ? "" : ",\"messageOfTheDay\":" + quote(messageOfTheDay))
                + ",\"appRatings\":{\"enabled\":false},\"quickBalance\":{\"quickBalanceTransaction\":{\"transactionsEnabled\":true}}}"
                + ",\"loginPageConfiguration\":{\"rememberMeEnabled\":true,\"showPasswordEnabled\":true"
                + ",\"loginMessageMap\":{\"labels\":{\"en\":" + quote("Sign in to " + fiName) + "}}"
                + ",\"userNameLabelMap\":{\"labels\":{\"en\":\"Username\"}},\"passwordLabelsMap\":{\"labels\":{\"en\":\"Password\"}},\"loginButtonLabelsMap\":{\"labels\":{\"en\":\"Log in\"}},\"rememberMeLinkLabelMap\":{\"labels\":{\"en\":\"Remember me\"}}"
                + (registrationUrl == null ? "" : ",\"registrationData\":{\"link\":" + quote(registrationUrl) + "}")
                + "},\"demoConfiguration\":{\"enabled\":false},\"tasConfiguration\":{\"enabled\":false}"
                + ",\"settings\":{\"locations_enabled\":true,\"native_locations_enabled\":true,\"forgot_login_enabled\":true"
                + ",\"forgot_login_url\":" + quote(webUrl("forgotlogin")) + ",\"is_quickbalance_on\":true,\"pay_button_enabled\":true"
                + ",\"xsell_enabled\":true,\"disclosure_flow_enabled\":true,\"pulsate_supported\":true"
                + (multiUser ? ",\"multi_user_enabled\":true,\"epoxy_login_enabled\":true}" : "}")
                + ",\"quickLinksConfiguration\":{\"tokens\":[" + quickLinkTokens() + "],\"expiredLinkErrorMessage\":\"This link has expired.\"}"
                + ",\"navigation\":{\"items\":[" + navItem("More", "page", "More", ",\"widgetIds\":[\"LoginMoreList\",\"MoreNote\"]")
                + "," + navItem("Locations", "native", "Locations", "") + "," + webLink("Website.SSO", "Our Website", "home")
                + "," + webLink("Contact.SSO", "Contact Us", "contact") + "],\"widgets\":["
                + "{\"id\":\"LoginMoreList\",\"type\":\"navigationList\",\"iconPosition\":\"NONE\",\"itemIds\":" + ids("Locations", "Contact.SSO", "Website.SSO") + "},"
                + noteWidget() + "]}}";
    }

    /**
     * The signed-in user's configuration: the navigation (the bottom bar takes the first five
     * items; a business user's money movement is the business one) and the sections of the
     * features the user may use.
     */
    public String userConfiguration(User user) {
        String bma = user.segmentId.equals("BUSINESS") ? "BMA" : "";
        List<String> more = new ArrayList<>(List.of("Home", "P2P", "JackHenryZelle", "MobileCash", "Locations", "Messages", "OnDot", "NYDIG", "Receipts", "Rewards", "QuickBalance", "Settings", "Alerts.UI"));
        if (!bma.isEmpty()) more.addAll(0, List.of("BMAApproval", "BMAUserAccess"));
        StringBuilder items = new StringBuilder(navItem("Accounts", "native", "Accounts", "") + "," + navItem(bma + "Transfers", "native", "Transfers", "")
                + "," + navItem(bma + "BillPay", "native", "Bill Pay", "") + "," + navItem(bma + "RDC", "native", "Deposit", "")
                + "," + navItem("More", "page", "More", ",\"widgetIds\":[\"MoreActions\",\"MoreList\",\"MoreNote\"]"));
        for (String id : more) {
            items.append(',').append(navItem(id, "native", id.equals("BMAApproval") ? "Approvals" : id.equals("BMAUserAccess") ? "User Access" : id.equals("P2P") ? "Pay People" : id.equals("JackHenryZelle") ? "Zelle" : id.equals("MobileCash") ? "Mobile Cash"
                    : id.equals("OnDot") ? "Card Controls" : id.equals("NYDIG") ? "Crypto" : id.equals("QuickBalance") ? "Quick Balance" : id.equals("Alerts.UI") ? "Alerts" : id, ""));
        }
        items.append(',').append(navItem("BillPayWeb.SSO", "sso", "Pay Bills Online", ",\"url\":" + quote("http://127.0.0.1:" + port() + "/v1/fis/" + fiid + "/sso")));
        items.append(',').append(webLink("Statements.SSO", "Statements", "statements"))
                .append(',').append(navItem("Help", "menuGroup", "Help", ",\"description\":{\"labels\":{\"en\":" + quote("Questions? " + fiName + " is here to help.")
                        + "}},\"itemIds\":" + ids("Contact.SSO", "Privacy.SSO")))
                .append(',').append(webLink("Contact.SSO", "Contact Us", "contact")).append(',').append(webLink("Privacy.SSO", "Privacy", "privacy"));
        items.append(cashCards.navigation(user, more));
        more.addAll(List.of("BillPayWeb.SSO", "Statements.SSO", "Help"));
        return "{\"fiBaseUrl\":" + quote(webUrl("").replaceFirst("^http://", "")) + ",\"userSupportOptionsEnabled\":" + !bma.isEmpty()
                + ",\"navigation\":{\"items\":[" + items + "],\"widgets\":["
                + "{\"id\":\"MoreActions\",\"type\":\"quickActionBar\",\"itemIds\":" + ids(bma + "Transfers", bma + "RDC", "Help") + "},"
                + "{\"id\":\"MoreList\",\"type\":\"navigationList\",\"iconPosition\":\"NONE\",\"itemIds\":" + ids(more.toArray(new String[0])) + "},"
                + noteWidget() + "]}"
                + ",\"transferConfiguration\":{\"scheduledTransfersEnabled\":true,\"loanOverpaymentEnabled\":true,\"loanOverpaymentOptions\":[\"REGULAR\",\"PRINCIPAL\",\"PAYOFF\"]"
                + ",\"loanOverpaymentLabels\":{\"REGULAR\":{\"labels\":{\"en\":\"Regular payment\"}},\"PRINCIPAL\":{\"labels\":{\"en\":\"Extra to principal\"}},\"PAYOFF\":{\"labels\":{\"en\":\"Pay off the loan\"}}}}"
                + ",\"billPayConfiguration\":{\"completeConfigurationReceived\":true,\"paymentDateModel\":\"SEND_ON\",\"rules\":{\"minimum\":\"1.00\",\"maximum\":\"10000.00\"}"
                + ",\"registration\":{\"url\":" + quote("http://127.0.0.1:" + port() + "/billpay/registration") + "}}"
                + ",\"jhaConfiguration\":{\"fiId\":" + quote(fiid) + ",\"pId\":\"P100\",\"environmentId\":\"SANDBOX\",\"screenType\":{\"value\":\"HOME\"}},\"fiservZelleConfiguration\":{}"
                + ",\"profileStatusConfiguration\":{\"profileStatuses\":[" + login.profileStatuses(user) + "]},\"userAccessConfiguration\":{\"users\":[]}"
                + ",\"accountsConfiguration\":{},\"rdcConfiguration\":{\"depositHistory\":{\"shutOffSwitch\":false}}"
                + ",\"apigeeConfiguration\":{\"mcwApplicationToken\":" + quote(cashCards.mcwApplicationToken) + "}"
                + ",\"popIOConfiguration\":{\"webSocketsDisconnectedMessage\":\"Video banking is not connected. Try again later.\"}"
                + ",\"alertsConfiguration\":{\"alertsByCategory\":{\"DEPOSIT\":[\"LOW_BALANCE\",\"DEPOSIT\"]},\"alertsByAccountType\":{}}"
                + ",\"purchaseRewardsConfiguration\":{\"enabled\":true},\"segmintConfiguration\":{\"enabled\":false}"
                + ",\"settings\":{\"check_image_enabled\":true}}";
    }

    private String quickLinkTokens() {
        StringBuilder json = new StringBuilder();
        for (Map.Entry<String, String> link : quickLinks.entrySet()) {
            json.append(json.length() > 0 ? "," : "").append("{\"token\":").append(quote(link.getKey()))
                    .append(",\"pageId\":").append(quote(link.getValue())).append(",\"linkName\":").append(quote(link.getKey())).append('}');
        }
        return json.toString();
    }

    /** A navigation item: a native screen or a page (its feature is its id), a web link or a menu group, with what it holds. */
    static String navItem(String id, String type, String label, String more) {
        return "{\"id\":" + quote(id) + (type.equals("native") || type.equals("page") ? ",\"featureId\":" + quote(id) : "")
                + ",\"type\":\"" + type + "\",\"label\":" + quote(label) + more + "}";
    }

    /** A web link to a page of the institution's site that this server serves. */
    String webLink(String id, String label, String page) {
        return navItem(id, "sso", label, ",\"url\":" + quote(webUrl(page)));
    }

    public String webUrl(String page) {
        return "http://127.0.0.1:" + port() + "/web/" + page;
    }

    static String ids(String... ids) {
        StringBuilder json = new StringBuilder("[");
        for (String id : ids) json.append(json.length() > 1 ? "," : "").append(quote(id));
        return json.append(']').toString();
    }

    String noteWidget() {
        return "{\"id\":\"MoreNote\",\"type\":\"note\",\"label\":{\"labels\":{\"en\":" + quote(fiName) + "}},\"description\":{\"labels\":{\"en\":"
                + quote("Call us at " + phoneNumber + ".") + "}}}";
    }

    /** A page of the institution's web site: its title and the institution's name. */
    private void webPage(HttpExchange ex, String page) throws IOException {
        htmlPage(ex, 200, page, "<p>" + page + "</p>");
    }

    /** An HTML page of the institution's site with the given status: its title, the institution's name, then the body. */
    private void htmlPage(HttpExchange ex, int status, String title, String body) throws IOException {
        byte[] html = ("<html><head><title>" + title + "</title></head><body><h1>" + fiName + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html");
        ex.sendResponseHeaders(status, html.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(html);
        }
    }

    /**
     * The business site's print view of a sub-user's access: the business customer's sub-user whose id the
     * bbViewCustomerId cookie names, and that customer's accounts. Without the cookie the page sends the browser to
     * itself once, which lets the app set the cookie as the page is followed.
     */
    private void entitlementsPage(HttpExchange ex) throws IOException {
        Matcher cookie = Pattern.compile("(?:^|;\\s*)bbViewCustomerId=([^;]*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        String userId = cookie.find() ? cookie.group(1) : null;
        String query = ex.getRequestURI().getRawQuery();
        if (userId == null && !query.contains("launched=1")) {
            ex.getResponseHeaders().set("Location", "/web/app/?" + query + "&launched=1");
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        AccountsDesk.SubUser sub = null;
        User user = null;
        for (Map.Entry<String, List<AccountsDesk.SubUser>> business : accountsDesk.subUsers.entrySet()) {
            for (AccountsDesk.SubUser u : business.getValue()) {
                if (u.userId.equals(userId)) {
                    sub = u;
                    user = users.values().stream().filter(c -> c.fiCustomerId.equals(business.getKey())).findFirst().orElse(null);
                }
            }
        }
        StringBuilder body = new StringBuilder();
        if (sub == null) {
            body.append("<p>No user ").append(userId == null ? "was named" : userId.replace("<", "&lt;")).append(".</p>");
        } else {
            body.append("<h2>").append(sub.firstName).append(' ').append(sub.lastName).append(" (").append(sub.userId).append(")</h2><table>")
                    .append("<tr><th>Role</th><td>").append(sub.admin ? "Administrator" : "User").append("</td></tr>")
                    .append("<tr><th>Access</th><td>").append(sub.onHold ? "On hold" : "Allowed").append("</td></tr>")
                    .append("<tr><th>Login</th><td>").append(sub.locked ? "Locked" : "Unlocked").append("</td></tr>");
            for (Account a : user == null ? List.<Account>of() : user.accounts) {
                body.append("<tr><th>").append(a.nickName).append(" *").append(AccountsDesk.last4(a.accountId))
                        .append("</th><td>").append(sub.onHold ? "No access" : "Access").append("</td></tr>");
            }
            body.append("</table>");
        }
        htmlPage(ex, sub == null ? 404 : 200, "User access", body.toString());
    }

    boolean knownFi(String requested) {
        return requested.equals(fiid) || requested.replaceFirst("^DI", "").replaceFirst("^0+", "")
                .equals(fiid.replaceFirst("^DI", "").replaceFirst("^0+", ""));
    }

    private void authToken(HttpExchange ex, String requestedFi) throws IOException {
        if (!knownFi(requestedFi)) {
            error(ex, 404, "FI_NOT_FOUND", "USER_ERROR", "Unknown institution " + requestedFi);
            return;
        }
        String body = read(ex.getRequestBody());
        if (element(body, "userName") == null) {
            login.authTokenWithoutPassword(ex, body);
            return;
        }
        String userName = decoded(element(body, "userName"));
        String password = element(body, "password");
        User user = userName == null ? null : users.get(userName.toLowerCase());
        if (user == null || password == null) {
            refused(ex, "AUTH_10001");
            return;
        }
        if (login.signsInAsConsumer(user)) {
            refused(ex, "AUTH_10083");
            return;
        }
        if (user.failedAttempts >= MAX_ATTEMPTS) {
            refused(ex, "AUTH_10010");
            return;
        }
        if (!user.password.equals(password)) {
            user.failedAttempts++;
            refused(ex, "AUTH_10001");
            return;
        }
        user.failedAttempts = 0;
        if (!login.challenges(ex, user)) signedIn(ex, user);
    }

    /**
     * A sign-in refused for its credentials (AUTH_10001), a locked login (AUTH_10010) or a business login signing in as the
     * consumer (AUTH_10083, before its password is checked; LoginDesk): the sign-in gets a state handle
     * but no session, and its client credentials request is refused with the code, where the app reads a sign-in's refusals.
     */
    private void refused(HttpExchange ex, String code) throws IOException {
        String stateHandle = UUID.randomUUID().toString();
        refusedSignIns.put(stateHandle, code);
        ex.getResponseHeaders().add("intuit_ifs_statehandle", stateHandle);
        send(ex, 200, "{\"accessToken\":\"\",\"accessTokenSecret\":\"\",\"fiCustomerId\":\"\",\"mfa\":{\"mfaType\":\"NONE\",\"mfaStatus\":\"OK\"}}");
    }

    /** Opens a session for the user and answers the sign-in with its tokens and state handle. */
    void signedIn(HttpExchange ex, User user) throws IOException {
        String token = UUID.randomUUID().toString();
        String secret = UUID.randomUUID().toString();
        sessions.put(token, user);
        String stateHandle = UUID.randomUUID().toString();
        stateHandles.put(stateHandle, user);
        ex.getResponseHeaders().add("intuit_ifs_statehandle", stateHandle);
        send(ex, 200, "{\"accessToken\":\"" + token + "\",\"accessTokenSecret\":\"" + secret
                + "\",\"fiCustomerId\":\"" + user.fiCustomerId + "\",\"customerId\":\"" + user.fiCustomerId + "\",\"guid\":\"" + user.fiCustomerId
                + "\",\"authId\":\"" + user.fiCustomerId + "\",\"firstName\":" + quote(user.firstName) + ",\"lastName\":" + quote(user.lastName)
                + ",\"sessionData\":{\"di_member_number\":\"" + user.fiCustomerId + "\"}"
                + ",\"mfa\":{\"mfaType\":\"NONE\",\"mfaStatus\":\"OK\"}}");
    }

    /** The client credentials (a token the gateway requests sign with) of the user whose sign-in gave the state handle. */
    private void clientCredentials(HttpExchange ex, String requestedFi) throws IOException {
        String stateHandle = ex.getRequestHeaders().getFirst("intuit_ifs_statehandle");
        String refusal = stateHandle == null ? null : refusedSignIns.remove(stateHandle);
        if (refusal != null) {
            error(ex, 403, refusal, "USER_ERROR", refusal.equals("AUTH_10010") ? "Too many failed attempts; the login is locked."
                    : refusal.equals("AUTH_10083") ? "This is a business login." : "The username or password is not correct.");
            return;
        }
        User user = stateHandle == null ? null : stateHandles.remove(stateHandle);
        if (!knownFi(requestedFi) || user == null) {
            error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
            return;
        }
        if (login.refuses(ex, user, stateHandle)) return;
        String clientId = UUID.randomUUID().toString();
        sessions.put(clientId, user);
        sendXml(ex, 200, "<clientCredential><clientId>" + clientId + "</clientId><clientSecret>" + UUID.randomUUID()
                + "</clientSecret></clientCredential>");
    }

    private void accounts(HttpExchange ex, String requestedFi, String customerId) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        StringBuilder json = new StringBuilder("{\"accounts\":[");
        for (int i = 0; i < user.accounts.size(); i++) {
            Account a = user.accounts.get(i);
            if (i > 0) json.append(',');
            json.append("{\"accountId\":\"").append(a.accountId)
                    .append("\",\"accountNumber\":{\"value\":\"").append(a.accountId)
                    .append(a.cardNumber == null ? "\"" : "\",\"plasticCardValue\":\"" + a.cardNumber + "\"")
                    .append("},\"displayAccNumber\":\"*").append(a.accountId.substring(Math.max(0, a.accountId.length() - 4)))
                    .append("\",\"description\":").append(quote(a.nickName))
                    .append(",\"nickName\":").append(quote(a.nickName))
                    .append(",\"category\":\"").append(a.category())
                    .append("\",\"accountType\":\"").append(a.accountType)
                    .append("\",\"ownershipType\":\"PRIMARY\",\"primaryHolderName\":").append(quote(user.firstName + " " + user.lastName))
                    .append(",\"currentBalance\":\"").append(cents(a.currentBalance))
                    .append("\",\"availableBalance\":\"").append(cents(a.availableBalance)).append("\",\"summary\":").append(!a.hidden).append(",\"transferTo\":true}");
        }
        send(ex, 200, json.append("]}").toString());
    }

    private void fiCustomer(HttpExchange ex, String requestedFi, String customerId) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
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

    /** A deposited check: the front is sent first to be checked, the back with the deposit. */
    public static final class Deposit {
        public final String accountId;
        public final long amount;
        public final String frontImage;
        public String backImage;
        public String confirmationNumber;
        public String date;
        public String status = "ACCEPTED";

        public Deposit(String accountId, long amount, String frontImage) {
            this.accountId = accountId;
            this.amount = amount;
            this.frontImage = frontImage;
        }
    }

    /** The largest check a customer may deposit, in cents. */
    public long depositLimit = 500_000;
    /** Customers who accepted the deposit terms. */
    public final java.util.Set<String> rdcRegistered = ConcurrentHashMap.newKeySet();
    /** Customers registered for person-to-person payments; the payments sent, by id (customer, account, cents, recipient, status, delivery speed); the next-day delivery fee. */
    public final java.util.Set<String> p2pRegistered = ConcurrentHashMap.newKeySet();
    public final Map<String, String[]> p2pPayments = new ConcurrentHashMap<>();
    public long p2pNextDayFee = 0;
    /** Payments above this many cents are held for review (PENDING) until they are cancelled (0: none). */
    public long p2pReviewLimit = 0;
    /** Payments to an e-mail address above this many cents go only with a mobile number of the recipient's, the shared secret (0: none). */
    public long p2pEmailLimit = 0;
    /** Payments above this many cents are held for an out-of-band check (0: none); the checks by payment id: customer, account, cents, recipient, then HELD, the code sent or VERIFIED. */
    public long p2pOobLimit = 0;
    public final Map<String, String[]> p2pChecks = new ConcurrentHashMap<>();
    /** Each customer's payment contacts (the e-mail addresses and phone numbers paid before) with their token type, by customer id. */
    public final Map<String, Map<String, String>> p2pContacts = new ConcurrentHashMap<>();

    /**
     * Person-to-person payments of the signed-in customer: registration (POST registers; with the bank's phone number and e-mail limit), the
     * deposit accounts to pay from, the customer's contacts (those paid before, by e-mail address or phone number),
     * the fee of a payment by delivery speed, payments (GET lists the customer's, POST sends
     * from the account's available balance, one above p2pReviewLimit held for review, DELETE cancels and refunds), a payment's out-of-band
     * check (passed once the payment exists; one above p2pOobLimit is held until its check, POSTed,
     * sends a code to the customer's phone that the phone confirms, and is sent when asked again) and
     * the numbers the check may text (XML destinations). Payment bodies are the app's XML.
     */
    private void p2p(HttpExchange ex, String requestedFi, String customerId, String what, String paymentId, boolean oob, String method) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        if (what.equals("registration")) {
            if (method.equals("POST")) p2pRegistered.add(user.fiCustomerId);
            send(ex, 200, "{\"registered\":" + p2pRegistered.contains(user.fiCustomerId) + ",\"phoneNumber\":" + quote(phoneNumber)
                    + (p2pEmailLimit > 0 ? ",\"emailLimit\":\"" + cents(p2pEmailLimit) + "\"" : "") + "}");
            return;
        }
        if (!p2pRegistered.contains(user.fiCustomerId)) {
            error(ex, 403, "P2P_NOT_REGISTERED", "USER_ERROR", "Not registered for person-to-person payments.");
            return;
        }
        String body = read(ex.getRequestBody());
        if (what.equals("accounts")) {
            StringBuilder json = new StringBuilder("[");
            for (Account a : user.accounts) {
                if (!a.category().equals("DEPOSIT")) continue;
                if (json.length() > 1) json.append(',');
                json.append("{\"id\":").append(quote(a.accountId)).append(",\"nickname\":").append(quote(a.nickName))
                        .append(",\"displayAccountNumber\":").append(quote("x" + AccountsDesk.last4(a.accountId)))
                        .append(",\"availableBalance\":{\"amount\":\"").append(cents(a.availableBalance)).append("\",\"currencyCode\":\"USD\"}}");
            }
            send(ex, 200, json.append(']').toString());
        } else if (what.equals("contacts")) {
            StringBuilder json = new StringBuilder();
            for (Map.Entry<String, String> contact : p2pContacts.getOrDefault(user.fiCustomerId, Map.of()).entrySet()) {
                json.append(json.length() > 0 ? "," : "").append(quote(contact.getKey())).append(":{\"id\":").append(quote(contact.getKey())).append(",\"phoneTokens\":[")
                        .append(contact.getValue().equals("PHONE_TOKEN") ? "{\"phoneNumber\":" + quote(contact.getKey()) + "}" : "").append("]}");
            }
            send(ex, 200, "{\"contacts\":{" + json + "}}");
        } else if (what.equals("payments") && paymentId == null && method.equals("GET")) {
            StringBuilder json = new StringBuilder();
            for (Map.Entry<String, String[]> p : p2pPayments.entrySet()) {
                if (!p.getValue()[0].equals(user.fiCustomerId)) continue;
                json.append(json.length() > 0 ? "," : "").append(quote(p.getKey())).append(':').append(p2pPayment(user, p.getKey()));
            }
            send(ex, 200, "{\"payments\":{" + json + "}}");
        } else if (what.equals("destinations")) {
            StringBuilder xml = new StringBuilder("<destinations>");
            for (int i = 0; i < user.phoneNumbers.size(); i++) {
                xml.append("<contactInfo><idType>").append(i).append("</idType><protocol>SMS</protocol><contactInfo>***-***-")
                        .append(user.phoneNumbers.get(i).substring(Math.max(0, user.phoneNumbers.get(i).length() - 4))).append("</contactInfo></contactInfo>");
            }
            sendXml(ex, 200, xml.append("</destinations>").toString());
        } else if (what.equals("fee")) {
            send(ex, 200, "[{\"deliverySpeed\":\"STANDARD\",\"feeAmount\":\"\"},{\"deliverySpeed\":\"NEXT_DAY\",\"feeAmount\":\""
                    + (p2pNextDayFee > 0 ? cents(p2pNextDayFee) : "") + "\"}]");
        } else if (paymentId == null && method.equals("POST")) {
            String accountId = element(body, "fromAccountId");
            long amount = amountCents(element(body, "amount"));
            long fee = "NEXT_DAY".equals(element(body, "transferSpeed")) ? p2pNextDayFee : 0;
            Account account = user.accounts.stream().filter(a -> a.accountId.equals(accountId)).findFirst().orElse(null);
            if (account == null || !account.category().equals("DEPOSIT")) {
                error(ex, 400, "P2P_INVALID_ACCOUNT", "USER_ERROR", "Payments can't be sent from account " + accountId);
            } else if (amount <= 0 || amount + fee > account.availableBalance) {
                error(ex, 400, "P2P_INSUFFICIENT_FUNDS", "USER_ERROR", "The amount must be between 0.01 and the available balance.");
            } else if (element(body, "tokenId") == null) {
                error(ex, 400, "P2P_INVALID_RECIPIENT", "USER_ERROR", "The payment has no recipient.");
            } else if ("EMAIL_TOKEN".equals(element(body, "tokenType")) && p2pEmailLimit > 0 && amount > p2pEmailLimit && element(body, "secondFactorToken") == null) {
                error(ex, 400, "P2P_SHARED_SECRET_REQUIRED", "USER_ERROR", "A payment this large to an e-mail address needs the recipient's mobile number.");
            } else {
                String[] payment = {user.fiCustomerId, accountId, String.valueOf(amount + fee), element(body, "tokenId"), "VERIFIED"};
                String id = p2pChecks.entrySet().stream().filter(c -> java.util.Arrays.equals(c.getValue(), payment)).map(Map.Entry::getKey).findFirst().orElse(null);
                if (p2pOobLimit > 0 && amount > p2pOobLimit && id == null) {
                    id = UUID.randomUUID().toString();
                    payment[4] = "HELD";
                    p2pChecks.put(id, payment);
                    send(ex, 200, "{\"paymentId\":" + quote(id) + ",\"trnxId\":" + quote("T" + id.substring(0, 8)) + ",\"status\":\"OOB_REQUIRED\"}");
                    return;
                }
                account.availableBalance -= amount + fee;
                account.currentBalance -= amount + fee;
                if (id == null) id = UUID.randomUUID().toString();
                p2pChecks.remove(id);
                String status = p2pReviewLimit > 0 && amount > p2pReviewLimit ? "PENDING" : "COMPLETED";
                p2pPayments.put(id, new String[]{user.fiCustomerId, accountId, String.valueOf(amount + fee), element(body, "tokenId"), status,
                        "NEXT_DAY".equals(element(body, "transferSpeed")) ? "NEXT_DAY" : "STANDARD"});
                p2pContacts.computeIfAbsent(user.fiCustomerId, k -> new java.util.concurrent.ConcurrentSkipListMap<>())
                        .putIfAbsent(element(body, "tokenId"), String.valueOf(element(body, "tokenType")));
                send(ex, 200, p2pPayment(user, id));
            }
        } else if (oob && p2pChecks.containsKey(paymentId) && p2pChecks.get(paymentId)[0].equals(user.fiCustomerId)) {
            String[] check = p2pChecks.get(paymentId);
            if (method.equals("POST") && !user.phoneNumbers.isEmpty()) {
                check[4] = user.oobCode = String.format("%06d", new java.util.Random().nextInt(1_000_000));
                send(ex, 200, "{\"paymentId\":" + quote(paymentId) + ",\"status\":\"SENT\"}");
            } else if (method.equals("GET") && check[4].equals("VERIFIED")) {
                send(ex, 200, "{\"paymentId\":" + quote(paymentId) + ",\"status\":\"VERIFIED\"}");
            } else {
                error(ex, method.equals("GET") ? 503 : 400, "P2P_OOB_PENDING", "USER_ERROR", "The payment's check has not passed.");
            }
        } else {
            String[] payment = paymentId == null ? null : p2pPayments.get(paymentId);
            if (payment == null || !payment[0].equals(user.fiCustomerId)) {
                error(ex, 404, "P2P_PAYMENT_NOT_FOUND", "USER_ERROR", "No payment " + paymentId);
            } else if (oob && method.equals("GET")) {
                send(ex, 200, "{\"paymentId\":" + quote(paymentId) + ",\"status\":\"VERIFIED\"}");
            } else if (!oob && method.equals("DELETE")) {
                p2pPayments.remove(paymentId);
                user.accounts.stream().filter(a -> a.accountId.equals(payment[1])).findFirst().ifPresent(a -> {
                    a.availableBalance += Long.parseLong(payment[2]);
                    a.currentBalance += Long.parseLong(payment[2]);
                });
                send(ex, 200, "{\"paymentId\":" + quote(paymentId) + ",\"status\":\"CANCELLED\"}");
            } else {
                error(ex, 405, "NOT_ALLOWED", "SYSTEM_ERROR", method + " is not allowed here.");
            }
        }
    }

    /** A payment sent: its id and confirmation number, the account it left, amount, recipient, status and delivery speed. */
    private String p2pPayment(User user, String id) {
        String[] p = p2pPayments.get(id);
        Account from = user.accounts.stream().filter(a -> a.accountId.equals(p[1])).findFirst().orElse(null);
        return "{\"paymentId\":" + quote(id) + ",\"confirmationNumber\":" + quote(id.substring(0, 8).toUpperCase())
                + ",\"fromAccount\":" + quote(from == null ? "" : from.nickName) + ",\"displayAccountNumber\":" + quote("x" + AccountsDesk.last4(p[1]))
                + ",\"amount\":\"" + cents(Long.parseLong(p[2])) + "\",\"sentTo\":" + quote(p[3]) + ",\"status\":" + quote(p[4]) + ",\"deliverySpeed\":" + quote(p[5]) + "}";
    }

    /** Each customer's deposits, the checked one awaiting its deposit last. */
    public final Map<String, List<Deposit>> deposits = new ConcurrentHashMap<>();
    private final Map<String, Deposit> checkedDeposits = new ConcurrentHashMap<>();

    /** GET reads the deposit registration and limit; PUT accepts the deposit terms. Only accepted customers get the terms back. */
    private void rdcRegistration(HttpExchange ex, String requestedFi, String customerId, boolean accept) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        if (accept) rdcRegistered.add(user.fiCustomerId);
        send(ex, 200, rdcRegistered.contains(user.fiCustomerId)
                ? "{\"maxDepositAmount\":\"" + cents(depositLimit) + "\",\"compressionQuality\":50,\"imageFormat\":\"PNG\",\"imageMaxPixelWidth\":1600"
                        + ",\"accountDetailsDataContainer\":{\"list\":" + rdcAccounts(user) + "}}"
                : "{}");
    }

    /** The user's deposit accounts, as the deposit form lists them. */
    private static String rdcAccounts(User user) {
        StringBuilder json = new StringBuilder("[");
        for (Account a : user.accounts) {
            if (!a.category().equals("DEPOSIT")) continue;
            if (json.length() > 1) json.append(',');
            json.append("{\"accountId\":").append(quote(a.accountId)).append(",\"nickName\":").append(quote(a.nickName))
                    .append(",\"displayAccNumber\":").append(quote("*" + a.accountId.substring(Math.max(0, a.accountId.length() - 4))))
                    .append(",\"category\":\"DEPOSIT\",\"accountType\":").append(quote(a.accountType))
                    .append(",\"currentBalance\":\"").append(cents(a.currentBalance))
                    .append("\",\"availableBalance\":\"").append(cents(a.availableBalance)).append("\"}");
        }
        return json.append(']').toString();
    }

    /** Checks the front of a check: the account must be the user's deposit account and the amount within the limit. */
    private void rdcCheck(HttpExchange ex, String requestedFi, String customerId, String accountId) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        String body = read(ex.getRequestBody());
        long amount = amountCents(jsonString(body, "amount"));
        Account account = user.accounts.stream().filter(a -> a.accountId.equals(accountId)).findFirst().orElse(null);
        if (account == null || !account.category().equals("DEPOSIT")) {
            error(ex, 400, "RDC_INVALID_ACCOUNT", "USER_ERROR", "Checks can't be deposited to account " + accountId);
        } else if (amount <= 0 || amount > depositLimit) {
            error(ex, 400, "RDC_LIMIT_EXCEEDED", "USER_ERROR", "The amount must be between 0.01 and " + cents(depositLimit) + ".");
        } else {
            // A check whose amount the bank reads from its picture and finds different is not taken: the warnings tell both.
            Long onCheck = accountsDesk.amountOnCheck(jsonString(body, "imageData"));
            if (onCheck != null && onCheck != amount) {
                checkedDeposits.remove(user.fiCustomerId);
                accountsDesk.differingChecks.put(user.fiCustomerId, onCheck);
                send(ex, 200, "{\"registerStatus\":\"OK\",\"showBackImage\":false," + AccountsDesk.amountWarnings(onCheck) + "}");
                return;
            }
            accountsDesk.differingChecks.remove(user.fiCustomerId);
            checkedDeposits.put(user.fiCustomerId, new Deposit(accountId, amount, jsonString(body, "imageData")));
            send(ex, 200, "{\"registerStatus\":\"OK\",\"showBackImage\":false,\"warningCodes\":[],\"warningMessage\":[]}");
        }
    }

    /** Deposits the checked check with its back image; the amount must be the one checked. */
    private void rdcDeposit(HttpExchange ex, String requestedFi, String customerId, String accountId) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        String body = read(ex.getRequestBody());
        Deposit deposit = checkedDeposits.get(user.fiCustomerId);
        if (deposit == null && accountsDesk.differingChecks.containsKey(user.fiCustomerId)) {
            send(ex, 200, "{\"registerStatus\":\"OK\"," + AccountsDesk.amountWarnings(accountsDesk.differingChecks.get(user.fiCustomerId)) + "}");
            return;
        }
        if (deposit == null || !deposit.accountId.equals(accountId) || deposit.amount != amountCents(jsonString(body, "amount"))) {
            error(ex, 400, "RDC_NOT_CHECKED", "USER_ERROR", "The check's front has not been checked for this amount and account.");
            return;
        }
        checkedDeposits.remove(user.fiCustomerId);
        deposit.backImage = jsonString(body, "imageData");
        deposit.confirmationNumber = confirmationNumber();
        deposit.date = java.time.LocalDate.now().toString();
        deposits.computeIfAbsent(user.fiCustomerId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(deposit);
        send(ex, 200, "{\"registerStatus\":\"OK\",\"depositStatus\":\"" + deposit.status
                + "\",\"confirmationNumber\":\"" + deposit.confirmationNumber + "\"}");
    }

    private static String confirmationNumber() {
        return "RDC" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
    }

    /** The customer's deposits, newest first, without those deleted in the deposit kit. */
    private void rdcHistory(HttpExchange ex, String requestedFi, String customerId) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        List<Deposit> list = new ArrayList<>(deposits.getOrDefault(user.fiCustomerId, new ArrayList<>()));
        java.util.Collections.reverse(list);
        list.removeIf(d -> d.status.equals("DELETED"));
        StringBuilder json = new StringBuilder("{\"remoteDepositTransactionsList\":[");
        for (int i = 0; i < list.size(); i++) {
            Deposit d = list.get(i);
            if (i > 0) json.append(',');
            json.append("{\"checkId\":\"").append(d.confirmationNumber).append("\",\"status\":\"").append(d.status).append("\",\"transactionDate\":\"").append(d.date)
                    .append("\",\"submittedAmount\":{\"amount\":\"").append(cents(d.amount))
                    .append("\"},\"currentAmount\":{\"amount\":\"").append(cents(d.amount))
                    .append("\"},\"hasImage\":").append(d.frontImage != null).append('}');
        }
        send(ex, 200, json.append("]}").toString());
    }

    /** The images of one of the customer's deposits, by its confirmation number and in the status asked for (?status=). */
    private void rdcCheckImage(HttpExchange ex, String requestedFi, String customerId, String checkId) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        String status = String.valueOf(ex.getRequestURI().getQuery()).replaceFirst(".*status=([^&]*).*", "$1");
        Deposit deposit = deposits.getOrDefault(user.fiCustomerId, new ArrayList<>()).stream()
                .filter(d -> checkId.equals(d.confirmationNumber) && status.equals(d.status)).findFirst().orElse(null);
        if (deposit == null) {
            error(ex, 404, "RDC_NO_CHECK", "USER_ERROR", "No " + status + " check " + checkId);
            return;
        }
        send(ex, 200, "{\"frontImage\":\"" + (deposit.frontImage == null ? "" : deposit.frontImage)
                + "\",\"backImage\":\"" + (deposit.backImage == null ? "" : deposit.backImage) + "\"}");
    }

    /** The deposit kit's accounts (the user's deposit accounts, each with a token of its own for this session) and the deposit limit. */
    private void rdcRemoteDeposits(HttpExchange ex) throws IOException {
        User user = signedInUser(ex);
        if (user == null) return;
        StringBuilder json = new StringBuilder("{\"depositLimit\":" + cents(depositLimit) + ",\"accounts\":[");
        for (Account a : user.accounts) {
            if (!a.category().equals("DEPOSIT")) continue;
            if (json.charAt(json.length() - 1) != '[') json.append(',');
            String token = UUID.randomUUID().toString();
            kitTokens.put(token, new String[]{sessionToken(ex), a.accountId});
            json.append("{\"id\":").append(quote(a.accountId)).append(",\"number\":").append(quote(a.accountId))
                    .append(",\"name\":").append(quote(a.nickName)).append(",\"balance\":").append(cents(a.availableBalance))
                    .append(",\"token\":").append(quote(token)).append('}');
        }
        send(ex, 200, json.append("]}").toString());
    }

    /** The kit's registration status of the session whose token the body holds; /rdc/registration accepts the terms first. */
    private void rdcKitRegistration(HttpExchange ex, boolean accept) throws IOException {
        User user = tokenUser(ex, jsonString(read(ex.getRequestBody()), "token"));
        if (user == null) return;
        if (accept) rdcRegistered.add(user.fiCustomerId);
        send(ex, 200, "{\"status\":\"" + (rdcRegistered.contains(user.fiCustomerId) ? "REGISTERED" : "UNREGISTERED") + "\"}");
    }

    /** A deposit of several checks from the kit, each with its amount and both images, to one of the user's deposit accounts, the total within the limit. */
    private void rdcSubmit(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody()).replace("\\/", "/");
        User user = tokenUser(ex, jsonString(body, "token"));
        if (user == null) return;
        String accountId = jsonString(body, "accountNumber");
        if (user.accounts.stream().noneMatch(a -> a.accountId.equals(accountId) && a.category().equals("DEPOSIT"))) {
            error(ex, 400, "RDC_INVALID_ACCOUNT", "USER_ERROR", "Checks can't be deposited to account " + accountId);
            return;
        }
        List<Deposit> checks = new ArrayList<>();
        long total = 0;
        Matcher item = Pattern.compile("\\{[^{}]*\\}").matcher(body.substring(body.indexOf("\"items\"")));
        while (item.find()) {
            Matcher amount = Pattern.compile("\"amount\"\\s*:\\s*([0-9.]+)").matcher(item.group());
            Deposit check = new Deposit(accountId, amount.find() ? amountCents(amount.group(1)) : 0, jsonString(item.group(), "front"));
            check.backImage = jsonString(item.group(), "back");
            if (check.amount <= 0 || check.frontImage == null || check.backImage == null) {
                error(ex, 400, "RDC_ITEM_INCOMPLETE", "USER_ERROR", "Each check needs an amount and both of its images.");
                return;
            }
            total += check.amount;
            checks.add(check);
        }
        if (checks.isEmpty() || total > depositLimit) {
            error(ex, 400, "RDC_LIMIT_EXCEEDED", "USER_ERROR", "The deposit must be between 0.01 and " + cents(depositLimit) + ".");
            return;
        }
        String confirmation = confirmationNumber();
        for (Deposit check : checks) {
            check.confirmationNumber = confirmation;
            check.date = java.time.LocalDate.now().toString();
        }
        deposits.computeIfAbsent(user.fiCustomerId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).addAll(checks);
        send(ex, 200, "{\"depositStatus\":\"ACCEPTED\",\"confirmationNumber\":\"" + confirmation + "\"}");
    }

    /** The kit's deposits to the account of this token (the checks deposited together, oldest first), or null after answering 401. */
    private List<List<Deposit>> kitDeposits(HttpExchange ex, String token) throws IOException {
        User user = tokenUser(ex, token);
        if (user == null) return null;
        String accountId = kitTokens.get(token)[1];
        Map<String, List<Deposit>> together = new LinkedHashMap<>();
        for (Deposit d : deposits.getOrDefault(user.fiCustomerId, List.of())) {
            if (d.accountId.equals(accountId)) together.computeIfAbsent(d.confirmationNumber, k -> new ArrayList<>()).add(d);
        }
        return new ArrayList<>(together.values());
    }

    /** The kit's history: each deposit by its number (from 1, oldest first) with its status, account, date, checks and total. */
    private void rdcKitHistory(HttpExchange ex) throws IOException {
        List<List<Deposit>> list = kitDeposits(ex, jsonString(read(ex.getRequestBody()), "token"));
        if (list == null) return;
        StringBuilder json = new StringBuilder("{\"deposits\":[");
        for (int i = 0; i < list.size(); i++) {
            Deposit first = list.get(i).get(0);
            json.append(i > 0 ? "," : "").append("{\"depositId\":").append(i + 1)
                    .append(",\"depositStatus\":").append(quote(first.status.equals("ACCEPTED") ? "Accepted" : first.status.equals("DELETED") ? "Deleted" : "Held for Review"))
                    .append(",\"accountNumber\":").append(quote(first.accountId)).append(",\"releaseTimestamp\":").append(quote(first.date))
                    .append(",\"items\":").append(list.get(i).size())
                    .append(",\"amount\":").append(cents(list.get(i).stream().mapToLong(d -> d.amount).sum())).append('}');
        }
        send(ex, 200, json.append("]}").toString());
    }

    /** The deposit number that a kit request body names. */
    private static String depositId(String body) {
        return body.replaceFirst("(?s).*\"depositId\"\\s*:\\s*(\\d+).*", "$1");
    }

    /** The checks of one of the kit's deposits (by its number) to the account with this token, or null after answering. */
    private List<Deposit> kitDeposit(HttpExchange ex, String token, String depositId) throws IOException {
        List<List<Deposit>> list = kitDeposits(ex, token);
        if (list == null) return null;
        if (!depositId.matches("\\d+") || Integer.parseInt(depositId) < 1 || Integer.parseInt(depositId) > list.size()) {
            error(ex, 404, "RDC_NO_DEPOSIT", "USER_ERROR", "No deposit " + depositId);
            return null;
        }
        return list.get(Integer.parseInt(depositId) - 1);
    }

    /** Where the kit downloads the document of one of the account's deposits. */
    private void rdcKitDetail(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        String depositId = depositId(body);
        if (kitDeposit(ex, jsonString(body, "token"), depositId) == null) return;
        send(ex, 200, "{\"URL\":" + quote("http://127.0.0.1:" + port() + "/rdc/documents/" + depositId + ".pdf?token=" + jsonString(body, "token")) + "}");
    }

    /** Deletes one of the account's deposits held for review; it stays in the history as deleted. */
    private void rdcKitDelete(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        List<Deposit> checks = kitDeposit(ex, jsonString(body, "token"), depositId(body));
        if (checks == null) return;
        if (!checks.get(0).status.equals("HELD_FOR_REVIEW")) {
            error(ex, 409, "RDC_NOT_HELD", "USER_ERROR", "Only a deposit held for review can be deleted.");
            return;
        }
        for (Deposit check : checks) check.status = "DELETED";
        send(ex, 200, "{}");
    }

    /** A deposit's document (?token= of its account): a PDF with a page for each side of each of its checks. */
    private void rdcKitDocument(HttpExchange ex, String depositId) throws IOException {
        List<Deposit> checks = kitDeposit(ex, String.valueOf(ex.getRequestURI().getQuery()).replaceFirst(".*token=([^&]*).*", "$1"), depositId);
        if (checks == null) return;
        List<String> sides = new ArrayList<>();
        for (Deposit check : checks) {
            sides.add(check.frontImage);
            sides.add(check.backImage);
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < sides.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        pdfObject(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        pdfObject(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + sides.size() + " >>", null);
        for (int i = 0; i < sides.size(); i++) {
            java.awt.image.BufferedImage side = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(sides.get(i))));
            int w = side.getWidth(), h = side.getHeight();
            java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(side, 0, 0, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(rgb, "jpg", jpeg);
            pdfObject(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Contents " + (4 + 3 * i)
                    + " 0 R /Resources << /XObject << /Im " + (5 + 3 * i) + " 0 R >> >> >>", null);
            byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q").getBytes(StandardCharsets.ISO_8859_1);
            pdfObject(pdf, offsets, "<< /Length " + draw.length + " >>", draw);
            pdfObject(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>", jpeg.toByteArray());
        }
        StringBuilder xref = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) xref.append(String.format("%010d 00000 n \n", offset));
        xref.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(pdf.size()).append("\n%%EOF\n");
        pdf.write(xref.toString().getBytes(StandardCharsets.ISO_8859_1));
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, pdf.size());
        try (OutputStream out = ex.getResponseBody()) {
            pdf.writeTo(out);
        }
    }

    /** Appends the next numbered object of a PDF, with its stream when given, and notes where it starts. */
    private static void pdfObject(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        pdf.write((offsets.size() + " 0 obj\n" + dictionary + "\n" + (stream == null ? "" : "stream\n")).getBytes(StandardCharsets.ISO_8859_1));
        if (stream != null) pdf.write(stream);
        pdf.write(((stream == null ? "" : "\nendstream\n") + "endobj\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A customer's crypto account: the quantity of the asset held. */
    public static final class CryptoAccount {
        public final String id;
        public final String created = java.time.LocalDate.now().toString();
        public double quantity;

        CryptoAccount(String id) {
            this.id = id;
        }
    }

    /** A quoted or executed trade; BUY takes amount from checking, SELL pays it in. */
    public static final class CryptoTrade {
        public final String id = UUID.randomUUID().toString();
        public final String side;
        public String checkingAccountId;
        public final double quantity;
        public final double price;
        public final double amount;
        public final double fee;
        public String date;

        CryptoTrade(String side, String checkingAccountId, double quantity, double price, double amount, double fee) {
            this.side = side;
            this.checkingAccountId = checkingAccountId;
            this.quantity = quantity;
            this.price = price;
            this.amount = amount;
            this.fee = fee;
        }

        /** What moves in checking: the amount plus the fee for a buy, less it for a sell. */
        double total() {
            return Math.round((side.equals("BUY") ? amount + fee : amount - fee) * 100) / 100.0;
        }
    }

    public String cryptoSymbol = "BTC";
    public String cryptoName = "Bitcoin";
    /** The asset's daily prices, oldest first; the last is the current price. */
    public final List<Double> cryptoPrices = new ArrayList<>();
    public double cryptoFeeRate = 0.015;
    public double cryptoMinTrade = 10;
    public double cryptoMaxTrade = 5000;
    public final Map<String, CryptoAccount> cryptoAccounts = new ConcurrentHashMap<>();
    public final Map<String, List<CryptoTrade>> cryptoTrades = new ConcurrentHashMap<>();
    private final Map<String, CryptoTrade> cryptoQuotes = new ConcurrentHashMap<>();

    /** A daily price series of five years, rising with a weekly and a yearly swing. */
    public void fillCryptoPrices(double start, double end) {
        int days = 5 * 365;
        for (int d = 0; d <= days; d++) {
            double trend = start + (end - start) * d / days;
            cryptoPrices.add(Math.round(trend * (1 + 0.08 * Math.sin(d * 2 * Math.PI / 365) + 0.02 * Math.sin(d * 2 * Math.PI / 7)) * 100) / 100.0);
        }
    }

    private double cryptoPrice() {
        return cryptoPrices.get(cryptoPrices.size() - 1);
    }

    private String cryptoAccountJson(CryptoAccount a) {
        return "{\"id\":\"" + a.id + "\",\"created\":\"" + a.created + "\",\"status\":\"ACTIVE\",\"balance\":"
                + Math.round(a.quantity * cryptoPrice() * 100) / 100.0 + ",\"quantity\":" + a.quantity
                + ",\"assetSymbol\":" + quote(cryptoSymbol) + ",\"assetName\":" + quote(cryptoName) + "}";
    }

    /** The crypto configuration asked for by ?src=: feature limits, widget texts, the user's eligibility or checking accounts. */
    private void cryptoConfigurations(HttpExchange ex) throws IOException {
        User user = signedInUser(ex);
        if (user == null) return;
        String src = String.valueOf(ex.getRequestURI().getQuery()).replaceFirst(".*src=([^&]*).*", "$1");
        String json;
        switch (src) {
            case "feature":
                json = "{\"featureConfigs\":{\"isValidResponse\":true,\"fiName\":" + quote(fiName) + ",\"minBuyLimit\":\""
                        + cryptoMinTrade + "\",\"maxBuyLimit\":\"" + cryptoMaxTrade + "\",\"isNydigSpeedbumpEnabled\":false},"
                        + "\"agreements\":{\"isValidResponse\":true}}";
                break;
            case "registration":
                boolean checking = user.accounts.stream().anyMatch(a -> a.accountType.equals("CHECKING"));
                json = "{\"userRegConfigs\":{\"isRegistrationEligible\":" + checking + "}}";
                break;
            case "registration-widget":
                json = "{\"regWidgetConfigs\":{\"title\":\"Buy and sell " + cryptoName + "\",\"subtext\":\"Open a "
                        + cryptoName + " account with [fiName].\",\"declineButton\":\"No thanks\",\"signupButton\":\"Sign up\","
                        + "\"ageQuestion\":\"Are you 18 or older?\",\"ageWarningText\":\"You must be 18 or older.\","
                        + "\"yesLabel\":\"Yes\",\"noLabel\":\"No\",\"backupWithholdingQuestion\":\"Are you subject to backup withholding?\","
                        + "\"backupWithholdingWarningText\":\"Accounts subject to backup withholding cannot trade.\","
                        + "\"disallowedStateText\":\"Trading is not available for your account.\","
                        + "\"successPromptHeader\":\"You're signed up\",\"successPromptText\":\"Your " + cryptoName
                        + " account is open.\",\"successPromptButton\":\"Start trading\",\"signupFailedHeader\":\"Sign-up failed\","
                        + "\"signupFailedText\":\"We could not open your account.\",\"ageSubtext\":\"\",\"backupWithholdingSubtext\":\"\","
                        + "\"learnMoreText\":\"\",\"footerText\":\"\",\"signupDisclaimerShort\":\"By signing up you accept the terms. \","
                        + "\"signupDisclaimerExpandLink\":\"Read more\",\"signupDisclaimer\":\"By signing up you accept the account terms.\"}}";
                break;
            case "trade-widget":
                json = "{\"tradeWidgetConfigs\":{\"genericSupportText\":\"Call " + phoneNumber + ".\",\"balanceHeadingText\":\"Your "
                        + cryptoName + "\",\"priceHeadingText\":\"" + cryptoName + " price\",\"buyBitcoinPanelHeadingText\":\"Buy\","
                        + "\"sellBitcoinPanelHeadingText\":\"Sell\",\"sellAllButtonText\":\"Sell all\",\"sellAllCutOffPercentage\":\"90\","
                        + "\"quoteProgressBarARIALabelText\":\"a few more seconds:\",\"priceRefreshBtnARIALabel\":\"Refresh price\",\"continueButtonText\":\"Continue\",\"cancelButtonText\":\"Cancel\",\"nextButtonText\":\"Next\","
                        + "\"insufficientFundsErrorText\":\"Not enough funds in this account.\","
                        + "\"amountExceedsBalanceErrorText\":\"The amount is above the trade limit.\","
                        + "\"amountExceedsPortfolioBalanceErrorText\":\"The amount is more than you hold.\","
                        + "\"transactionsHeadingText\":\"Transactions\",\"transactionsEmptyStateTitle\":\"No transactions yet\","
                        + "\"priceTooltip\":\"The price of one " + cryptoName + " now, before fees.\",\"actionRestrictedButtonText\":\"OK\","
                        + "\"balanceTooltip\":\"The value of your " + cryptoName + " at the current price.\","
                        + "\"balanceDisclaimer\":\"" + cryptoName + " is not a bank deposit, is not insured and may lose value.\","
                        + "\"fiDisclaimer\":\"Trades are carried out by our crypto partner, not by the bank.\","
                        + "\"variationOptionOneDayText\":\"1 day\",\"variationOptionOneWeekText\":\"1 week\",\"variationOptionOneMonthText\":\"1 month\","
                        + "\"variationOptionOneYearText\":\"1 year\",\"variationOptionFiveYearsText\":\"5 years\","
                        + "\"fromLabelText\":\"From\",\"toLabelText\":\"To\",\"amountLabelText\":\"Amount\"}}";
                break;
            case "user-trade":
                StringBuilder accounts = new StringBuilder();
                for (Account a : user.accounts) {
                    if (!a.accountType.equals("CHECKING")) continue;
                    accounts.append(accounts.length() > 0 ? "," : "").append("{\"accountId\":\"").append(a.accountId)
                            .append("\",\"accountName\":").append(quote(a.nickName)).append(",\"accountNumber\":\"")
                            .append(a.accountId).append("\",\"availableBalance\":").append(cents(a.availableBalance)).append("}");
                }
                json = "{\"userTradeConfigs\":{\"checkingAccounts\":[" + accounts + "]}}";
                break;
            default:
                error(ex, 400, "CRYPTO_CONFIG", "USER_ERROR", "Unknown configuration " + src);
                return;
        }
        send(ex, 200, json);
    }

    /** GET: the user's crypto registration (no id when not registered); POST: registers, once the agreements are accepted. */
    private void cryptoUser(HttpExchange ex, boolean create) throws IOException {
        User user = signedInUser(ex);
        if (user == null) return;
        if (create) {
            if (!read(ex.getRequestBody()).matches("(?s).*\"agreementsAccepted\"\\s*:\\s*true.*")) {
                error(ex, 400, "CRYPTO_AGREEMENTS", "USER_ERROR", "The agreements must be accepted.");
                return;
            }
            cryptoAccounts.putIfAbsent(user.fiCustomerId, new CryptoAccount("CA" + user.fiCustomerId));
        }
        CryptoAccount account = cryptoAccounts.get(user.fiCustomerId);
        send(ex, 200, account == null ? "{}" : "{\"id\":\"CU" + user.fiCustomerId + "\",\"accounts\":[" + cryptoAccountJson(account) + "]}");
    }

    private void cryptoAccounts(HttpExchange ex) throws IOException {
        User user = sessionUser(ex);
        CryptoAccount account = user == null ? null : cryptoAccounts.get(user.fiCustomerId);
        if (account == null) {
            error(ex, user == null ? 401 : 404, "CRYPTO_NO_USER", "USER_ERROR", "No crypto account.");
            return;
        }
        send(ex, 200, "{\"accounts\":[" + cryptoAccountJson(account) + "]}");
    }

    /** The current price and the price the lookback (DAY, WEEK, MONTH, YEAR, FIVE_YEAR) ago. */
    private void cryptoTicker(HttpExchange ex) throws IOException {
        String query = String.valueOf(ex.getRequestURI().getQuery());
        int days = query.contains("FIVE_YEAR") ? 5 * 365 : query.contains("YEAR") ? 365 : query.contains("MONTH") ? 30
                : query.contains("WEEK") ? 7 : 1;
        double current = cryptoPrice();
        double old = cryptoPrices.get(Math.max(0, cryptoPrices.size() - 1 - days));
        send(ex, 200, "{\"currentPrice\":" + current + ",\"oldPrice\":" + old + ",\"variationPercentage\":"
                + Math.round((current - old) / old * 10000) / 100.0 + "}");
    }

    /** Quotes a trade (side buy or sell) of an amount or a quantity of the crypto account accountId, within the trade limits and the holding. */
    private void cryptoOrder(HttpExchange ex) throws IOException {
        User user = sessionUser(ex);
        CryptoAccount holding = user == null ? null : cryptoAccounts.get(user.fiCustomerId);
        if (holding == null) {
            error(ex, user == null ? 401 : 404, "CRYPTO_NO_USER", "USER_ERROR", "No crypto account.");
            return;
        }
        String body = read(ex.getRequestBody());
        String side = String.valueOf(jsonString(body, "side")).toUpperCase();
        String accountId = jsonString(body, "accountId");
        double price = cryptoPrice();
        double amount = jsonNumber(body, "amount");
        double quantity = jsonNumber(body, "quantity");
        if (amount <= 0) amount = Math.round(quantity * price * 100) / 100.0;
        if (quantity <= 0) quantity = amount / price;
        double fee = Math.round(amount * cryptoFeeRate * 100) / 100.0;
        boolean buy = "BUY".equals(side);
        if (!holding.id.equals(accountId) || !(buy || "SELL".equals(side))) {
            error(ex, 400, "CRYPTO_INVALID_ORDER", "USER_ERROR", "Trades need a BUY or SELL side and the crypto account.");
        } else if (amount < cryptoMinTrade || amount > cryptoMaxTrade) {
            error(ex, 400, "CRYPTO_LIMIT", "USER_ERROR", "Trades must be between " + cryptoMinTrade + " and " + cryptoMaxTrade + ".");
        } else if (!buy && quantity > holding.quantity + 1e-9) {
            error(ex, 422, "CRYPTO_FUNDS", "USER_ERROR", "The holding is smaller than the quantity to sell.");
        } else {
            CryptoTrade quote = new CryptoTrade(side, null, quantity, price, amount, fee);
            cryptoQuotes.put(quote.id, quote);
            double total = quote.total();
            send(ex, 200, "{\"id\":\"" + quote.id + "\",\"quantity\":" + quantity + ",\"price\":" + price
                    + ",\"totalBeforeFee\":" + amount + ",\"totalAfterFee\":" + total + ",\"timeToLive\":30"
                    + ",\"receipt\":{\"fee\":" + fee + ",\"total\":" + total + "}}");
        }
    }

    /** Executes a quote: money moves between the checking account destinationAccountId and the holding, and the trade is recorded. */
    private void cryptoExecute(HttpExchange ex, String quoteId) throws IOException {
        User user = sessionUser(ex);
        CryptoTrade trade = cryptoQuotes.remove(quoteId);
        CryptoAccount holding = user == null ? null : cryptoAccounts.get(user.fiCustomerId);
        String checkingId = jsonString(read(ex.getRequestBody()), "destinationAccountId");
        Account checking = trade == null || user == null ? null
                : user.accounts.stream().filter(a -> a.accountId.equals(checkingId) && a.accountType.equals("CHECKING")).findFirst().orElse(null);
        if (holding == null || checking == null) {
            error(ex, 404, "CRYPTO_NO_QUOTE", "USER_ERROR", "The quote " + quoteId + " is not open.");
            return;
        }
        boolean buy = trade.side.equals("BUY");
        long cents = Math.round(trade.total() * 100);
        if (buy && cents > checking.availableBalance || !buy && trade.quantity > holding.quantity + 1e-9) {
            error(ex, 422, "CRYPTO_FUNDS", "USER_ERROR", "Not enough funds for this trade.");
            return;
        }
        trade.checkingAccountId = checkingId;
        checking.availableBalance += buy ? -cents : cents;
        checking.currentBalance += buy ? -cents : cents;
        holding.quantity = Math.max(0, holding.quantity + (buy ? trade.quantity : -trade.quantity));
        trade.date = java.time.LocalDate.now().toString();
        cryptoTrades.computeIfAbsent(user.fiCustomerId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(trade);
        send(ex, 200, cryptoTradeJson(trade));
    }

    private static String cryptoTradeJson(CryptoTrade t) {
        return "{\"id\":\"" + t.id + "\",\"side\":\"" + t.side + "\",\"quantity\":" + t.quantity + ",\"price\":" + t.price
                + ",\"amount\":" + t.amount + ",\"fee\":" + t.fee + ",\"total\":" + t.total() + ",\"date\":\"" + t.date + "\"}";
    }

    /** The user's trades, newest first. */
    private void cryptoTransactions(HttpExchange ex) throws IOException {
        User user = signedInUser(ex);
        if (user == null) return;
        List<CryptoTrade> trades = new ArrayList<>(cryptoTrades.getOrDefault(user.fiCustomerId, new ArrayList<>()));
        java.util.Collections.reverse(trades);
        StringBuilder json = new StringBuilder("{\"transactions\":[");
        for (int i = 0; i < trades.size(); i++) {
            json.append(i > 0 ? "," : "").append(cryptoTradeJson(trades.get(i)));
        }
        send(ex, 200, json.append("]}").toString());
    }

    private void cryptoTransaction(HttpExchange ex) throws IOException {
        User user = sessionUser(ex);
        String query = String.valueOf(ex.getRequestURI().getQuery());
        String id = query.replaceFirst(".*transactionId=([^&]*).*", "$1");
        CryptoTrade trade = user == null ? null : cryptoTrades.getOrDefault(user.fiCustomerId, new ArrayList<>())
                .stream().filter(t -> t.id.equals(id)).findFirst().orElse(null);
        if (trade == null) {
            error(ex, 404, "CRYPTO_NO_TRANSACTION", "USER_ERROR", "No transaction " + id);
            return;
        }
        send(ex, 200, cryptoTradeJson(trade));
    }

    /** A number member's value in a flat JSON body; 0 when absent. */
    static double jsonNumber(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?[0-9.]+)").matcher(json);
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }

    /** A string member's value in a flat JSON body. */
    static String jsonString(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** "12.5" or "12.50" in cents; 0 when absent or not a number. */
    static long amountCents(String amount) {
        try {
            return new java.math.BigDecimal(amount.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The session's user; without one, answers 401 and gives null. */
    User signedInUser(HttpExchange ex) throws IOException {
        User user = sessionUser(ex);
        if (user == null) error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
        return user;
    }

    /** The user of an account token that the deposit kit sends in its request body; without one, answers 401 and gives null. */
    User tokenUser(HttpExchange ex, String token) throws IOException {
        String[] kit = token == null ? null : kitTokens.get(token);
        User user = kit == null ? null : sessions.get(kit[0]);
        if (user == null) error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
        return user;
    }

    /** The user of the access token in the Authorization header (OAuth oauth_token="..." or Bearer). */
    User sessionUser(HttpExchange ex) {
        String token = sessionToken(ex);
        return token == null ? null : sessions.get(token);
    }

    static String sessionToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        Matcher m = Pattern.compile("oauth_token=\"([^\"]+)\"").matcher(auth);
        return m.find() ? m.group(1) : auth.replaceFirst("^Bearer ", "").trim();
    }

    static String cents(long value) {
        return String.format("%d.%02d", value / 100, Math.abs(value % 100));
    }

    /** The text (its XML entities read) of the first element with this local name, whatever its namespace prefix. */
    static String element(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&") : null;
    }

    /** The app may send the user name Base64-encoded; a name that doesn't decode to a known user is taken as it is. */
    String decoded(String value) {
        if (value == null || users.containsKey(value.toLowerCase())) return value;
        try {
            String plain = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
            return users.containsKey(plain.toLowerCase()) ? plain : value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /** GET: the signed-in user's offers, grouped by account, with the days left until each expires. */
    private void userOffers(HttpExchange ex, String requestedFi, String customerId) throws IOException {
        User user = pathUser(ex, requestedFi, customerId);
        if (user == null) return;
        java.time.LocalDate today = java.time.LocalDate.now();
        StringBuilder json = new StringBuilder("{\"accountOffers\":[");
        boolean firstAccount = true;
        for (Account a : user.accounts) {
            if (!firstAccount) json.append(',');
            firstAccount = false;
            json.append("{\"accountId\":\"").append(a.accountId).append("\",\"prAccountId\":\"").append(a.accountId)
                    .append("\",\"offers\":[");
            boolean firstOffer = true;
            for (Offer o : offers) {
                if (!o.accountId.equals(a.accountId) || o.expiryDate.isBefore(today)) continue;
                if (!firstOffer) json.append(',');
                firstOffer = false;
                json.append("{\"id\":").append(quote(o.id)).append(",\"merchantName\":").append(quote(o.merchantName))
                        .append(",\"preMessage\":").append(quote(o.preMessage))
                        .append(",\"daysLeft\":").append(java.time.temporal.ChronoUnit.DAYS.between(today, o.expiryDate))
                        .append(",\"expiryDate\":\"").append(o.expiryDate).append("\",\"imageId\":").append(quote(o.imageId))
                        .append(",\"offerStatus\":").append(o.status).append('}');
            }
            json.append("]}");
        }
        send(ex, 200, json.append("]}").toString());
    }

    /** PUT: the offers of the account have been shown to the user. */
    private void markOffersServed(HttpExchange ex, String requestedFi, String customerId, String accountId) throws IOException {
        User user = signedInUser(ex);
        if (user == null) return;
        if (!knownFi(requestedFi) || !user.fiCustomerId.equals(customerId)
                || user.accounts.stream().noneMatch(a -> a.accountId.equals(accountId))) {
            error(ex, 403, "AUTH_10403", "USER_ERROR", "No access to account " + accountId);
            return;
        }
        for (Offer o : offers) {
            if (o.accountId.equals(accountId)) o.served = true;
        }
        send(ex, 200, "{}");
    }

    /** GET: an offer's image, as stored with the offer. */
    private void offerImage(HttpExchange ex, String offerId, String imageId) throws IOException {
        for (Offer o : offers) {
            if (o.id.equals(offerId) && o.imageId.equals(imageId) && o.image != null) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, o.image.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(o.image);
                }
                return;
            }
        }
        error(ex, 404, "NOT_FOUND", "USER_ERROR", "No image " + imageId + " for offer " + offerId);
    }

    /** The signed-in user if the path names them, else null after answering with the error. */
    User pathUser(HttpExchange ex, String requestedFi, String customerId) throws IOException {
        User user = signedInUser(ex);
        if (user != null && (!knownFi(requestedFi) || !user.fiCustomerId.equals(customerId))) {
            error(ex, 403, "AUTH_10403", "USER_ERROR", "No access to customer " + customerId);
            return null;
        }
        return user;
    }

    /** Alert subscriptions: GET the list, POST a new one (201, with its id), PUT one by id. */
    private void subscriptions(HttpExchange ex, String requestedFi, String customerId, String id, String method) throws IOException {
        if (pathUser(ex, requestedFi, customerId) == null) return;
        Map<String, String> subs = alertSubscriptions.computeIfAbsent(customerId, k -> new LinkedHashMap<>());
        if (id == null && method.equals("GET")) {
            send(ex, 200, "{\"subscriptions\":[" + String.join(",", subs.values()) + "]}");
        } else if (id == null && method.equals("POST")) {
            String body = read(ex.getRequestBody()).trim().replaceFirst("^\\{\\s*(\"id\"\\s*:\\s*(null|\"[^\"]*\")\\s*,?)?", "");
            String newId = UUID.randomUUID().toString();
            String json = "{\"id\":\"" + newId + "\"" + (body.startsWith("}") ? "" : ",") + body;
            subs.put(newId, json);
            send(ex, 201, json);
        } else if (id != null && method.equals("PUT") && subs.containsKey(id)) {
            String json = read(ex.getRequestBody());
            subs.put(id, json);
            send(ex, 200, json);
        } else {
            error(ex, 404, "NOT_FOUND", "USER_ERROR", "No subscription " + id);
        }
    }

    /** Push destinations (XML): GET the list, POST one (201), PUT one by its contactId, DELETE one (204). */
    private void destinations(HttpExchange ex, String requestedFi, String customerId, String id, String method) throws IOException {
        if (pathUser(ex, requestedFi, customerId) == null) return;
        // the transaction id header goes back as it came, which the app checks
        ex.getRequestHeaders().forEach((name, values) -> {
            if (name.replaceAll("[ _]", "").equalsIgnoreCase("intuittid")) ex.getResponseHeaders().put(name, values);
        });
        Map<String, String> dests = pushDestinations.computeIfAbsent(customerId, k -> new LinkedHashMap<>());
        Matcher item = Pattern.compile("<destination>(.*?)</destination>", Pattern.DOTALL)
                .matcher(id == null && !method.equals("GET") ? read(ex.getRequestBody()) : "");
        String body = item.find() ? item.group(1) : null;
        if (id == null && method.equals("GET")) {
            sendXml(ex, 200, "<destinations>" + String.join("", dests.values()) + "</destinations>");
        } else if (id == null && method.equals("POST") && body != null) {
            String newId = UUID.randomUUID().toString();
            dests.put(newId, "<destination><contactId>" + newId + "</contactId>"
                    + body.replaceAll("<contactId>[^<]*</contactId>", "") + "</destination>");
            sendXml(ex, 201, "");
        } else if (id == null && method.equals("PUT") && body != null && dests.containsKey(element(body, "contactId"))) {
            dests.put(element(body, "contactId"), "<destination>" + body + "</destination>");
            sendXml(ex, 200, "");
        } else if (id != null && method.equals("DELETE") && dests.remove(id) != null) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        } else {
            sendXml(ex, 404, "<error><errorInfo><errorCode>NOT_FOUND</errorCode></errorInfo></error>");
        }
    }

    static void sendXml(HttpExchange ex, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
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

    static void error(HttpExchange ex, int status, String code, String type, String message) throws IOException {
        send(ex, status, "{\"errorCode\":\"" + code + "\",\"errorType\":\"" + type + "\",\"errorMessage\":" + quote(message) + "}");
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        // The gateway echoes the request's transactionId; the app's client takes an answer without it as not valid.
        String transactionId = ex.getRequestHeaders().getFirst("transactionId");
        if (transactionId != null) ex.getResponseHeaders().set("transactionId", transactionId);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
