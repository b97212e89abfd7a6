// Stand-in for the bank's transfer services: transfers between a customer's accounts and to same-bank recipients,
// and scheduled transfers, on the data of the bank server stand-in; and for the bank network's hosted Zelle page.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BankServer.Account;
import server.BankServer.User;

/**
 * Transfers (POST .../transfers, the app's ns10:Transfer XML): a TEST_TRANSFER prices the transfer, others move the
 * amount and the fee of a transfer out of savings; a payment to a loan lowers what is owed, the PAYOFF option pays it
 * all. Scheduled transfers (.../scheduledtransfers: GET the list, running those that are due, POST one, PUT one by its
 * subscriptionId, DELETE one). Same-bank recipients (.../recipients: GET, POST one found by account number and last
 * name, DELETE one, POST .../recipients/{id}/transfers). The Zelle page (GET /zelle?token=...) greets the customer whose
 * Zelle token it is given.
 */
public final class TransfersDesk implements BankServer.Desk {

    /** A transfer repeated at a frequency (WEEKLY, MONTHLY; ONCE runs once) from its next date until its end date, if any. */
    public static final class Scheduled {
        public final String id = UUID.randomUUID().toString();
        public String fromAccountId;
        public String toAccountId;
        public long amount;
        public String frequency;
        public LocalDate next;
        public LocalDate end;
        public String memo;
    }

    /** A same-bank account a customer may transfer to, under the name the customer gave it. */
    public static final class Recipient {
        public final String id = UUID.randomUUID().toString();
        public final String accountId;
        public final String nickName;

        public Recipient(String accountId, String nickName) {
            this.accountId = accountId;
            this.nickName = nickName;
        }
    }

    private static final Pattern TRANSFERS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/transfers");
    private static final Pattern SCHEDULED = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/scheduledtransfers(?:/([^/]+))?");
    private static final Pattern RECIPIENTS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/recipients(?:/([^/]+)(/transfers)?)?");

    private final BankServer bank;
    /** The fee of a transfer out of a savings account, in cents. */
    public long savingsTransferFee = 250;
    /** Scheduled transfers and recipients by customer id. */
    public final Map<String, List<Scheduled>> scheduled = new ConcurrentHashMap<>();
    public final Map<String, List<Recipient>> recipients = new ConcurrentHashMap<>();
    /** The Zelle tokens given out, with the customer each was given to. */
    public final Map<String, User> zelleTokens = new ConcurrentHashMap<>();

    TransfersDesk(BankServer bank) {
        this.bank = bank;
    }

    @Override
    public boolean handles(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        User user;
        if ((m = TRANSFERS.matcher(path)).matches() && method.equals("POST")) {
            if ((user = bank.pathUser(ex, m.group(1), m.group(2))) != null) {
                String body = BankServer.read(ex.getRequestBody());
                transfer(ex, user, account(user, BankServer.element(body, "toAccountId")), body);
            }
        } else if ((m = SCHEDULED.matcher(path)).matches()) {
            if ((user = bank.pathUser(ex, m.group(1), m.group(2))) != null) scheduled(ex, user, m.group(3), method);
        } else if ((m = RECIPIENTS.matcher(path)).matches()) {
            if ((user = bank.pathUser(ex, m.group(1), m.group(2))) != null) recipients(ex, user, m.group(3), m.group(4) != null, method);
        } else if (path.equals("/zelle") && method.equals("GET")) {
            String query = String.valueOf(ex.getRequestURI().getQuery());
            user = zelleTokens.get(query.replaceFirst(".*token=([^&]*).*", "$1"));
            if (user == null) {
                BankServer.error(ex, 401, "ZELLE_10401", "USER_ERROR", "The Zelle token is not valid.");
            } else {
                byte[] page = ("<html><body><h1>Zelle</h1><p>" + user.firstName + " " + user.lastName + "</p></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html");
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            }
        } else {
            return false;
        }
        return true;
    }

    /** A new Zelle token of the user. */
    String zelleToken(User user) {
        String token = UUID.randomUUID().toString();
        zelleTokens.put(token, user);
        return token;
    }

    private static Account account(User user, String accountId) {
        return user.accounts.stream().filter(a -> a.accountId.equals(accountId)).findFirst().orElse(null);
    }

    private Account anyAccount(String accountId) {
        return bank.users.values().stream().map(u -> account(u, accountId)).filter(a -> a != null).findFirst().orElse(null);
    }

