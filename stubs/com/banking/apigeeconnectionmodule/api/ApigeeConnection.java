// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import di.com.commonmodule.datacontainers.Transaction;
import di.com.commonmodule.datacontainers.WearBalance;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Makes the quick balance calls (token, accounts, transactions, sort order) over HTTP and hands
 * the outcome to the given callback on the main thread. A call returns FAILURE at once when it
 * cannot be sent; answers: 200 data, 204 none, 401/403 refused, 404 nothing found, 5xx server
 * down, a timeout is a delayed response. Accounts come as {"accounts": [...]}, transactions as
 * {"transactions": [...]}, the token as {"access_token": "..."}.
 */
public final class ApigeeConnection {

    public enum ReturnType { SUCCESS, FAILURE }

    public enum ErrorType {
        SUCCESS, GENERIC_ERROR, DELAYED_RESPONSE, UNAUTHORIZED_ACCESS, FORBIDDEN_ACCESS, SERVER_DOWN, NO_ACCOUNTS, NO_TRANSACTIONS
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String endpoint;
    private final String mode;
    private final OkHttpClient client = new OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build();

    private ApigeeConnection(String endpoint, String mode) {
        this.endpoint = endpoint;
        this.mode = mode;
    }

    public static ApigeeConnection getConnection(Context context, String mode) {
        return new ApigeeConnection(null, mode);
    }

    public static ApigeeConnection getConnection(String endpoint, String mode) {
        return new ApigeeConnection(endpoint, mode);
    }

    public ReturnType requestOAuthToken(Context context, OAuthCredentials credentials, String appName, String source,
                                        String signature, String url, String fiid, String userGuid, String userAgent,
                                        final ApigeeCallback callback) {
        Request.Builder request = request(url, appName, null, fiid, userGuid, userAgent)
                .header("Authorization", signature != null ? signature : "")
                .header("X-Originating-Ip", String.valueOf(credentials.key))
                .header("X-Tid", String.valueOf(credentials.secret))
                .post(RequestBody.create("{\"source\":" + JSONObject.quote(source) + "}", JSON));
        return send(request, new Answer() {
            void data(JSONObject body) { callback.onTokenReceived(body.optString("access_token")); }
            void error(ErrorType type) { callback.onError(type); }
        });
    }

    public ReturnType requestBalances(Context context, OAuthCredentials credentials, String appName, String token, String url,
                                      String fiid, String userGuid, String appType, final BalanceCallback callback) {
        return send(request(url, appName, token, fiid, userGuid, appType).get(), new Answer() {
            void data(JSONObject body) {
                ArrayList<WearBalance> balances = balances(body);
                if (balances.isEmpty()) {
                    callback.onError(ErrorType.NO_ACCOUNTS);
                } else {
                    callback.onBalancesReceived(balances);
                }
            }
            void error(ErrorType type) { callback.onError(type == ErrorType.NO_TRANSACTIONS ? ErrorType.NO_ACCOUNTS : type); }
        });
    }

    public ReturnType sendRequest(Context context, OAuthCredentials credentials, String appName, String token, String url,
                                  String fiid, String userGuid, String appType, final ApigeeErrorCallback callback) {
        return send(request(url, appName, token, fiid, userGuid, appType).get(), new Answer() {
            void data(JSONObject body) {
                JSONArray transactions = body.optJSONArray("transactions");
                if (transactions == null || transactions.length() == 0) {
                    callback.onTransactionsError(ErrorType.NO_TRANSACTIONS);
                } else {
                    ArrayList<Transaction> list = new ArrayList<>();
                    for (int i = 0; i < transactions.length(); i++) {
                        if (transactions.optJSONObject(i) != null) list.add(new Transaction(transactions.optJSONObject(i)));
                    }
                    callback.onTransactionsReceived(list);
                }
            }
            void error(ErrorType type) { callback.onTransactionsError(type); }
        });
    }

    public ReturnType sendJsonRequest(Context context, OAuthCredentials credentials, String appName, String appId, String token,
                                      String url, String fiid, String userGuid, String appType, String json,
                                      final ResultCallback callback) {
        Request.Builder request = request(url, appName, token, fiid, userGuid, appType)
                .header("X-App-Id", appId != null ? appId : "")
                .put(RequestBody.create(json, JSON));
        return send(request, new Answer() {
            void data(JSONObject body) { callback.onResult(ErrorType.SUCCESS); }
            void error(ErrorType type) { callback.onResult(type); }
        });
    }

