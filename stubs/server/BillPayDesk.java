// Stand-in for the bank's bill-pay service: payees, payments, eBills and payment rules of each signed-in customer.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bill-pay services of the bank server. A customer is registered for bill pay and has accepted
 * its disclosure unless a test says otherwise; until then every bill-pay request but the
 * disclosure's is refused with BP_REGISTRATION_REQUIRED or BP_DISCLOSURE_REQUIRED. Request bodies
 * are the app's XML, answers JSON. Paths:
 * <ul>
 * <li>GET v1/fis/{fiid}/users/{the app's user id}/billpay: the signed-in user's bill-pay user id</li>
 * <li>GET v1/billpay/datachange; GET v1/billpay/fundingaccounts; POST v1/billpay/businessdates</li>
 * <li>v1/billpay/payees: POST lists (PayeeQuery), PUT adds (no payeeId) or changes a payee;
 *     /{id}: GET, DELETE; /{id}/payments: its history; /{id}/expeditedoptions;
 *     /{id}/ebills: DELETE stops its eBills; /{id}/paymentrules: GET, POST, PUT</li>
 * <li>GET v1/billpay/merchants?name=: the billers a payee can be added for</li>
 * <li>v1/billpay/payments: POST schedules, PUT changes; /search: POST lists by status;
 *     /{id}: GET, DELETE cancels</li>
 * <li>v1/billpay/ebills: POST a BillQuery (the payees' latest eBills, or all unpaid ones); /{id}: GET</li>
 * <li>v1/billpay/disclosure: GET, POST accepts; billpay/disclosure.html its text</li>
 * <li>billpay/registration: the registration page (GET with the session's Authorization), POST
 *     registers and sends the browser on to billpay/registration/complete</li>
 * <li>GET v1/fis/{fiid}/sso (the session's signed headers): the single sign-on into web bill pay,
 *     billpay/web?token=, a page that uses the app's JavaScript bridge</li>
 * </ul>
 */
public final class BillPayDesk implements BankServer.Desk {

    /** Billers a payee can be added for. */
    public static final List<String> MERCHANTS = List.of("City Power & Light", "Metro Water", "Acme Wireless",
            "Summit Credit Card", "Cityview Cable", "Metro Gas");

    public static final class Payee {
        public final String id;
        public String name;
        public String accountNumber;
        public String eBillStatus = "INACTIVE";
        public String billingCycle;

        Payee(String id, String name, String accountNumber) {
            this.id = id;
            this.name = name;
            this.accountNumber = accountNumber;
        }
    }

    public static final class Payment {
        public final String id;
        public final String payeeId;
        public String fundingAccountId;
        public long amount;
        public LocalDate date;
        public String memo;
        public String billId;
        public String deliveryMethod = "STANDARD_ELECTRONIC";
        public String status = "SCHEDULED";

        Payment(String id, String payeeId) {
            this.id = id;
            this.payeeId = payeeId;
        }
    }

    public static final class EBill {
        public final String id;
        public final String payeeId;
        public final long dueAmount;
        public final long minDueAmount;
        public final LocalDate dueDate;
        public final LocalDate receivedDate;
        public String status = "UNPAID";

        EBill(String id, String payeeId, long dueAmount, long minDueAmount, LocalDate dueDate, LocalDate receivedDate) {
            this.id = id;
            this.payeeId = payeeId;
            this.dueAmount = dueAmount;
            this.minDueAmount = minDueAmount;
            this.dueDate = dueDate;
            this.receivedDate = receivedDate;
        }
    }

    /** A customer's bill pay: payees by id, payments, eBills and payment rules (the rule's XML) by payee. */
    public static final class Customer {
        public final String billPayUserId;
        public boolean registered = true;
        public boolean disclosureAccepted = true;
        public final Map<String, Payee> payees = new LinkedHashMap<>();
        public final Map<String, Payment> payments = new LinkedHashMap<>();
        public final Map<String, EBill> eBills = new LinkedHashMap<>();
        public final Map<String, String> paymentRules = new LinkedHashMap<>();

        Customer(String billPayUserId) {
            this.billPayUserId = billPayUserId;
        }
    }

    private static final Pattern BILL_PAY_USER = Pattern.compile("/v1/fis/([^/]+)/users/(.+)/billpay");
    private static final Pattern PAYEE = Pattern.compile("/v1/billpay/payees/([^/]+)(?:/(payments|expeditedoptions|ebills|paymentrules))?");
    private static final Pattern PAYMENT = Pattern.compile("/v1/billpay/payments/([^/]+)");
    private static final Pattern EBILL = Pattern.compile("/v1/billpay/ebills/([^/]+)");
    private static final Pattern SSO = Pattern.compile("/v1/fis/([^/]+)/sso");
    static final String DISCLOSURE_ID = "BPD-2024-1";

    private final BankServer bank;
    private final Map<String, Customer> customers = new ConcurrentHashMap<>();
    private final Map<String, BankServer.User> registrationTokens = new ConcurrentHashMap<>();
    /** The web bill-pay sessions that a single sign-on opened, by their token. */
    private final Map<String, BankServer.User> webTokens = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1000);

    BillPayDesk(BankServer bank) {
        this.bank = bank;
    }

    /** The bill-pay desk of the server. */
    public static BillPayDesk of(BankServer bank) {
        for (BankServer.Desk desk : bank.desks) {
            if (desk instanceof BillPayDesk) return (BillPayDesk) desk;
        }
        throw new IllegalStateException("no bill-pay desk");
    }

    /**
     * The user's bill pay; a customer starts with two payees, one of them sending eBills with one
     * unpaid, the other with a payment scheduled a week ahead.
     */
    public synchronized Customer customer(BankServer.User user) {
        return customers.computeIfAbsent(user.fiCustomerId, id -> {
            Customer c = new Customer("BP" + id);
            Payee power = addPayee(c, "City Power & Light", "5500" + id);
            power.eBillStatus = "ACTIVE";
            power.billingCycle = "Monthly";
            Payee water = addPayee(c, "Metro Water", "77" + id);
            Payment payment = new Payment("BPP" + nextId.incrementAndGet(), water.id);
            payment.fundingAccountId = user.accounts.isEmpty() ? null : user.accounts.get(0).accountId;
            payment.amount = 5_820;
            payment.date = addBusinessDays(LocalDate.now(), 5);
            c.payments.put(payment.id, payment);
            String billId = "EB" + nextId.incrementAndGet();
            c.eBills.put(billId, new EBill(billId, power.id, 12_345, 2_500, LocalDate.now().plusDays(12), LocalDate.now().minusDays(3)));
            return c;
        });
    }

    private Payee addPayee(Customer c, String name, String accountNumber) {
        Payee payee = new Payee("P" + nextId.incrementAndGet(), name, accountNumber);
        c.payees.put(payee.id, payee);
        return payee;
    }

    @Override
    public boolean handles(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        if ((m = BILL_PAY_USER.matcher(path)).matches() && method.equals("GET")) {
            BankServer.User user = bank.signedInUser(ex);
            Customer c = user == null ? null : guarded(ex, user, false);
            if (c != null) BankServer.send(ex, 200, "{\"userId\":" + BankServer.quote(c.billPayUserId) + "}");
        } else if ((m = SSO.matcher(path)).matches() && method.equals("GET")) {
            BankServer.User user = bank.signedInUser(ex);
            if (user == null) return true;
            String token = UUID.randomUUID().toString();
            webTokens.put(token, user);
            ex.getResponseHeaders().set("Location", "/billpay/web?token=" + token);
            ex.sendResponseHeaders(302, -1);
            ex.close();
        } else if (path.equals("/billpay/web") && method.equals("GET")) {
            Matcher token = Pattern.compile("token=([^&]+)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
            BankServer.User user = token.find() ? webTokens.get(token.group(1)) : null;
            if (user == null) {
                BankServer.error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The single sign-on is not valid.");
            } else {
                sendHtml(ex, webPage(customer(user)));
            }
        } else if (path.equals("/billpay/disclosure.html")) {
            sendHtml(ex, "<html><body><h1>Bill pay terms</h1><p>Payments are sent from your account on the date you choose.</p></body></html>");
        } else if (path.equals("/billpay/registration")) {
            registration(ex, method);
        } else if (path.equals("/billpay/registration/complete")) {
            sendHtml(ex, "<html><body><p>You are registered for bill pay.</p></body></html>");
        } else if (path.startsWith("/v1/billpay/")) {
            BankServer.User user = bank.signedInUser(ex);
            if (user == null) return true;
            if (path.equals("/v1/billpay/disclosure")) {
                disclosure(ex, customer(user), method);
                return true;
            }
            Customer c = guarded(ex, user, true);
            if (c == null) return true;
            String body = BankServer.read(ex.getRequestBody());
            if (path.equals("/v1/billpay/datachange") && method.equals("GET")) {
                BankServer.send(ex, 200, "{\"payeesChanged\":false}");
            } else if (path.equals("/v1/billpay/fundingaccounts") && method.equals("GET")) {
                fundingAccounts(ex, user);
            } else if (path.equals("/v1/billpay/businessdates") && method.equals("POST")) {
                businessDates(ex, body);
            } else if (path.equals("/v1/billpay/merchants") && method.equals("GET")) {
                merchants(ex, ex.getRequestURI().getQuery());
            } else if (path.equals("/v1/billpay/payees") && method.equals("POST")) {
                BankServer.send(ex, 200, "{\"payees\":[" + join(c.payees.values(), this::payeeJson) + "]}");
            } else if (path.equals("/v1/billpay/payees") && method.equals("PUT")) {
                savePayee(ex, c, body);
            } else if ((m = PAYEE.matcher(path)).matches()) {
                payee(ex, c, m.group(1), m.group(2), method, body);
            } else if (path.equals("/v1/billpay/payments") && method.equals("POST")) {
                schedule(ex, c, user, body, new Payment("BPP" + nextId.incrementAndGet(), BankServer.element(body, "payeeId")));
            } else if (path.equals("/v1/billpay/payments") && method.equals("PUT")) {
                Payment p = c.payments.get(String.valueOf(BankServer.element(body, "paymentId")));
                if (p == null || !p.status.equals("SCHEDULED")) notFound(ex, "payment " + BankServer.element(body, "paymentId"));
                else schedule(ex, c, user, body, p);
            } else if (path.equals("/v1/billpay/payments/search") && method.equals("POST")) {
                List<String> statuses = all(body, "status");
                List<Payment> found = new ArrayList<>();
                for (Payment p : c.payments.values()) if (statuses.contains(p.status)) found.add(p);
                found.sort((a, b) -> a.date.compareTo(b.date));
                BankServer.send(ex, 200, "{\"payments\":[" + join(found, p -> paymentJson(c, p)) + "]}");
            } else if ((m = PAYMENT.matcher(path)).matches() && (method.equals("GET") || method.equals("DELETE"))) {
                Payment p = c.payments.get(m.group(1));
                if (p == null) {
                    notFound(ex, "payment " + m.group(1));
                } else if (method.equals("DELETE") && !p.status.equals("SCHEDULED")) {
                    BankServer.error(ex, 409, "BP_PAYMENT_NOT_CANCELABLE", "USER_ERROR", "A " + p.status + " payment can't be canceled.");
                } else {
                    if (method.equals("DELETE")) {
                        p.status = "CANCELED";
                        if (p.billId != null) c.eBills.get(p.billId).status = "UNPAID";
                    }
                    BankServer.send(ex, 200, paymentJson(c, p));
                }
            } else if (path.equals("/v1/billpay/ebills") && method.equals("POST")) {
                eBills(ex, c, all(body, "id"));
            } else if ((m = EBILL.matcher(path)).matches() && method.equals("GET") && c.eBills.containsKey(m.group(1))) {
                BankServer.send(ex, 200, eBillJson(c, c.eBills.get(m.group(1))));
            } else {
                notFound(ex, method + " " + path);
            }
        } else {
            return false;
        }
        return true;
    }

    /** The customer if registered (and, when asked, past the disclosure); else answers the startup error and gives null. */
    private Customer guarded(HttpExchange ex, BankServer.User user, boolean disclosure) throws IOException {
        Customer c = customer(user);
        if (!c.registered) {
            BankServer.error(ex, 403, "BP_REGISTRATION_REQUIRED", "USER_ERROR", "You are not registered for bill pay.");
            return null;
        }
        if (disclosure && !c.disclosureAccepted) {
            BankServer.error(ex, 403, "BP_DISCLOSURE_REQUIRED", "USER_ERROR", "The bill pay terms have not been accepted.");
            return null;
        }
        return c;
    }

    private void disclosure(HttpExchange ex, Customer c, String method) throws IOException {
        if (method.equals("GET")) {
            BankServer.send(ex, 200, "{\"legalDisclosureUrl\":" + BankServer.quote(pageUrl(ex, "/billpay/disclosure.html"))
                    + ",\"disclosureId\":\"" + DISCLOSURE_ID + "\",\"disclosureType\":\"BILL_PAY_TERMS\",\"timestamp\":\"2024-01-01T00:00:00Z\""
                    + ",\"providerName\":\"Sample Bill Pay\"}");
        } else if (method.equals("POST") && DISCLOSURE_ID.equals(BankServer.element(BankServer.read(ex.getRequestBody()), "disclosureId"))) {
            c.disclosureAccepted = true;
            BankServer.send(ex, 200, "{}");
        } else {
            BankServer.error(ex, 400, "BP_INVALID_DISCLOSURE", "USER_ERROR", "Not the disclosure in force.");
        }
    }

    /** GET (signed in) shows the form with a one-time token; POST with the token registers and goes on to the completion page. */
    private void registration(HttpExchange ex, String method) throws IOException {
        if (method.equals("GET")) {
            BankServer.User user = bank.signedInUser(ex);
            if (user == null) return;
            String token = UUID.randomUUID().toString();
            registrationTokens.put(token, user);
            sendHtml(ex, "<html><body><form method=\"post\" action=\"/billpay/registration\">"
                    + "<input type=\"hidden\" name=\"token\" value=\"" + token + "\"/>"
                    + "<label><input type=\"checkbox\" name=\"agree\" value=\"yes\"/> I agree to the bill pay terms</label>"
                    + "<button type=\"submit\">Register</button></form></body></html>");
            return;
        }
        String form = BankServer.read(ex.getRequestBody());
        Matcher token = Pattern.compile("token=([^&]+)").matcher(form);
        BankServer.User user = token.find() ? registrationTokens.remove(token.group(1)) : null;
        if (user == null || !form.contains("agree=yes")) {
            BankServer.error(ex, 400, "BP_REGISTRATION_INCOMPLETE", "USER_ERROR", "The terms must be agreed to.");
            return;
        }
        customer(user).registered = true;
        ex.getResponseHeaders().set("Location", "/billpay/registration/complete");
        ex.sendResponseHeaders(303, -1);
        ex.close();
    }

    private void fundingAccounts(HttpExchange ex, BankServer.User user) throws IOException {
        List<String> json = new ArrayList<>();
        for (BankServer.Account a : user.accounts) {
            if (!a.category().equals("DEPOSIT")) continue;
            json.add("{\"fundingAccId\":" + BankServer.quote(a.accountId) + ",\"nickName\":" + BankServer.quote(a.nickName)
                    + ",\"providerAccountNumber\":\"*" + a.accountId.substring(Math.max(0, a.accountId.length() - 4))
                    + "\",\"isDefault\":" + json.isEmpty() + "}");
        }
        BankServer.send(ex, 200, "{\"fundingAccounts\":[" + String.join(",", json) + "]}");
    }

    /** The weekdays between the query's dates on which a payment can be sent, each arriving two weekdays later. */
    private void businessDates(HttpExchange ex, String body) throws IOException {
        LocalDate day = LocalDate.parse(BankServer.element(body, "startDate"));
        LocalDate end = LocalDate.parse(BankServer.element(body, "endDate"));
        List<String> json = new ArrayList<>();
        for (; !day.isAfter(end); day = day.plusDays(1)) {
            if (isBusinessDay(day)) {
                json.add("{\"paymentDate\":\"" + day + "\",\"expectedDeliveryDate\":\"" + addBusinessDays(day, 2) + "\"}");
            }
        }
        BankServer.send(ex, 200, "[" + String.join(",", json) + "]");
    }

    static boolean isBusinessDay(LocalDate day) {
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    static LocalDate addBusinessDays(LocalDate day, int days) {
        while (days > 0) {
            day = day.plusDays(1);
            if (isBusinessDay(day)) days--;
        }
        return day;
    }

    private void merchants(HttpExchange ex, String query) throws IOException {
        Matcher m = Pattern.compile("name=([^&]*)").matcher(query == null ? "" : query);
        String name = m.find() ? java.net.URLDecoder.decode(m.group(1), "UTF-8").toLowerCase() : "";
        List<String> found = new ArrayList<>();
        for (String merchant : MERCHANTS) {
            if (merchant.toLowerCase().contains(name)) found.add("{\"name\":" + BankServer.quote(merchant) + "}");
        }
        BankServer.send(ex, 200, "[" + String.join(",", found) + "]");
    }

    /** PUT of a payee: without an id it is added (a name and an account number needed), with one it is changed. */
    private void savePayee(HttpExchange ex, Customer c, String body) throws IOException {
        String id = BankServer.element(body, "payeeId");
        String name = BankServer.element(body, "payeeName");
        String accountNumber = BankServer.element(body, "payeeAccNumber");
        Payee payee = id == null ? null : c.payees.get(id);
        if (id != null && payee == null) {
            notFound(ex, "payee " + id);
        } else if (payee == null && (name == null || name.isEmpty() || accountNumber == null || !accountNumber.matches("[0-9A-Za-z-]{4,30}"))) {
            BankServer.error(ex, 400, "BP_INVALID_PAYEE", "USER_ERROR", "A payee needs a name and its account number.");
        } else {
            if (payee == null) payee = addPayee(c, name, accountNumber);
            if (name != null && !name.isEmpty()) payee.name = name;
            if (accountNumber != null && !accountNumber.isEmpty()) payee.accountNumber = accountNumber;
            String eBillStatus = BankServer.element(body, "eBillStatus");
            if (eBillStatus != null) payee.eBillStatus = eBillStatus;
            String billingCycle = BankServer.element(body, "billingCycle");
            if (billingCycle != null) payee.billingCycle = billingCycle;
            BankServer.send(ex, 200, payeeJson(payee));
        }
    }

    private void payee(HttpExchange ex, Customer c, String id, String part, String method, String body) throws IOException {
        Payee payee = c.payees.get(id);
        if (payee == null) {
            notFound(ex, "payee " + id);
        } else if (part == null && method.equals("GET")) {
            BankServer.send(ex, 200, "{\"payee\":" + payeeJson(payee) + "}");
        } else if (part == null && method.equals("DELETE")) {
            c.payees.remove(id);
            c.paymentRules.remove(id);
            for (Payment p : c.payments.values()) if (p.payeeId.equals(id) && p.status.equals("SCHEDULED")) p.status = "CANCELED";
            BankServer.send(ex, 200, "{}");
        } else if ("payments".equals(part) && method.equals("GET")) {
            List<Payment> history = new ArrayList<>();
            for (Payment p : c.payments.values()) if (p.payeeId.equals(id)) history.add(p);
            history.sort((a, b) -> b.date.compareTo(a.date));
            BankServer.send(ex, 200, "[" + join(history, p -> "{\"paymentId\":" + BankServer.quote(p.id) + ",\"amount\":\""
                    + BankServer.cents(p.amount) + "\",\"status\":\"" + p.status + "\",\"paymentDate\":\"" + p.date + "\"}") + "]");
        } else if ("expeditedoptions".equals(part) && method.equals("GET")) {
            LocalDate next = LocalDate.now();
            while (!isBusinessDay(next)) next = next.plusDays(1);
            BankServer.send(ex, 200, "{\"paymentOptions\":[{\"method\":\"Expedited electronic\",\"fee\":\"$9.95\",\"paymentDate\":\""
                    + display(next) + "\",\"deliveryDate\":\"" + display(addBusinessDays(next, 1)) + "\",\"optionValue\":\"EXPEDITED_ELECTRONIC\"}]}");
        } else if ("ebills".equals(part) && method.equals("DELETE")) {
            payee.eBillStatus = "INACTIVE";
            BankServer.send(ex, 200, payeeJson(payee));
        } else if ("paymentrules".equals(part)) {
            paymentRules(ex, c, payee, method, body);
        } else {
            notFound(ex, method + " payee " + id + " " + part);
        }
    }

    /** A payee's automatic payment rule: GET it (none: an empty list), POST a new one, PUT a change. */
    private void paymentRules(HttpExchange ex, Customer c, Payee payee, String method, String body) throws IOException {
        String rule = c.paymentRules.get(payee.id);
        if (method.equals("GET")) {
            BankServer.send(ex, 200, "{\"rules\":[" + (rule == null ? "" : rule) + "]}");
        } else if ((method.equals("POST") && rule == null) || (method.equals("PUT") && rule != null)) {
            String type = BankServer.element(body, "ruleType");
            String account = BankServer.element(body, "fundingAccountId");
            long amount = BankServer.amountCents(String.valueOf(BankServer.element(body, "amount")));
            boolean eBillRule = "EBILL".equals(type);
            if (account == null || (!eBillRule && !"RECURRING".equals(type)) || (!eBillRule && amount <= 0)
                    || (eBillRule && !payee.eBillStatus.equals("ACTIVE"))) {
                BankServer.error(ex, 400, "BP_INVALID_RULE", "USER_ERROR", "The automatic payment is not complete.");
                return;
            }
            StringBuilder json = new StringBuilder("{\"ruleId\":" + BankServer.quote(payee.id + "-R") + ",\"payeeId\":" + BankServer.quote(payee.id));
            for (String name : new String[]{"ruleType", "fundingAccountId", "amount", "amountType", "frequency", "startDate",
                    "endType", "endDate", "paymentCount", "priorDays", "email"}) {
                String value = BankServer.element(body, name);
                if (value != null) json.append(",\"").append(name).append("\":").append(BankServer.quote(value));
            }
            c.paymentRules.put(payee.id, json.append('}').toString());
            BankServer.send(ex, 200, c.paymentRules.get(payee.id));
        } else {
            BankServer.error(ex, 409, "BP_RULE_CONFLICT", "USER_ERROR", "The payee has " + (rule == null ? "no" : "an") + " automatic payment.");
        }
    }

    /** Schedules (or changes) a payment from one of the user's deposit accounts to a payee, on a business day from today on. */
    private void schedule(HttpExchange ex, Customer c, BankServer.User user, String body, Payment p) throws IOException {
        String account = BankServer.element(body, "fundingAccountId");
        long amount = BankServer.amountCents(String.valueOf(BankServer.element(body, "amount")).replaceAll("[$,]", ""));
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(BankServer.element(body, "paymentDate")));
        } catch (RuntimeException e) {
            date = null;
        }
        String billId = BankServer.element(body, "billId");
        EBill bill = billId == null ? null : c.eBills.get(billId);
        if (!c.payees.containsKey(p.payeeId)) {
            BankServer.error(ex, 400, "BP_INVALID_PAYEE", "USER_ERROR", "No payee " + p.payeeId);
        } else if (user.accounts.stream().noneMatch(a -> a.accountId.equals(account) && a.category().equals("DEPOSIT"))) {
            BankServer.error(ex, 400, "BP_INVALID_ACCOUNT", "USER_ERROR", "Payments can't be made from account " + account);
        } else if (amount <= 0) {
            BankServer.error(ex, 400, "BP_INVALID_AMOUNT", "USER_ERROR", "The amount must be more than 0.00.");
        } else if (date == null || date.isBefore(LocalDate.now()) || !isBusinessDay(date)) {
            BankServer.error(ex, 400, "BP_INVALID_DATE", "USER_ERROR", "Payments are sent on a business day from today on.");
        } else if (billId != null && (bill == null || !bill.payeeId.equals(p.payeeId) || !bill.status.equals("UNPAID"))) {
            BankServer.error(ex, 400, "BP_INVALID_BILL", "USER_ERROR", "No unpaid eBill " + billId);
        } else {
            p.fundingAccountId = account;
            p.amount = amount;
            p.date = date;
            p.memo = BankServer.element(body, "memo");
            String deliveryMethod = BankServer.element(body, "deliveryMethod");
            if (deliveryMethod != null) p.deliveryMethod = deliveryMethod;
            if (bill != null) {
                p.billId = billId;
                bill.status = "PAID";
            }
            c.payments.put(p.id, p);
            BankServer.send(ex, 200, paymentJson(c, p));
        }
    }

    /** The latest eBill of each payee named, or with none named every unpaid eBill. */
    private void eBills(HttpExchange ex, Customer c, List<String> payeeIds) throws IOException {
        Map<String, EBill> found = new LinkedHashMap<>();
        for (EBill bill : c.eBills.values()) {
            if (!c.payees.containsKey(bill.payeeId)) continue;
            if (payeeIds.isEmpty() && bill.status.equals("UNPAID")) {
                found.put(bill.id, bill);
            } else if (payeeIds.contains(bill.payeeId) && (!found.containsKey(bill.payeeId)
                    || found.get(bill.payeeId).receivedDate.isBefore(bill.receivedDate))) {
                found.put(bill.payeeId, bill);
            }
        }
        BankServer.send(ex, 200, "{\"eBills\":[" + join(found.values(), b -> eBillJson(c, b)) + "]}");
    }

    /**
     * The web bill-pay page: the customer's payees, and buttons that reach the phone through the
     * app's bridge (ContactsReader, PickContact, PrintHtml), whose answers come back to the page's
     * callbacks.
     */
    private String webPage(Customer c) {
        StringBuilder payees = new StringBuilder();
        for (Payee p : c.payees.values()) payees.append("<li>").append(p.name).append(" (").append(p.accountNumber).append(")</li>");
        return "<html><body><h1>Pay bills</h1><ul id=\"payees\">" + payees + "</ul>"
                + "<button onclick=\"ContactsReader.authorizeGetContacts('onContactsAuthorized')\">Pay a person from my contacts</button>"
                + "<button onclick=\"PickContact.pickContact('onContactPicked')\">Pick a contact</button>"
                + "<button onclick=\"PrintHtml.printHtml(document.documentElement.outerHTML, 'Payees', 'onPrinted')\">Print</button>"
                + "<p id=\"status\"></p><script>"
                + "function show(text) { document.getElementById('status').textContent = text; }"
                + "function onContactsAuthorized(status) { show(status == 'authorized' ? ContactsReader.getContacts() : status); }"
                + "function onContactPicked(contact) { show(contact ? contact.firstName + ' ' + contact.lastName : ''); }"
                + "function onPrinted(done) { show(done ? 'Printed' : ''); }"
                + "</script></body></html>";
    }

    private String payeeJson(Payee p) {
        return "{\"payeeId\":" + BankServer.quote(p.id) + ",\"payeeName\":" + BankServer.quote(p.name) + ",\"payeeAccNumber\":"
                + BankServer.quote(p.accountNumber) + ",\"eBillStatus\":\"" + p.eBillStatus + "\""
                + (p.billingCycle == null ? "" : ",\"billingCycle\":" + BankServer.quote(p.billingCycle)) + "}";
    }

    private static String paymentJson(Customer c, Payment p) {
        Payee payee = c.payees.get(p.payeeId);
        return "{\"paymentId\":" + BankServer.quote(p.id) + ",\"payeeId\":" + BankServer.quote(p.payeeId) + ",\"payeeName\":"
                + BankServer.quote(payee == null ? "" : payee.name) + ",\"fundingAccountId\":" + BankServer.quote(p.fundingAccountId)
                + ",\"amount\":\"" + BankServer.cents(p.amount) + "\",\"paymentDate\":\"" + p.date + "\",\"status\":\"" + p.status
                + "\",\"deliveryMethod\":\"" + p.deliveryMethod + "\"" + (p.memo == null ? "" : ",\"memo\":" + BankServer.quote(p.memo))
                + (p.billId == null ? "" : ",\"billId\":" + BankServer.quote(p.billId)) + "}";
    }

    private static String eBillJson(Customer c, EBill b) {
        return "{\"billId\":" + BankServer.quote(b.id) + ",\"payeeId\":" + BankServer.quote(b.payeeId) + ",\"payeeName\":"
                + BankServer.quote(c.payees.get(b.payeeId).name) + ",\"paymentStatus\":\"" + b.status + "\",\"dueAmount\":\""
                + BankServer.cents(b.dueAmount) + "\",\"minDueAmount\":\"" + BankServer.cents(b.minDueAmount) + "\",\"balanceAmount\":\""
                + BankServer.cents(b.dueAmount) + "\",\"dueDate\":\"" + b.dueDate + "\",\"receivedDate\":\"" + b.receivedDate + "\"}";
    }

    private static String display(LocalDate day) {
        return day.format(java.time.format.DateTimeFormatter.ofPattern("MMM dd, yyyy", java.util.Locale.US));
    }

    private static <T> String join(Iterable<T> items, java.util.function.Function<T, String> json) {
        List<String> parts = new ArrayList<>();
        for (T item : items) parts.add(json.apply(item));
        return String.join(",", parts);
    }

    /** The texts of every element with this local name. */
    private static List<String> all(String xml, String name) {
        List<String> values = new ArrayList<>();
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?" + name + ">").matcher(xml);
        while (m.find()) values.add(m.group(1).trim());
        return values;
    }

    private static String pageUrl(HttpExchange ex, String path) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + path;
    }

    private static void notFound(HttpExchange ex, String what) throws IOException {
        BankServer.error(ex, 404, "NOT_FOUND", "USER_ERROR", "No " + what);
    }

    static void sendHtml(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html");
        ex.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