    /** Checks the transfer from the user's account to the given one and, unless it is a test, moves the money. */
    private void transfer(HttpExchange ex, User user, Account to, String body) throws IOException {
        Account from = account(user, BankServer.element(body, "fromAccountId"));
        boolean loan = to != null && to.category().equals("LOAN");
        long amount = loan && "PAYOFF".equals(BankServer.element(body, "paymentOptionType"))
                ? to.currentBalance : BankServer.amountCents(BankServer.element(body, "amount"));
        long fee = from != null && from.accountType.equals("SAVINGS") ? savingsTransferFee : 0;
        if (from == null || to == null || from == to) {
            BankServer.error(ex, 400, "TRANSFER_INVALID_ACCOUNT", "USER_ERROR", "Transfers can't be made between these accounts.");
        } else if (amount <= 0 || amount + fee > from.availableBalance) {
            BankServer.error(ex, 422, "TRANSFER_INSUFFICIENT_FUNDS", "USER_ERROR", "The amount and fee must be between 0.01 and the available balance.");
        } else if (loan && amount > to.currentBalance) {
            BankServer.error(ex, 422, "TRANSFER_OVERPAYMENT", "USER_ERROR", "The payment is more than the loan's balance.");
        } else {
            if (!"TEST_TRANSFER".equals(BankServer.element(body, "transferType"))) {
                move(from, to, amount, fee);
            }
            BankServer.send(ex, 200, "{\"confirmationNumber\":\"TRF" + UUID.randomUUID().toString().substring(0, 8).toUpperCase()
                    + "\",\"amount\":\"" + BankServer.cents(amount) + "\",\"fee\":\"" + (fee > 0 ? BankServer.cents(fee) : "") + "\"}");
        }
    }

    private static void move(Account from, Account to, long amount, long fee) {
        from.availableBalance -= amount + fee;
        from.currentBalance -= amount + fee;
        long sign = to.category().equals("LOAN") ? -1 : 1;
        to.availableBalance += sign * amount;
        to.currentBalance += sign * amount;
    }

    private void scheduled(HttpExchange ex, User user, String id, String method) throws IOException {
        List<Scheduled> list = scheduled.computeIfAbsent(user.fiCustomerId, k -> new CopyOnWriteArrayList<>());
        Scheduled found = list.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
        if (id == null && method.equals("GET")) {
            StringBuilder json = new StringBuilder("{\"scheduledTransfers\":[");
            for (Scheduled s : list) {
                runDue(user, s);
                Account from = account(user, s.fromAccountId);
                Account to = anyAccount(s.toAccountId);
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"subscriptionId\":\"").append(s.id).append("\",\"transferDate\":\"").append(s.next)
                        .append("\",\"fromAccount\":").append(BankServer.quote(from == null ? "" : from.nickName))
                        .append(",\"toAccount\":").append(BankServer.quote(to == null ? "" : to.nickName))
                        .append(",\"amount\":\"").append(BankServer.cents(s.amount))
                        .append("\",\"memoText\":").append(BankServer.quote(s.memo == null ? "" : s.memo))
                        .append(",\"frequencyText\":\"").append(s.frequency.charAt(0)).append(s.frequency.substring(1).toLowerCase(Locale.US))
                        .append("\",\"fromAccountId\":\"").append(s.fromAccountId).append("\",\"toAccountId\":\"").append(s.toAccountId)
                        .append("\",\"endDate\":\"").append(s.end == null ? "" : s.end)
                        .append("\",\"expired\":").append(s.end != null && s.next.isAfter(s.end)).append('}');
            }
            BankServer.send(ex, 200, json.append("]}").toString());
        } else if (id == null && (method.equals("POST") || method.equals("PUT"))) {
            String body = BankServer.read(ex.getRequestBody());
            Scheduled s = method.equals("POST") ? new Scheduled()
                    : list.stream().filter(e -> e.id.equals(BankServer.element(body, "subscriptionId"))).findFirst().orElse(null);
            String end = BankServer.element(body, "endDate");
            try {
                if (s == null || account(user, BankServer.element(body, "fromAccountId")) == null
                        || anyAccount(BankServer.element(body, "toAccountId")) == null) throw new IllegalArgumentException();
                s.fromAccountId = BankServer.element(body, "fromAccountId");
                s.toAccountId = BankServer.element(body, "toAccountId");
                s.amount = BankServer.amountCents(BankServer.element(body, "amount"));
                s.frequency = BankServer.element(body, "frequency");
                s.next = LocalDate.parse(BankServer.element(body, "startDate"));
                s.end = end == null || end.isEmpty() ? null : LocalDate.parse(end);
                s.memo = BankServer.element(body, "memo");
                if (s.amount <= 0 || s.next.isBefore(LocalDate.now()) || !List.of("ONCE", "WEEKLY", "MONTHLY").contains(s.frequency)) {
                    throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                BankServer.error(ex, 400, "SRT_INVALID", "USER_ERROR", "The scheduled transfer needs two accounts, an amount, a frequency and a start date from today.");
                return;
            }
            if (method.equals("POST")) list.add(s);
            BankServer.send(ex, method.equals("POST") ? 201 : 200, "{\"subscriptionId\":\"" + s.id + "\"}");
        } else if (found != null && method.equals("DELETE")) {
            list.remove(found);
            BankServer.send(ex, 200, "{}");
        } else {
            BankServer.error(ex, 404, "SRT_NOT_FOUND", "USER_ERROR", "No scheduled transfer " + id);
        }
    }