    public ReturnType getAccounts(Context context, OAuthCredentials credentials, String token, String url, String fiid,
                                  String userGuid, String appType, final GetBalanceRequestCallback callback) {
        return send(request(url, null, token, fiid, userGuid, appType).get(), new Answer() {
            void data(JSONObject body) {
                JSONArray accounts = body.optJSONArray("accounts");
                if (accounts == null || accounts.length() == 0) {
                    callback.onError(ErrorType.NO_ACCOUNTS);
                } else {
                    callback.onSuccess(dataMap("accounts", accounts));
                }
            }
            void error(ErrorType type) { callback.onError(type); }
        });
    }

    public ReturnType getTransactionDetails(Context context, OAuthCredentials credentials, String token, String url, String fiid,
                                            String userGuid, String appType, final GetTransactionMapCallback callback) {
        return send(request(url, null, token, fiid, userGuid, appType).get(), new Answer() {
            void data(JSONObject body) {
                JSONArray transactions = body.optJSONArray("transactions");
                if (transactions == null || transactions.length() == 0) {
                    callback.onError(ErrorType.NO_TRANSACTIONS);
                } else {
                    callback.onSuccess(dataMap("transactions", transactions));
                }
            }
            void error(ErrorType type) { callback.onError(type); }
        });
    }

    /** Cancels the calls still under way. */
    public void release(Context context) {
        client.dispatcher().cancelAll();
    }

    private Request.Builder request(String url, String appName, String token, String fiid, String userGuid, String appType) {
        String full = url;
        if (endpoint != null && url != null && !url.startsWith("http")) {
            full = endpoint + url;
        }
        Request.Builder builder = new Request.Builder().url(full)
                .header("X-Mode", mode != null ? mode : "")
                .header("fiid", fiid != null ? fiid : "")
                .header("userGuid", userGuid != null ? userGuid : "");
        if (appName != null) {
            builder.header("X-App-Name", appName);
        }
        if (appType != null) {
            builder.header("X-App-Type", appType);
        }
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder;
    }

    private ReturnType send(Request.Builder request, final Answer answer) {
        Request built;
        try {
            built = request.build();
        } catch (RuntimeException e) {
            return ReturnType.FAILURE;
        }
        client.newCall(built).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(answer, null, e instanceof InterruptedIOException ? ErrorType.DELAYED_RESPONSE : ErrorType.GENERIC_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                int code = response.code();
                if (code == 200 || code == 201) {
                    try {
                        post(answer, text.isEmpty() ? new JSONObject() : new JSONObject(text), null);
                    } catch (org.json.JSONException e) {
                        post(answer, null, ErrorType.GENERIC_ERROR);
                    }
                } else if (code == 204) {
                    post(answer, new JSONObject(), null);
                } else if (code == 401) {
                    post(answer, null, ErrorType.UNAUTHORIZED_ACCESS);
                } else if (code == 403) {
                    post(answer, null, ErrorType.FORBIDDEN_ACCESS);
                } else if (code == 404) {
                    post(answer, null, ErrorType.NO_TRANSACTIONS);
                } else if (code >= 500) {
                    post(answer, null, ErrorType.SERVER_DOWN);
                } else {
                    post(answer, null, ErrorType.GENERIC_ERROR);
                }
            }
        });
        return ReturnType.SUCCESS;
    }

    private static void post(final Answer answer, final JSONObject body, final ErrorType error) {
        MAIN.post(() -> {
            if (error != null) {
                answer.error(error);
            } else {
                answer.data(body);
            }
        });
    }

    private static ArrayList<WearBalance> balances(JSONObject body) {
        ArrayList<WearBalance> balances = new ArrayList<>();
        JSONArray accounts = body.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null) {
                balances.add(new WearBalance(account));
            }
        }
        return balances;
    }

    private static DataMap dataMap(String key, JSONArray items) {
        ArrayList<DataMap> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            DataMap map = new DataMap();
            for (java.util.Iterator<String> names = item.keys(); names.hasNext(); ) {
                String name = names.next();
                map.putString(name, item.optString(name));
            }
            list.add(map);
        }
        DataMap result = new DataMap();
        result.putDataMapArrayList(key, list);
        return result;
    }

    private abstract static class Answer {
        abstract void data(JSONObject body);

        abstract void error(ErrorType type);
    }
}
