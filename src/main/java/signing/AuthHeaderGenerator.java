package signing;

import android.net.Uri;
import android.util.Base64;

import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import net.oauth.OAuth;
import net.oauth.OAuthMessage;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a gateway request the OAuth 1.0 way (HMAC-SHA1 over the method, the URL and the sorted
 * oauth and query parameters, keyed with the consumer secret and the token secret) and returns its
 * Authorization header. Method types: 1 POST, 3 DELETE, 4 PUT, any other GET.
 */
public final class AuthHeaderGenerator {

    private static final SecureRandom random = new SecureRandom();

    /** The app token and realm of the sign-in service, and the consumer key of the client-credential exchange. */
    public static String appToken = "";
    public static String realm = "";
    public static String consumerKey = "";

    public static String generateNonce() {
        return Long.toHexString(random.nextLong());
    }

    /** Adds the access token and verifier to the parameters to be signed, when there are ones. */
    public static void prepareParameters(String token, String verifier, Map<String, String> params) {
        if (token != null) {
            params.put("oauth_token", token);
        }
        if (verifier != null) {
            params.put("oauth_verifier", verifier);
        }
    }

    /** Adds the one-time passcode of a TOTP token to the sign-in parameters, when one was entered. */
    public static void addTotpParameters(String tokenId, String passcode, Map<String, String> params) {
        if (tokenId != null && passcode != null) {
            params.put("xoauth_totp_token_id", tokenId);
            params.put("xoauth_totp_passcode", passcode);
        }
    }

    /**
     * The OAuth signature of a message sent with the given method, by the signature method named in
     * its parameters (HMAC-SHA1 or HMAC-SHA256); a query string of its URL is signed among the parameters.
     */
    public static String generateSignature(String method, OAuthMessage message, String consumerSecret, String tokenSecret)
            throws java.io.IOException, net.oauth.OAuthProblemException {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> param : message.getParameters()) {
            signed.put(param.getKey(), param.getValue());
        }
        String url = message.URL;
        if (url.contains("?")) {
            for (Map.Entry<String, String> param : OAuth.decodeForm(url.substring(url.indexOf('?') + 1))) {
                signed.put(param.getKey(), param.getValue());
            }
            url = url.substring(0, url.indexOf('?'));
        }
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> param : signed.entrySet()) {
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(OAuth.percentEncode(param.getKey())).append('=').append(OAuth.percentEncode(param.getValue()));
        }
        String base = method + "&" + OAuth.percentEncode(url) + "&" + OAuth.percentEncode(params.toString());
        String key = OAuth.percentEncode(consumerSecret) + "&" + OAuth.percentEncode(tokenSecret);
        String algorithm = "HMAC-SHA256".equals(signed.get("oauth_signature_method")) ? "HmacSHA256" : "HmacSHA1";
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
            return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new net.oauth.OAuthProblemException("signature_method_rejected");
        }
    }

    public static String generate(String consumerKey, String consumerSecret, String token, String tokenSecret,
            int methodType, String url) throws GWSecurityException {
        String method;
        switch (methodType) {
            case 1:
                method = "POST";
                break;
            case 3:
                method = "DELETE";
                break;
            case 4:
                method = "PUT";
                break;
            default:
                method = "GET";
        }
        Uri uri = Uri.parse(url);
        TreeMap<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", consumerKey == null ? "" : consumerKey);
        oauth.put("oauth_nonce", Long.toHexString(random.nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        oauth.put("oauth_version", "1.0");
        if (token != null) {
            oauth.put("oauth_token", token);
        }
        TreeMap<String, String> signed = new TreeMap<>(oauth);
        for (String name : uri.getQueryParameterNames()) {
            signed.put(name, uri.getQueryParameter(name));
        }
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> param : signed.entrySet()) {
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        String baseUrl = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String base = method + "&" + encode(baseUrl) + "&" + encode(params.toString());
        String key = encode(consumerSecret == null ? "" : consumerSecret) + "&" + encode(tokenSecret == null ? "" : tokenSecret);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            oauth.put("oauth_signature", Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new GWSecurityException(e);
        }
        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> param : oauth.entrySet()) {
            if (header.length() > 6) {
                header.append(", ");
            }
            header.append(param.getKey()).append("=\"").append(encode(param.getValue())).append('"');
        }
        return header.toString();
    }

    /** RFC 3986 percent-encoding, as OAuth requires. */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
