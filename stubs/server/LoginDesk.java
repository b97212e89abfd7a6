// Stand-in for the bank gateway's sign-in services beyond the password check: out-of-band (MFA) challenges,
// sign-in refusals (locked, must change the password, legacy user), password change, the institution's
// sign-up and conversion pages, the logout offers and the answers to post-login disclosures.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The sign-in desk of {@link BankServer}. A user whose signInStep is MFA gets an out-of-band
 * challenge instead of a session: POST /v5/fis/{fiid}/oob sends a code to one of the user's phones
 * (idType is its position) or to a new mobile number (a contactInfo), the phone confirms it at
 * GET /oob/confirm?code=..., and the sign-in's
 * poll (the sign-in request again, without credentials, under the same intuit_sessionid) then gets
 * the session. LOCKED, MUST_CHANGE_PASSWORD and LEGACY users are refused at the client credentials
 * with AUTH_10010, AUTH_10020 and AUTH_10030, an expired temporary password with AUTH_10050 (AUTH_10060
 * for a legacy login);
 * a BUSINESS user's sign-in with a password on the multi-user login page is refused with AUTH_10083 whatever the password
 * (the app signs in as the consumer first), and the app's sign-in again right after it, the business user's, has its
 * password checked (signsInAsConsumer);
 * a NO_MFA user (no second factor) gets them when the app asks again with the login's credentials
 * attached (the first ask is refused with AUTH_10070); every sign-in is refused during maintenance (27119), from a phone
 * whose clock is off by more than five minutes (AUTH_10080) and when the app or the phone's system
 * must be updated first (30045, 30046). A user who must change the password may do so with
 * the state handle of that sign-in (POST /v1/fis/{fiid}/changepassword). /register and
 * /conversion are the institution's web pages (GET the form, POST it), and
 * GET /v1/fis/{fiid}/customers/{id}/messages?location=MOBILE_LOGOUT answers the logout offer.
 * PUT /v1/fis/{fiid}/ficustomers/{id}/disclosures/{type} records the customer's answer to a
 * post-login disclosure. POST /v1/fis/{fiid}/customers/{id}/alternatecredentials enrols a device's
 * biometric login (XML alternateCredential: type, channel, device and the consumer key, which must
 * be client credentials of the customer's session) and issues its value; DELETE .../{credentialId}
 * removes one; both answer the customer's credentials ({"list": [...]}). The sign-in request with
 * a credential's type and value instead of a password signs its customer in.
 */
public final class LoginDesk implements BankServer.Desk {

    /** A sign-in waiting for its out-of-band code to be confirmed. */
    static final class Challenge {
        final BankServer.User user;
        final String sessionId;
        boolean confirmed;

        Challenge(BankServer.User user, String sessionId) {
            this.user = user;
            this.sessionId = sessionId;
        }
    }

    private static final Pattern OOB = Pattern.compile("/v5/fis/([^/]+)/oob");
    private static final Pattern CHANGE_PASSWORD = Pattern.compile("/v1/fis/([^/]+)/changepassword");
    private static final Pattern MESSAGES = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/messages");
    private static final Pattern DISCLOSURE = Pattern.compile("/v1/fis/([^/]+)/ficustomers/([^/]+)/disclosures/([^/]+)");
    private static final Pattern ALTERNATE_CREDENTIALS = Pattern.compile("/v1/fis/([^/]+)/customers/([^/]+)/alternatecredentials(?:/([^/]+))?");

    /** A device's biometric login: the value it signs in with, issued at enrolment. */
    public static final class AlternateCredential {
        public final BankServer.User user;
        public final String id = UUID.randomUUID().toString();
        public final String value = UUID.randomUUID().toString();
        public final String type;
        public final String device;

        AlternateCredential(BankServer.User user, String type, String device) {
            this.user = user;
            this.type = type;
            this.device = device;
        }
    }

    private final BankServer bank;
    private final Random random = new Random();
    /** Open challenges by the state handle their sign-in got, and by the sign-in's session id. */
    private final Map<String, Challenge> challengesByHandle = new ConcurrentHashMap<>();
    private final Map<String, Challenge> challengesBySession = new ConcurrentHashMap<>();
    /** The state handles of the sign-ins of users without a second factor that were asked for their credentials. */
    private final java.util.Set<String> credentialsAsked = ConcurrentHashMap.newKeySet();
    /** Business users whose next sign-in with a password is the business user's: the app's again after AUTH_10083. */
    private final java.util.Set<BankServer.User> businessSignIns = ConcurrentHashMap.newKeySet();
    /** Users who must change the password, by the state handle of the refused sign-in. */
    private final Map<String, BankServer.User> passwordChanges = new ConcurrentHashMap<>();
    /** The customers' answers to the post-login disclosures (ESIGN, TCPA or REJECT_DISCLOSURE), by customer id. */
    public final Map<String, java.util.List<String>> disclosureAnswers = new ConcurrentHashMap<>();
    /** The biometric logins enrolled, of all customers. */
    public final java.util.List<AlternateCredential> alternateCredentials = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Whether online banking is down for maintenance: sign-ins are refused (27119). */
    public boolean maintenance;
    /** "APP" or "OS" when the bank no longer serves this app's or the phone's version: sign-ins are refused (30045, 30046); null for neither. */
    public String updateRequired;
    /** The offer shown to a customer who logs out (HTML); null for none. */
    public String logoutOffer = "<h1>Save more</h1><p>Open a savings account and earn 4.5% APY.</p>";

    LoginDesk(BankServer bank) {
        this.bank = bank;
    }

    @Override
    public boolean handles(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        if ((m = OOB.matcher(path)).matches() && method.equals("POST") && bank.knownFi(m.group(1))) {
            sendCode(ex);
        } else if (path.equals("/oob/confirm") && method.equals("GET")) {
            confirm(ex, query(ex).get("code"));
        } else if ((m = CHANGE_PASSWORD.matcher(path)).matches() && method.equals("POST") && bank.knownFi(m.group(1))) {
            changePassword(ex);
        } else if ((m = MESSAGES.matcher(path)).matches() && method.equals("GET")) {
            if (bank.pathUser(ex, m.group(1), m.group(2)) == null) return true;
            String location = query(ex).get("location");
            BankServer.send(ex, 200, "{\"messages\":[" + ("MOBILE_LOGOUT".equals(location) && logoutOffer != null
                    ? "{\"messageId\":\"logout-offer\",\"location\":\"MOBILE_LOGOUT\",\"content\":" + BankServer.quote(logoutOffer) + "}" : "") + "]}");
        } else if ((m = DISCLOSURE.matcher(path)).matches() && method.equals("PUT")) {
            BankServer.User user = bank.pathUser(ex, m.group(1), m.group(2));
            if (user == null) return true;
            disclosureAnswers.computeIfAbsent(user.fiCustomerId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(m.group(3));
            user.disclosuresToAccept.remove(m.group(3));
            BankServer.sendXml(ex, 200, "");
        } else if ((m = ALTERNATE_CREDENTIALS.matcher(path)).matches() && (method.equals("POST") || method.equals("DELETE"))) {
            BankServer.User user = bank.pathUser(ex, m.group(1), m.group(2));
            if (user != null) alternateCredentials(ex, user, method.equals("POST") ? BankServer.read(ex.getRequestBody()) : null, m.group(3));
        } else if (path.equals("/register") || path.equals("/conversion")) {
            page(ex, path, method.equals("POST") ? form(BankServer.read(ex.getRequestBody())) : null);
        } else {
            return false;
        }
        return true;
    }

    /** The user's profile statuses: the disclosures still to accept. */
    String profileStatuses(BankServer.User user) {
        StringBuilder json = new StringBuilder();
        for (String type : user.disclosuresToAccept) {
            json.append(json.length() > 0 ? "," : "").append("{\"type\":\"").append(type).append("\",\"status\":{\"reason\":\"PENDING\"}}");
        }
        return json.toString();
    }

    /** An MFA user's sign-in gets a challenge (no session yet): the numbers on file, masked, and a state handle. */
    boolean challenges(HttpExchange ex, BankServer.User user) throws IOException {
        if (!"MFA".equals(user.signInStep)) return false;
        Challenge challenge = new Challenge(user, ex.getRequestHeaders().getFirst("intuit_sessionid"));
        String stateHandle = UUID.randomUUID().toString();
        challengesByHandle.put(stateHandle, challenge);
        if (challenge.sessionId != null) challengesBySession.put(challenge.sessionId, challenge);
        ex.getResponseHeaders().add("intuit_ifs_statehandle", stateHandle);
        StringBuilder numbers = new StringBuilder();
        for (String phone : user.phoneNumbers) {
            numbers.append(numbers.length() > 0 ? "," : "").append(BankServer.quote("***-***-" + phone.substring(Math.max(0, phone.length() - 4))));
        }
        answerChallenge(ex, user, "SECONDARY_AUTHENTICATION_REQUIRED", numbers.toString());
        return true;
    }

    private static void answerChallenge(HttpExchange ex, BankServer.User user, String status, String numbers) throws IOException {
        BankServer.send(ex, 200, "{\"accessToken\":\"\",\"accessTokenSecret\":\"\",\"fiCustomerId\":\"" + user.fiCustomerId
                + "\",\"mfa\":{\"mfaType\":\"SECONDARY_AUTHENTICATION\",\"mfaStatus\":\"" + status
                + "\",\"displayNumbers\":[" + numbers + "]}}");
    }

    /**
     * The sign-in request without a user name: a biometric login's credential, or the poll of an
     * open challenge, answered with the session once confirmed.
     */
    void authTokenWithoutPassword(HttpExchange ex, String body) throws IOException {
        String value = BankServer.element(body, "value");
        if (value != null) {
            for (AlternateCredential credential : alternateCredentials) {
                if (credential.value.equals(value) && credential.type.equals(BankServer.element(body, "type"))) {
                    bank.signedIn(ex, credential.user);
                    return;
                }
            }
            BankServer.error(ex, 401, "AUTH_10040", "USER_ERROR", "This biometric login is no longer valid.");
            return;
        }
        String sessionId = ex.getRequestHeaders().getFirst("intuit_sessionid");
        Challenge challenge = sessionId == null ? null : challengesBySession.get(sessionId);
        if (challenge == null) {
            BankServer.error(ex, 401, "AUTH_10001", "USER_ERROR", "The username or password is not correct.");
        } else if (challenge.confirmed) {
            challengesBySession.remove(sessionId);
            bank.signedIn(ex, challenge.user);
        } else {
            answerChallenge(ex, challenge.user, "PENDING", "");
        }
    }

    /** Enrols (body given) or removes (credentialId given) a biometric login of the user; answers the user's credentials. */
    private void alternateCredentials(HttpExchange ex, BankServer.User user, String body, String credentialId) throws IOException {
        if (body != null) {
            String type = BankServer.element(body, "type");
            if (type == null || bank.sessions.get(String.valueOf(BankServer.element(body, "consumerKey"))) != user) {
                BankServer.error(ex, 400, "25140", "USER_ERROR", "This device can't be enrolled.");
                return;
            }
            alternateCredentials.add(new AlternateCredential(user, type, BankServer.element(body, "device")));
        } else if (!alternateCredentials.removeIf(c -> c.user == user && c.id.equals(credentialId))) {
            BankServer.error(ex, 404, "25141", "USER_ERROR", "No such biometric login.");
            return;
        }
        StringBuilder json = new StringBuilder();
        for (AlternateCredential c : alternateCredentials) {
            if (c.user != user) continue;
            json.append(json.length() > 0 ? "," : "").append("{\"id\":").append(BankServer.quote(c.id)).append(",\"type\":")
                    .append(BankServer.quote(c.type)).append(",\"channel\":\"MOBILE_APP\",\"device\":").append(BankServer.quote(String.valueOf(c.device)))
                    .append(",\"value\":").append(BankServer.quote(c.value)).append('}');
        }
        BankServer.send(ex, 200, "{\"list\":[" + json + "]}");
    }

    /** Sends a new code to the phone at the position idType of the challenged user's numbers, or to a new mobile number. */
    private void sendCode(HttpExchange ex) throws IOException {
        String stateHandle = ex.getRequestHeaders().getFirst("intuit_ifs_statehandle");
        Challenge challenge = stateHandle == null ? null : challengesByHandle.get(stateHandle);
        String body = BankServer.read(ex.getRequestBody());
        int phone;
        try {
            phone = Integer.parseInt(String.valueOf(BankServer.element(body, "idType")));
        } catch (NumberFormatException e) {
            phone = -1;
        }
        // A new destination (add channel) is a mobile number of ten digits; it joins the user's numbers.
        String newNumber = BankServer.element(body, "protocol") == null ? null : String.valueOf(BankServer.element(body, "contactInfo")).replaceAll("\\D", "");
        if (challenge != null && newNumber != null && newNumber.length() == 10) {
            challenge.user.phoneNumbers.add(newNumber);
            phone = challenge.user.phoneNumbers.size() - 1;
        }
        if (challenge == null) {
            BankServer.error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
        } else if (phone < 0 || phone >= challenge.user.phoneNumbers.size()) {
            BankServer.error(ex, 400, "MFA_NO_DESTINATION", "USER_ERROR", "No such phone number.");
        } else {
            challenge.user.oobCode = String.format("%06d", random.nextInt(1_000_000));
            BankServer.send(ex, 200, "{\"status\":\"SENT\"}");
        }
    }

    /** The link in the code's message: confirms the open challenge or payment check whose user was sent this code. */
    private void confirm(HttpExchange ex, String code) throws IOException {
        for (Challenge challenge : challengesByHandle.values()) {
            if (code != null && code.equals(challenge.user.oobCode)) {
                challenge.user.oobCode = null;
                challenge.confirmed = true;
                sendPage(ex, 200, "<p>Thank you. You may go on in the app.</p>");
                return;
            }
        }
        for (String[] check : bank.p2pChecks.values()) {
            if (code != null && code.equals(check[4])) {
                check[4] = "VERIFIED";
                sendPage(ex, 200, "<p>Thank you. Your payment may go on in the app.</p>");
                return;
            }
        }
        sendPage(ex, 404, "<p>This code is not valid.</p>");
    }

    /**
     * Whether a sign-in with a password is a BUSINESS user's as the consumer on the multi-user login page, which the bank
     * refuses with AUTH_10083 before it checks the password: the app, which signs in with a password as the consumer, keeps
     * the consumer it had saved and signs in again as the business user, and that sign-in is not.
     */
    boolean signsInAsConsumer(BankServer.User user) {
        return bank.multiUser && "BUSINESS".equals(user.signInStep) && !businessSignIns.remove(user) && businessSignIns.add(user);
    }

    /** The refusal of a sign-in whose user must first do something else; true when refused. */
    boolean refuses(HttpExchange ex, BankServer.User user, String stateHandle) throws IOException {
        int status = 403;
        String type = "USER_ERROR";
        String code;
        String message;
        String timestamp = oauthParameter(ex, "oauth_timestamp");
        if (maintenance) {
            status = 500;
            type = "SYSTEM_ERROR";
            code = "27119";
            message = "Online banking is down for maintenance.";
        } else if (timestamp != null && Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) > 300) {
            status = 401;
            type = "SYSTEM_ERROR";
            code = "AUTH_10080";
            message = "The phone's clock is not set right.";
        } else if ("NO_MFA".equals(user.signInStep) && credentialsAsked.add(stateHandle)) {
            // no second factor on file: the app is to ask again with the login's credentials attached (which the
            // OAuth header it signs leaves out), under the same state handle
            bank.stateHandles.put(stateHandle, user);
            BankServer.error(ex, 401, "AUTH_10070", "USER_ERROR", "Sign in again with your password.");
            return true;
        } else if (updateRequired != null) {
            code = updateRequired.equals("OS") ? "30046" : "30045";
            message = "This version is no longer supported.";
        } else if ("LOCKED".equals(user.signInStep)) {
            code = "AUTH_10010";
            message = "Your login is locked.";
        } else if ("MUST_CHANGE_PASSWORD".equals(user.signInStep)) {
            code = "AUTH_10020";
            message = "You must change your password.";
            passwordChanges.put(stateHandle, user);
        } else if ("TEMPORARY_PASSWORD_EXPIRED".equals(user.signInStep) || "LEGACY_TEMPORARY_PASSWORD_EXPIRED".equals(user.signInStep)) {
            code = user.signInStep.startsWith("LEGACY") ? "AUTH_10060" : "AUTH_10050";
            message = "Your temporary password has expired.";
        } else if ("LEGACY".equals(user.signInStep)) {
            code = "AUTH_10030";
            message = "Your login must be converted first.";
        } else {
            return false;
        }
        bank.sessions.values().removeIf(u -> u == user);
        BankServer.error(ex, status, code, type, message);
        return true;
    }

    /** XML changePassword: userId, newPassword and confirmPassword, under the refused sign-in's state handle. */
    private void changePassword(HttpExchange ex) throws IOException {
        String stateHandle = ex.getRequestHeaders().getFirst("intuit_ifs_statehandle");
        BankServer.User user = stateHandle == null ? null : passwordChanges.get(stateHandle);
        String body = BankServer.read(ex.getRequestBody());
        String userId = BankServer.element(body, "userId");
        String password = BankServer.element(body, "newPassword");
        if (user == null || userId != null && !userId.equalsIgnoreCase(user.userName)) {
            BankServer.error(ex, 401, "AUTH_10401", "SYSTEM_ERROR", "The session is not valid.");
        } else if (password == null || password.isEmpty() || !password.equals(BankServer.element(body, "confirmPassword"))
                || password.equals(user.password)) {
            BankServer.error(ex, 400, "AUTH_10021", "USER_ERROR", "The new password is not valid.");
        } else {
            passwordChanges.remove(stateHandle);
            user.password = password;
            user.signInStep = null;
            BankServer.send(ex, 200, "{\"status\":\"OK\"}");
        }
    }

    /**
     * The institution's pages. /register opens a login (userName, password, firstName, lastName);
     * /conversion gives a legacy user (userName, old password) the new password.
     */
    private void page(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        String title = path.equals("/register") ? "Sign up" : "Convert your login";
        if (form == null) {
            sendPage(ex, 200, "<h1>" + title + "</h1><form method=\"post\"><input name=\"userName\"><input name=\"password\" type=\"password\">"
                    + (path.equals("/conversion") ? "<input name=\"newPassword\" type=\"password\">" : "")
                    + (path.equals("/register") ? "<input name=\"firstName\"><input name=\"lastName\">" : "")
                    + "<button>" + title + "</button></form>");
            return;
        }
        String userName = form.getOrDefault("userName", "").trim();
        String password = form.getOrDefault("password", "");
        BankServer.User user = bank.users.get(userName.toLowerCase());
        if (path.equals("/register") && user == null && !userName.isEmpty() && !password.isEmpty()) {
            bank.addUser(new BankServer.User(userName, password, String.valueOf(100001 + bank.users.size()),
                    form.getOrDefault("firstName", ""), form.getOrDefault("lastName", "")));
        } else if (path.equals("/conversion") && user != null && "LEGACY".equals(user.signInStep)
                && user.password.equals(password) && !form.getOrDefault("newPassword", "").isEmpty()) {
            user.password = form.get("newPassword");
            user.signInStep = null;
        } else {
            sendPage(ex, 400, "<p>" + title + " did not work. Please check your entries.</p>");
            return;
        }
        sendPage(ex, 200, "<p>Done. You may now sign in to the app.</p>");
    }

    private static void sendPage(HttpExchange ex, int status, String html) throws IOException {
        byte[] bytes = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A parameter of the request's OAuth Authorization header (the client credentials request's), or null. */
    private static String oauthParameter(HttpExchange ex, String name) {
        Matcher m = Pattern.compile("[ ,]" + name + "=\"([^\"]*)\"").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
        return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : null;
    }

    private static Map<String, String> query(HttpExchange ex) {
        return form(String.valueOf(ex.getRequestURI().getRawQuery()));
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
