// Stand-in for the bank's account services: the account cards, the customer's app settings, transaction history,
// check images and account preferences (nickname, hidden, order) of the signed-in user.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers, for the user of the session's access token: GET /v1/epoxy/accounts (favorite and other account cards,
 * with the labels of the other and external accounts' grouping rows, hidden accounts left out, a deposit account's available balance marked with the Reg D notation), GET v1/fis/{fiid}/customers/{id}/appsettings (the Reg D footnote), GET
 * /v1/epoxy/history/transactions (an account's transactions between two dates, newest first, with the balance after
 * each posted one), GET /v1/epoxy/check/image and GET v1/fis/{fiid}/customers/{id}/accounts/{accountId}/checkimage (both
 * sides of a check of the account), GET .../accounts/{accountId}/depositslips/{slipId}?transDt= (the slip of a deposit
 * made with one) and the account preferences:
 * GET /v1/epoxy/user-account-preferences-config, GET /v1/epoxy/user-account-preferences and PUT of nicknames,
 * visibility, sort order or favorites, which the account answers of both services then show. For a business
 * user's admin: the sub-users (GET v1/fis/{fiid}/customers/{id}/users), putting one on hold or taking it off
 * (POST .../users/{userId}/hold or unhold), and, by the admin's auth id, a new password sent to one of the
 * sub-user's phones (PUT v1/fis/{fiid}/authids/{authId}/users/{userId}/password/{destinationId}), an access code
 * (GET .../accesscode) and unlocking (POST .../unlock); the payments waiting for a business customer's approval
 * (GET v1/fis/{fiid}/customers/{id}/approvals) and approving (paid from its account, on the date given) or
 * declining one (POST .../approvals/{id}, {"decision": "APPROVE" or "DECLINE", "deliveryDate": "MM/dd/yyyy"}).
 */
public final class AccountsDesk implements BankServer.Desk {

    /** A transaction of an account; amount in cents, negative for debits. */
    public static final class Transaction {
        public final String accountId;
        public final LocalDate date;
        public final String description;
        public final long amount;
        public boolean pending;
        public String checkNumber;
        /** Whether the deposit was made with a slip, whose image the bank keeps. */
        public boolean depositSlip;

        public Transaction(String accountId, LocalDate date, String description, long amount) {
            this.accountId = accountId;
            this.date = date;
            this.description = description;
            this.amount = amount;
        }
    }

    /** A sub-user of a business login and the phones a new password can be sent to ({id, SMS or VOICE, number}). */
    public static final class SubUser {
        public final String userId;
        public final String firstName;
        public final String lastName;
        public boolean admin;
        public boolean onHold;
        public boolean locked;
        public final List<String[]> phones = new ArrayList<>();
        /** Where the last new password was sent, and the last access code. */
        public String passwordSentTo;
        public String accessCode;

