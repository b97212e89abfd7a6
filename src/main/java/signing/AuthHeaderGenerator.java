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

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a gateway request the OAuth 1.0 way (HMAC-SHA1 over the method, the URL and the sorted
 * oauth and query parameters, keyed with the consumer secret and the token secret) and returns its
 * Authorization header. Method types: 1 POST, 3 DELETE, 4 PUT, any other GET.
 */
public final class AuthHeaderGenerator {

    private static final SecureRandom random = new SecureRandom();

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
