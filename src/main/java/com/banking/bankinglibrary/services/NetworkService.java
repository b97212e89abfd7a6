/*
 * Runs a legacy request end to end. onStartCommand takes the info object out of the session by the
 * intent's requestId and counts it in session.pendingCount while it runs on a shared thread pool.
 * The resulting Message goes to the listener registered under that id. run, which the other
 * services also call directly, maps the info object to a request class, sends it through OkHttp
 * and turns the outcome into a status in arg1. For non-2xx answers, parseError builds the error
 * container stored under the request type.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.BillsDataChangeRequest;
import com.banking.bankinglibrary.model.request.BillsUserIdRequest;
import com.banking.bankinglibrary.model.request.EditPaymentRequest;
import com.banking.bankinglibrary.model.request.InitiateOOBRequest;
import com.banking.bankinglibrary.model.request.InitiateOOBUpdateChannelRequest;
import com.banking.bankinglibrary.model.request.MessagesRequest;
import com.banking.bankinglibrary.model.request.RDCFrontCheckRequest;
import com.banking.bankinglibrary.model.request.IntraFIRecipientDeleteRequest;
import com.banking.bankinglibrary.model.request.IntraFIRecipientRequest;
import com.banking.bankinglibrary.model.request.IntraFIRecipientsRequest;
import com.banking.bankinglibrary.model.request.ScheduledTransferDeleteRequest;
import com.banking.bankinglibrary.model.request.ScheduledTransfersRequest;
import com.banking.bankinglibrary.model.request.SecureConfigRequest;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDataChangeObj;
import com.banking.bankinglibrary.model.request.beans.BillPayUserIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.utils.Utils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import handlers.ResponseHandler;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import session.SessionManager;

/**
 * Runs the legacy request stored in the session under the intent's "requestId" against
 * R.string.base_url, lets the request's ResponseHandler store the answer (or stores the error
 * under the request type) and sends the listener registered under that id a message: arg1 the
 * status (2002 success, 2008 server error, 2004/2007/2009/2010/2016 network failures), arg2 the
 * request type.
 */
public class NetworkService extends Service {

    /**
     * One shared client; run derives a copy per request with that request's timeouts. OkHttp's
     * newBuilder keeps the shared connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * A cached pool runs each start at once, so requests started together run in parallel and
     * their results can arrive in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives -1. With no info stored for the id, nothing runs and no message is
        // sent.
        final long requestId = intent.getLongExtra("requestId", -1L);
        final BaseInfoObj info = SessionManager.getInstance().removeRequest(requestId);
        final String baseUrl = getString(R.string.base_url);
        if (info != null) {
            final SessionManager session = SessionManager.getInstance();
            // The count is changed under the session's lock because each request decrements it
            // from its own pool thread.
            synchronized (session) {
                session.pendingCount++;
            }
            executor.execute(() -> {
                Message msg = run(info, baseUrl);
                synchronized (session) {
                    session.pendingCount--;
                }
                // The count drops before the listener is notified, so a listener that reads
                // pendingCount no longer counts this request.
                session.notifyNetworkEvent(requestId, msg);
            });
        }
        return START_NOT_STICKY;
    }

    /**
     * The request that serves an info object: a scheduled transfer's by its type (1068 list,
     * 1069 delete), messages' by its request kind, a check's front to RDCFrontCheckRequest, an
     * out-of-band code to InitiateOOB(UpdateChannel)Request, a changed payment to
     * EditPaymentRequest, the bill-pay user id and data change to Bills(UserId|DataChange)Request, a
     * nested info class belongs to its enclosing request (PayeeRequest.PayeeQuery), any other
     * XInfoObj to model.request.XRequest.
     */
    static BaseRequestCreator createRequest(BaseInfoObj info) throws ReflectiveOperationException {
        Class<?> infoClass = info.getClass();
        String requestName;
        // A messages request takes its kind in its constructor, so it is built directly instead of
        // by reflection.
        if (info instanceof MessagesInfoObj) {
            BaseRequestCreator request = new MessagesRequest(((MessagesInfoObj) info).getRequestTypeEnum());
            request.setBaseInfoObj(info);
            return request;
        } else if (info instanceof ScheduledTransferInfoObj) {
            // Type 1069 deletes a scheduled transfer; every other type uses the list request.
            requestName = (info.getRequestType() == 1069 ? ScheduledTransferDeleteRequest.class : ScheduledTransfersRequest.class).getName();
        } else if (info instanceof IntraFIRecipientInfoObj) {
            // A recipient's request by its type: 1061 lists, 1063 deletes, others read one.
            requestName = (info.getRequestType() == 1061 ? IntraFIRecipientsRequest.class
                    : info.getRequestType() == 1063 ? IntraFIRecipientDeleteRequest.class : IntraFIRecipientRequest.class).getName();
        } else if (infoClass == RDCCheckInfoObj.class) {
            // These tests compare exact classes, so a subclass of one of these info classes falls
            // through to the enclosing-class or naming rule.
            requestName = RDCFrontCheckRequest.class.getName();
        } else if (infoClass == InitOOBwithDestInfoObj.class) {
            requestName = InitiateOOBRequest.class.getName();
        } else if (infoClass == InitOOBwithNewDestInfoObj.class) {
            requestName = InitiateOOBUpdateChannelRequest.class.getName();
        } else if (infoClass == PaymentInfoObj.class) {
            requestName = EditPaymentRequest.class.getName();
        } else if (infoClass == BillPayUserIdInfoObj.class) {
            requestName = BillsUserIdRequest.class.getName();
        } else if (infoClass == BillPayDataChangeObj.class) {
            requestName = BillsDataChangeRequest.class.getName();
        } else if (infoClass == SecureConfigObj.class) {
            requestName = SecureConfigRequest.class.getName();
        } else if (infoClass.getEnclosingClass() != null) {
            requestName = infoClass.getEnclosingClass().getName();
        } else {
            // Example: AccountDetailsInfoObj becomes AccountDetailsRequest in BaseRequestCreator's
            // package. The $ anchor strips only a trailing InfoObj, which is why names such as
            // SecureConfigObj and BillPayDataChangeObj are mapped explicitly above.
            requestName = BaseRequestCreator.class.getPackage().getName() + "."
                    + infoClass.getSimpleName().replaceAll("InfoObj$", "") + "Request";
        }
        // The request class needs an accessible no-argument constructor. A missing class or
        // constructor throws a ReflectiveOperationException, which run reports as 2001.
        BaseRequestCreator request = (BaseRequestCreator) Class.forName(requestName).getDeclaredConstructor().newInstance();
        request.setBaseInfoObj(info);
        return request;
    }