        public SubUser(String userId, String firstName, String lastName) {
            this.userId = userId;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /** A payment waiting for a business customer's approval; amount in cents; status PENDING, APPROVED or DECLINED. */
    public static final class Approval {
        public final String id;
        public final String payee;
        public final long amount;
        public final String accountId;
        public LocalDate deliveryDate;
        public String status = "PENDING";

        public Approval(String id, String payee, long amount, String accountId, LocalDate deliveryDate) {
            this.id = id;
            this.payee = payee;
            this.amount = amount;
            this.accountId = accountId;
            this.deliveryDate = deliveryDate;
        }
    }

    private static final java.time.format.DateTimeFormatter US_DATE = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final Pattern APPROVALS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/approvals(?:/([^/]+))?");
    private static final Pattern USERS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/users(?:/([^/]+)/(hold|unhold))?");
    private static final Pattern ADMIN_ACTION = Pattern.compile("/v1/fis/([^/]+)/authids/([^/]+)/users/([^/]+)/(password/([^/]+)|accesscode|unlock)");
    private static final Pattern APP_SETTINGS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/appsettings");
    private static final Pattern ACCOUNT_IMAGE = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/accounts/([^/]+)/(checkimage|depositslips/([^/]+))");
    private static final Pattern ENTRY = Pattern.compile("\\{[^{}]*\\}");
    static final int NICKNAME_MAX_LENGTH = 30;

    private final BankServer bank;
    /** The Reg D footnote under the deposit accounts. */
    public String regDDText = "Savings and money market accounts allow six withdrawals or transfers a month.";
    /** Whether the app offers the slips of deposits made with one. */
    public boolean depositSlipEnabled = true;
    /** Transactions of all accounts, in the order they were made. */
    public final List<Transaction> transactions = new CopyOnWriteArrayList<>();
    /** Each account's place in its owner's order, as the app last set it (accounts without one count 1000 a place). */
    public final Map<String, Integer> sortOrders = new ConcurrentHashMap<>();
    /** The sub-users of each business customer, by the customer id of its admin. */
    public final Map<String, List<SubUser>> subUsers = new ConcurrentHashMap<>();
    /** The payments each business customer is to approve, by customer id. */
    public final Map<String, List<Approval>> approvals = new ConcurrentHashMap<>();
    /** Ids of the accounts each customer marked as favorites. */
    public final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    /** By customer, the amount on the check last sent for deposit when it differs from the amount entered (cents). */
    public final Map<String, Long> differingChecks = new ConcurrentHashMap<>();

    AccountsDesk(BankServer bank) {
        this.bank = bank;
    }

    /**
     * Sample history of the sample users' accounts (a pending purchase, a payroll deposit, a check, a bill,
     * interest) and a business customer, carol, with two sub-users beside herself.
     */
    void addSampleData() {
        BankServer.User carol = bank.addUser(new BankServer.User("carol", "Business1", "100003", "Carol", "Chen"));
        carol.segmentId = "BUSINESS";
        carol.accounts.add(new BankServer.Account("1000031", "Operating Account", "CHECKING", 1_250_000, 1_250_000));
        SubUser admin = new SubUser("U100", "Carol", "Chen");
        admin.admin = true;
        SubUser dan = new SubUser("U101", "Dan", "Driver");
        dan.phones.add(new String[]{"D1", "SMS", "8005550101"});
        dan.phones.add(new String[]{"D2", "VOICE", "8005550102"});
        SubUser erin = new SubUser("U102", "Erin", "Evans");
        erin.locked = true;
        erin.phones.add(new String[]{"D3", "SMS", "8005550103"});
        subUsers.put(carol.fiCustomerId, new CopyOnWriteArrayList<>(List.of(admin, dan, erin)));
        approvals.put(carol.fiCustomerId, new CopyOnWriteArrayList<>(List.of(
                new Approval("P501", "Acme Supplies", 120_000, "1000031", LocalDate.now().plusDays(3)),
                new Approval("P502", "City Utilities", 31_045, "1000031", LocalDate.now().plusDays(5)))));
        LocalDate today = LocalDate.now();
        Transaction coffee = new Transaction("1000011", today, "Corner Coffee", -450);
        coffee.pending = true;
        transactions.add(new Transaction("1000011", today.minusDays(120), "Opening deposit", 100_000));
        transactions.add(new Transaction("1000011", today.minusDays(20), "Electric Company", -8_520));
        Transaction check = new Transaction("1000011", today.minusDays(10), "Check 1042", -12_000);
        check.checkNumber = "1042";
        transactions.add(check);
        transactions.add(new Transaction("1000011", today.minusDays(5), "Payroll Deposit", 150_000));
        Transaction branchDeposit = new Transaction("1000011", today.minusDays(7), "Branch Deposit", 25_000);
        branchDeposit.depositSlip = true;
        transactions.add(branchDeposit);
        transactions.add(coffee);
        transactions.add(new Transaction("1000012", today.minusDays(3), "Interest", 210));
    }

    @Override
    public boolean handles(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        if (path.equals("/v1/epoxy/accounts") && method.equals("GET")) {
            accountCards(ex);
        } else if ((m = USERS.matcher(path)).matches() && method.equals(m.group(3) == null ? "GET" : "POST")) {
            BankServer.User user = bank.pathUser(ex, m.group(1), m.group(2));
            if (user != null && m.group(3) == null) send(ex, subUsersJson(user));
            SubUser sub = user == null || m.group(3) == null ? null : subUser(ex, user, m.group(3));
            if (sub != null) {
                sub.onHold = m.group(4).equals("hold");
                send(ex, "{}");
            }
        } else if ((m = APPROVALS.matcher(path)).matches() && method.equals(m.group(3) == null ? "GET" : "POST")) {
            BankServer.User user = bank.pathUser(ex, m.group(1), m.group(2));
            if (user != null && m.group(3) == null) pendingApprovals(ex, user);
            if (user != null && m.group(3) != null) decide(ex, user, m.group(3));
        } else if ((m = ADMIN_ACTION.matcher(path)).matches()) {
            adminAction(ex, m.group(1), m.group(2), m.group(3), m.group(5), m.group(4), method);
        } else if ((m = APP_SETTINGS.matcher(path)).matches() && method.equals("GET")) {
            if (bank.pathUser(ex, m.group(1), m.group(2)) != null) {
                send(ex, "{\"regDDText\":" + BankServer.quote(regDDText) + ",\"depositSlipEnabled\":" + depositSlipEnabled + "}");
            }
        } else if ((m = ACCOUNT_IMAGE.matcher(path)).matches() && method.equals("GET")) {
            BankServer.User user = bank.pathUser(ex, m.group(1), m.group(2));
            String query = String.valueOf(ex.getRequestURI().getQuery());
            if (user != null && m.group(5) == null) {
                checkImage(ex, user, m.group(3), param(query, "checkImgIdentifier"), param(query, "chkNum"), param(query, "transDt"));
            } else if (user != null) {
                depositSlip(ex, user, m.group(3), m.group(5), param(query, "transDt"));
            }
        } else if (path.equals("/v1/epoxy/history/transactions") && method.equals("GET")) {
            history(ex);
        } else if (path.equals("/v1/epoxy/check/image") && method.equals("GET")) {
            BankServer.User user = bank.signedInUser(ex);
            String query = String.valueOf(ex.getRequestURI().getQuery());
            if (user != null) {
                checkImage(ex, user, param(query, "accountId"), param(query, "checkImageIdentifier"), param(query, "checkNumber"),
                        param(query, "dateTransaction"));
            }
        } else if (path.equals("/v1/epoxy/user-account-preferences-config") && method.equals("GET")) {
            if (bank.signedInUser(ex) != null) {
                send(ex, "{\"nicknameEnabled\":true,\"nicknameMaxLength\":" + NICKNAME_MAX_LENGTH + ",\"visibilityEnabled\":true"
                        + ",\"sortOrderEnabled\":true,\"description\":\"Account picked up\",\"dragGrabDescription\":\"Account picked up\""
                        + ",\"moveDescription\":\"Account moved\",\"dropDescription\":\"Account dropped\"}");
            }
        } else if (path.equals("/v1/epoxy/user-account-preferences") && method.equals("GET")) {
            preferences(ex);
        } else if (path.equals("/v1/epoxy/user-account-preferences") && method.equals("PUT")) {
            updatePreferences(ex);
        } else {
            return false;
        }
        return true;
    }

    /** The user's visible accounts as cards, favorites first, in the user's order. */
    private void accountCards(HttpExchange ex) throws IOException {
        BankServer.User user = bank.signedInUser(ex);
        if (user == null) return;
        Set<String> favs = favorites.getOrDefault(user.fiCustomerId, Set.of());
        StringBuilder favorite = new StringBuilder();
        StringBuilder other = new StringBuilder();
        for (BankServer.Account a : user.accounts) {
            if (a.hidden) continue;
            StringBuilder to = favs.contains(a.accountId) ? favorite : other;
            to.append(to.length() > 0 ? "," : "").append("{\"id\":").append(BankServer.quote(a.accountId))
                    .append(",\"preferenceId\":").append(BankServer.quote(a.accountId))
                    .append(",\"title\":").append(BankServer.quote(a.nickName))
                    .append(",\"isFavorite\":").append(favs.contains(a.accountId))
                    .append(",\"metadata\":{\"en\":").append(BankServer.quote("*" + last4(a.accountId))).append('}')
                    .append(",\"attributes\":[").append(attribute("Available balance", a.availableBalance, a.category().equals("DEPOSIT") ? "**" : ""))
                    .append(',').append(attribute("Current balance", a.currentBalance, "")).append("]}");
        }
        send(ex, "{\"favorites\":[" + favorite + "],\"otherAccounts\":[" + other + "],\"externalAccounts\":[]"
                + ",\"groupingLabel\":{\"en\":\"Other Accounts\"},\"groupingExternalAcctsLabel\":{\"en\":\"External Accounts\"}}");
    }

    /** A card's balance row; its Reg D notation marks a deposit account's available balance for the Reg D footnote. */
    private static String attribute(String label, long cents, String regdNotation) {
        return "{\"label\":{\"en\":" + BankServer.quote(label) + "},\"value\":\"" + BankServer.cents(cents) + "\",\"isCurrency\":true"
                + ",\"regdNotation\":" + BankServer.quote(regdNotation) + "}";
    }

    static String last4(String accountId) {
        return accountId.substring(Math.max(0, accountId.length() - 4));
    }

    /** The account's transactions within the dates, pending first, then newest first. */
    private void history(HttpExchange ex) throws IOException {
        BankServer.User user = bank.signedInUser(ex);
        if (user == null) return;
        String query = String.valueOf(ex.getRequestURI().getQuery());
        BankServer.Account account = account(ex, user, param(query, "accountId"));
        if (account == null) return;
        LocalDate start = LocalDate.parse(param(query, "dateRangeStart"));
        LocalDate end = LocalDate.parse(param(query, "dateRangeEnd"));
        List<Transaction> posted = new ArrayList<>();
        List<Transaction> pending = new ArrayList<>();
        for (Transaction t : transactions) {
            if (t.accountId.equals(account.accountId)) (t.pending ? pending : posted).add(t);
        }
        posted.sort(Comparator.comparing((Transaction t) -> t.date).reversed());
        StringBuilder json = new StringBuilder();
        for (Transaction t : pending) {
            if (!t.date.isBefore(start) && !t.date.isAfter(end)) append(json, t, null);
        }
        // The balance after a posted transaction: the current balance less what was posted after it.
        long balance = account.currentBalance;
        for (Transaction t : posted) {
            if (!t.date.isBefore(start) && !t.date.isAfter(end)) append(json, t, balance);
            balance -= t.amount;
        }
        send(ex, "{\"transactions\":[" + json + "]}");
    }

    private static void append(StringBuilder json, Transaction t, Long balance) {
        json.append(json.length() > 0 ? "," : "").append("{\"acctId\":").append(BankServer.quote(t.accountId))
                .append(",\"amount\":").append(BankServer.cents(Math.abs(t.amount)))
                .append(",\"creditTransaction\":").append(t.amount > 0)
                .append(",\"pending\":").append(t.pending)
                .append(",\"transactionDate\":\"").append(t.date).append('"')
                .append(",\"description\":").append(BankServer.quote(t.description))
                .append(",\"displayDescription\":").append(BankServer.quote(t.description));
        if (t.checkNumber != null) {
            json.append(",\"checkNumber\":").append(BankServer.quote(t.checkNumber))
                    .append(",\"checkImageIdentifier\":").append(BankServer.quote(checkImageId(t)));
        }
        if (t.depositSlip) json.append(",\"depositSlipIdentifier\":").append(BankServer.quote(depositSlipId(t)));
        if (balance != null) json.append(",\"ledgerBalance\":").append(BankServer.cents(balance));
        json.append('}');
    }

    private static String checkImageId(Transaction t) {
        return t.accountId + "-" + t.checkNumber;
    }

    private static String depositSlipId(Transaction t) {
        return t.accountId + "-" + t.date.toString().replace("-", "") + "-" + t.amount;
    }

    /** The slip of the user's deposit that the identifier, account and date name. */
    private void depositSlip(HttpExchange ex, BankServer.User user, String accountId, String slipId, String date) throws IOException {
        BankServer.Account account = account(ex, user, accountId);
        if (account == null) return;
        for (Transaction t : transactions) {
            if (t.accountId.equals(account.accountId) && t.depositSlip && depositSlipId(t).equals(slipId) && t.date.toString().equals(date)) {
                send(ex, "{\"image\":\"" + checkSide("Deposit slip  " + user.firstName + " " + user.lastName + "  *" + last4(t.accountId),
                        "$" + BankServer.cents(t.amount) + "  " + t.date, new Color(0xFFF3C4)) + "\"}");
                return;
            }
        }
        BankServer.error(ex, 404, "DEPOSIT_SLIP_NOT_FOUND", "USER_ERROR", "No slip of that deposit.");
    }

    /** Both sides of the check that the identifier (optional where a number and date name it), account, number and date name. */
    private void checkImage(HttpExchange ex, BankServer.User user, String accountId, String imageId, String number, String date) throws IOException {
        BankServer.Account account = account(ex, user, accountId);
        if (account == null) return;
        for (Transaction t : transactions) {
            if (t.accountId.equals(account.accountId) && t.checkNumber != null && (imageId == null || checkImageId(t).equals(imageId))
                    && t.checkNumber.equals(number) && t.date.toString().equals(date)) {
                send(ex, "{\"frontImage\":\"" + checkFront(t)
                        + "\",\"backImage\":\"" + checkSide("For deposit only", t.description, new Color(0xE0E0E0)) + "\"}");
                return;
            }
        }
        BankServer.error(ex, 404, "CHECK_IMAGE_NOT_FOUND", "USER_ERROR", "No image of that check.");
    }

    /** The front of a check the bank paid, in its drawer's name. */
    public String checkFront(Transaction t) throws IOException {
        BankServer.User drawer = bank.users.values().stream()
                .filter(u -> u.accounts.stream().anyMatch(a -> a.accountId.equals(t.accountId))).findFirst().orElseThrow();
        return checkSide(drawer.firstName + " " + drawer.lastName, "No. " + t.checkNumber + "  $" + BankServer.cents(-t.amount) + "  " + t.date, Color.WHITE);
    }

    /** The amount (cents) on the check whose front the picture (Base64, as JSON carries it) is, read from the bank's images of the checks it paid; null for another. */
    Long amountOnCheck(String picture) throws IOException {
        String image = picture == null ? "" : picture.replace("\\u003d", "=").replace("\\/", "/");
        for (Transaction t : transactions) {
            if (t.checkNumber != null && checkFront(t).equals(image)) return -t.amount;
        }
        return null;
    }

    /** The image checks' warnings (30011 the amount, 300111 the amount on the check) of a check whose amount differs from the one entered. */
    static String amountWarnings(long amountOnCheck) {
        return "\"warningCodes\":[\"30011\",\"300111\"],\"warningMessage\":[\"Amount\",\"" + BankServer.cents(amountOnCheck) + "\"]";
    }

    /** A side of a check as a Base64 PNG with its two lines of text. */
    private static String checkSide(String line1, String line2, Color paper) throws IOException {
        BufferedImage image = new BufferedImage(600, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(paper);
        g.fillRect(0, 0, 600, 270);
        g.setColor(Color.DARK_GRAY);
        g.drawString(line1, 30, 60);
        g.drawString(line2, 30, 200);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The user's preferences: per account its nickname, visibility and place (1 first). */
    private void preferences(HttpExchange ex) throws IOException {
        BankServer.User user = bank.signedInUser(ex);
        if (user == null) return;
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < user.accounts.size(); i++) {
            BankServer.Account a = user.accounts.get(i);
            json.append(i > 0 ? "," : "").append("{\"id\":").append(BankServer.quote(a.accountId))
                    .append(",\"accountNumber\":").append(BankServer.quote("#" + last4(a.accountId)))
                    .append(",\"nickname\":").append(BankServer.quote(a.nickName))
                    .append(",\"description\":").append(BankServer.quote(a.nickName + " #" + last4(a.accountId)))
                    .append(",\"isVisible\":").append(!a.hidden)
                    .append(",\"sortOrder\":").append(sortOrders.getOrDefault(a.accountId, (i + 1) * 1000)).append('}');
        }
        send(ex, "{\"accountPreferences\":[" + json + "]}");
    }

    /** Applies each entry of the body to the account its id names: nickname, isVisible, sortOrder or isFavorite. */
    private void updatePreferences(HttpExchange ex) throws IOException {
        BankServer.User user = bank.signedInUser(ex);
        if (user == null) return;
        List<String> entries = new ArrayList<>();
        for (Matcher m = ENTRY.matcher(BankServer.read(ex.getRequestBody())); m.find(); ) entries.add(m.group());
        for (int i = 0; i < user.accounts.size(); i++) sortOrders.putIfAbsent(user.accounts.get(i).accountId, (i + 1) * 1000);
        for (String entry : entries) {
            String id = BankServer.jsonString(entry, "id");
            BankServer.Account a = user.accounts.stream().filter(x -> x.accountId.equals(id)).findFirst().orElse(null);
            if (a == null) {
                BankServer.error(ex, 404, "ACCOUNT_NOT_FOUND", "USER_ERROR", "No account " + id);
                return;
            }
            String nickname = BankServer.jsonString(entry, "nickname");
            if (nickname != null && (nickname.isBlank() || nickname.length() > NICKNAME_MAX_LENGTH)) {
                BankServer.error(ex, 400, "INVALID_NICKNAME", "USER_ERROR", "A nickname has 1 to " + NICKNAME_MAX_LENGTH + " characters.");
                return;
            }
            if (nickname != null) a.nickName = nickname;
            Boolean visible = flag(entry, "isVisible");
            if (visible != null) a.hidden = !visible;
            Boolean favorite = flag(entry, "isFavorite");
            if (favorite != null) {
                Set<String> favs = favorites.computeIfAbsent(user.fiCustomerId, k -> ConcurrentHashMap.newKeySet());
                if (favorite) favs.add(a.accountId); else favs.remove(a.accountId);
            }
            if (entry.contains("\"sortOrder\"")) sortOrders.put(a.accountId, (int) BankServer.jsonNumber(entry, "sortOrder"));
        }
        user.accounts.sort(Comparator.comparing(a -> sortOrders.get(a.accountId)));
        send(ex, "{}");
    }

    /** The business customer's sub-users, as the user access list reads them. */
    String subUsersJson(BankServer.User user) {
        StringBuilder json = new StringBuilder();
        for (SubUser u : subUsers.getOrDefault(user.fiCustomerId, List.of())) {
            String status = u.locked ? "Locked" : u.onHold ? "On hold" : "Active";
            StringBuilder phones = new StringBuilder();
            for (String[] p : u.phones) {
                phones.append(phones.length() > 0 ? "," : "").append("{\"destinationId\":{\"value\":").append(BankServer.quote(p[0]))
                        .append("},\"protocol\":").append(BankServer.quote(p[1])).append(",\"contactInfo\":").append(BankServer.quote(p[2])).append('}');
            }
            json.append(json.length() > 0 ? "," : "").append("{\"userId\":").append(BankServer.quote(u.userId))
                    .append(",\"firstName\":").append(BankServer.quote(u.firstName)).append(",\"lastName\":").append(BankServer.quote(u.lastName))
                    .append(",\"status\":").append(BankServer.quote(status)).append(",\"admin\":").append(u.admin)
                    .append(",\"access\":").append(!u.onHold).append(",\"locked\":").append(u.locked)
                    .append(",\"active\":").append(!u.locked && !u.onHold)
                    .append(",\"destinations\":{\"destinationList\":[").append(phones).append("]}}");
        }
        return "{\"users\":[" + json + "]}";
    }

    /** The admin's sub-user of that id (not the admin); without one, answers 404 and gives null. */
    private SubUser subUser(HttpExchange ex, BankServer.User admin, String userId) throws IOException {
        for (SubUser u : subUsers.getOrDefault(admin.fiCustomerId, List.of())) {
            if (u.userId.equals(userId) && !u.admin) return u;
        }
        BankServer.error(ex, 404, "USER_NOT_FOUND", "USER_ERROR", "No sub-user " + userId);
        return null;
    }

    /** What the admin with this auth id does to a sub-user: a new password to one of its phones, an access code, unlocking. */
    private void adminAction(HttpExchange ex, String requestedFi, String authId, String userId, String destinationId, String action,
                             String method) throws IOException {
        BankServer.User admin = bank.signedInUser(ex);
        if (admin == null) return;
        if (!bank.knownFi(requestedFi) || !admin.fiCustomerId.equals(authId)) {
            BankServer.error(ex, 403, "AUTH_10403", "USER_ERROR", "No access to auth id " + authId);
            return;
        }
        SubUser sub = subUser(ex, admin, userId);
        if (sub == null) return;
        if (destinationId != null && method.equals("PUT")) {
            String[] phone = sub.phones.stream().filter(p -> p[0].equals(destinationId)).findFirst().orElse(null);
            if (phone == null) {
                BankServer.error(ex, 404, "DESTINATION_NOT_FOUND", "USER_ERROR", "No phone " + destinationId);
                return;
            }
            sub.passwordSentTo = phone[2];
            sub.locked = false;
            send(ex, "{}");
        } else if (action.equals("accesscode") && method.equals("GET")) {
            sub.accessCode = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
            send(ex, "{\"accessCode\":\"" + sub.accessCode + "\"}");
        } else if (action.equals("unlock") && method.equals("POST")) {
            sub.locked = false;
            send(ex, "{}");
        } else {
            BankServer.error(ex, 405, "NOT_ALLOWED", "SYSTEM_ERROR", method + " is not allowed here.");
        }
    }

    /** The customer's payments that wait for approval. */
    private void pendingApprovals(HttpExchange ex, BankServer.User user) throws IOException {
        StringBuilder json = new StringBuilder();
        for (Approval a : approvals.getOrDefault(user.fiCustomerId, List.of())) {
            if (!a.status.equals("PENDING")) continue;
            String accountName = user.accounts.stream().filter(x -> x.accountId.equals(a.accountId)).map(x -> x.nickName).findFirst().orElse("");
            json.append(json.length() > 0 ? "," : "").append("{\"id\":").append(BankServer.quote(a.id)).append(",\"type\":0")
                    .append(",\"payee\":").append(BankServer.quote(a.payee)).append(",\"amount\":\"").append(BankServer.cents(a.amount))
                    .append("\",\"accountName\":").append(BankServer.quote(accountName))
                    .append(",\"deliveryDate\":\"").append(a.deliveryDate.format(US_DATE)).append("\"}");
        }
        send(ex, "{\"modifyDeliveryDateEnabled\":true,\"payments\":[" + json + "]}");
    }

    /** Approves a pending payment (its account pays it, on the date given) or declines it. */
    private void decide(HttpExchange ex, BankServer.User user, String id) throws IOException {
        String body = BankServer.read(ex.getRequestBody());
        Approval a = approvals.getOrDefault(user.fiCustomerId, List.of()).stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        String decision = BankServer.jsonString(body, "decision");
        BankServer.Account account = a == null ? null
                : user.accounts.stream().filter(x -> x.accountId.equals(a.accountId)).findFirst().orElse(null);
        if (a == null || !a.status.equals("PENDING") || account == null) {
            BankServer.error(ex, 404, "APPROVAL_NOT_FOUND", "USER_ERROR", "No payment " + id + " waits for approval.");
        } else if ("APPROVE".equals(decision) && a.amount > account.availableBalance) {
            BankServer.error(ex, 422, "INSUFFICIENT_FUNDS", "USER_ERROR", "The account can't pay " + BankServer.cents(a.amount) + ".");
        } else if ("APPROVE".equals(decision) || "DECLINE".equals(decision)) {
            String date = BankServer.jsonString(body, "deliveryDate");
            if (date != null) a.deliveryDate = LocalDate.parse(date.replace("\\/", "/"), US_DATE);
            if (decision.equals("APPROVE")) {
                account.availableBalance -= a.amount;
                account.currentBalance -= a.amount;
            }
            a.status = decision.equals("APPROVE") ? "APPROVED" : "DECLINED";
            send(ex, "{}");
        } else {
            BankServer.error(ex, 400, "INVALID_DECISION", "USER_ERROR", "The decision is APPROVE or DECLINE.");
        }
    }

    private static Boolean flag(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(true|false)").matcher(json);
        return m.find() ? Boolean.valueOf(m.group(1)) : null;
    }

    /** The user's account of that id; without one, answers 403 and gives null. */
    private static BankServer.Account account(HttpExchange ex, BankServer.User user, String accountId) throws IOException {
        for (BankServer.Account a : user.accounts) {
            if (a.accountId.equals(accountId)) return a;
        }
        BankServer.error(ex, 403, "AUTH_10403", "USER_ERROR", "No access to account " + accountId);
        return null;
    }

    static String param(String query, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query);
        return m.find() ? java.net.URLDecoder.decode(m.group(1), java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        BankServer.send(ex, 200, json);
    }
}