    /** Makes the transfers that are due by today; one that can't be made stays due. */
    private void runDue(User user, Scheduled s) {
        Account from = account(user, s.fromAccountId);
        Account to = anyAccount(s.toAccountId);
        while (from != null && to != null && !s.next.isAfter(LocalDate.now()) && (s.end == null || !s.next.isAfter(s.end))
                && s.amount <= from.availableBalance) {
            move(from, to, s.amount, 0);
            s.next = s.frequency.equals("WEEKLY") ? s.next.plusWeeks(1) : s.frequency.equals("MONTHLY") ? s.next.plusMonths(1) : s.next.plusDays(1);
            if (s.frequency.equals("ONCE")) s.end = s.next.minusDays(1);
        }
    }

    private void recipients(HttpExchange ex, User user, String id, boolean transfer, String method) throws IOException {
        List<Recipient> list = recipients.computeIfAbsent(user.fiCustomerId, k -> new CopyOnWriteArrayList<>());
        Recipient found = list.stream().filter(r -> r.id.equals(id)).findFirst().orElse(null);
        if (id == null && method.equals("GET")) {
            StringBuilder json = new StringBuilder("{\"recipients\":[");
            for (Recipient r : list) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(recipientJson(r));
            }
            BankServer.send(ex, 200, json.append("]}").toString());
        } else if (id == null && method.equals("POST")) {
            String body = BankServer.read(ex.getRequestBody());
            String accountId = BankServer.element(body, "accountNumber");
            String lastName = BankServer.element(body, "lastName");
            User owner = bank.users.values().stream().filter(u -> u != user && account(u, accountId) != null
                    && u.lastName.equalsIgnoreCase(String.valueOf(lastName))).findFirst().orElse(null);
            if (owner == null) {
                BankServer.error(ex, 404, "RECIPIENT_NOT_FOUND", "USER_ERROR", "No account of that number and last name at this bank.");
            } else {
                String nickName = BankServer.element(body, "nickName");
                Recipient r = new Recipient(accountId, nickName == null || nickName.isEmpty() ? owner.firstName + " " + owner.lastName : nickName);
                list.add(r);
                BankServer.send(ex, 201, recipientJson(r));
            }
        } else if (found != null && transfer && method.equals("POST")) {
            transfer(ex, user, anyAccount(found.accountId), BankServer.read(ex.getRequestBody()));
        } else if (found != null && method.equals("GET")) {
            BankServer.send(ex, 200, recipientJson(found));
        } else if (found != null && method.equals("DELETE")) {
            list.remove(found);
            BankServer.send(ex, 200, recipientJson(found));
        } else {
            BankServer.error(ex, 404, "RECIPIENT_NOT_FOUND", "USER_ERROR", "No recipient " + id);
        }
    }

    private String recipientJson(Recipient r) {
        Account a = anyAccount(r.accountId);
        return "{\"id\":\"" + r.id + "\",\"accountType\":\"" + (a == null ? "" : a.accountType)
                + "\",\"intraFIRecipientName\":" + BankServer.quote(r.nickName) + "}";
    }
}