    static Message run(BaseInfoObj info, String baseUrl) {
        Message msg = new Message();
        // arg2 is set first, so even a request that fails to build reports its type.
        msg.arg2 = info.getRequestType();
        SessionManager session = SessionManager.getInstance();
        try {
            BaseRequestCreator request = createRequest(info);
            request.setBaseUrl(baseUrl);
            Request.Builder builder = new Request.Builder().url(request.getURL());
            Map<String, String> headers = request.getRequestHeaders();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers with a null name or value are skipped because OkHttp's header() rejects
                // nulls.
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            String body = request.getRequestBody();
            // A null body is sent as empty. MediaType.parse returns null for an unparsable content
            // type, and the body then carries no type.
            RequestBody requestBody = RequestBody.create(body == null ? "" : body,
                    MediaType.parse(request.getContentType()));
            // Method codes: 1 POST, 3 DELETE, 4 PUT. Anything else is a GET, which ignores the
            // built body.
            switch (request.getMethodType()) {
                case 1:
                    builder.post(requestBody);
                    break;
                case 3:
                    // DELETE carries a body only when the request has one.
                    builder.delete(body == null ? null : requestBody);
                    break;
                case 4:
                    builder.put(requestBody);
                    break;
                default:
                    builder.get();
            }
            // getNetworkTimeout is read as milliseconds and used for both connect and read; in
            // OkHttp, 0 means no timeout.
            OkHttpClient timedClient = client.newBuilder()
                    .connectTimeout(request.getNetworkTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(request.getNetworkTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            // try-with-resources closes the response, and with it the connection, on every path.
            try (Response response = timedClient.newCall(builder.build()).execute()) {
                // The body is read in full before the status is checked, so an error body is still
                // there for parseError.
                String text = response.body() != null ? response.body().string() : "";
                // The login's state handle comes back as a header; the MFA requests send it on.
                String stateHandleName = Utils.getString(R.string.intuit_ifs_statehandle);
                if (response.header(stateHandleName) != null) {
                    // The handle is stored whatever the status, including on a failing answer.
                    session.stateHandles.put(stateHandleName, response.header(stateHandleName));
                }
                if (response.isSuccessful()) {
                    MediaType mediaType = response.body() != null ? response.body().contentType() : null;
                    // Parameters are dropped: "application/json; charset=utf-8" selects the
                    // handler as application/json. With no response type, the request's own
                    // content type is used.
                    String contentType = mediaType != null ? mediaType.type() + "/" + mediaType.subtype() : request.getContentType();
                    ResponseHandler handler = request.getResponseHandler(contentType);
                    // A request with no handler for the type still counts as success, with nothing
                    // parsed.
                    if (handler != null) {
                        handler.parse(text);
                    }
                    msg.arg1 = 2002;
                } else if (response.code() == 503) {
                    msg.arg1 = 2016;
                } else {
                    // Other non-2xx answers store the parsed error under the request type, for a
                    // later getError with that type.
                    session.putError(info.getRequestType(), parseError(response.code(), response.message(), text));
                    msg.arg1 = 2008;
                }
            }
        } catch (UnknownHostException e) {
            // UnknownHostException, SocketTimeoutException and ConnectException are all
            // IOExceptions, so they are caught before the general case. DNS failure gives 2010,
            // timeout 2009, refused connection 2007 and other I/O 2004.
            msg.arg1 = 2010;
        } catch (SocketTimeoutException e) {
            msg.arg1 = 2009;
        } catch (ConnectException e) {
            msg.arg1 = 2007;
        } catch (IOException e) {
            msg.arg1 = 2004;
        } catch (Exception e) {
            // Anything else, such as a reflection failure in createRequest or a runtime exception
            // from a handler, becomes 2001.
            msg.arg1 = 2001;
        }
        return msg;
    }

    /** The server's error body is {"errorCode", "errorType", "errorMessage"}; a body that is not JSON becomes the message. */
    static ErrorDataContainer parseError(int httpStatus, String statusMessage, String body) {
        ErrorDataContainer error = new ErrorDataContainer();
        // The HTTP status and reason are always set; the JSON fields only when the body parses.
        error.setHttpStatusCode(httpStatus);
        error.setStatusMessage(statusMessage);
        try {
            // optString with a null fallback leaves absent keys null. A body that is not a JSON
            // object, an empty one included, throws and is kept whole as the message.
            JSONObject json = new JSONObject(body);
            error.setErrorCode(json.optString("errorCode", null));
            error.setErrorType(json.optString("errorType", null));
            error.setErrorMessage(json.optString("errorMessage", null));
        } catch (Exception e) {
            error.setErrorMessage(body);
        }
        return error;
    }
}
