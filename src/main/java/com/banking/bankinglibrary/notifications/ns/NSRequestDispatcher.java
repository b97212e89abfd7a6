/*
 * Routes each ClearableRequest by its event into one of two paths. Create, get, update and delete
 * become HTTP calls, while tracking sync, removal and conversion and the two destination lookups
 * run locally in a ResultHandlerTask. Create and update first serialise a one-entry
 * DestinationList to XML with the Simple XML Persister, while get and delete carry no body.
 * sendRequest either answers from the simulated Parser inside an HttpRequestTask or hands the call
 * to an HttpDispatcher on the shared Volley queue. Failures while building create, update or
 * delete requests go to a ResultHandlerTask carrying the exception, which posts a parse-error
 * event to the message's listener.
 */
package com.banking.bankinglibrary.notifications.ns;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import base.ClearableRequest;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.helper.RequestQueueProvider;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.notifications.ns.event.NSParseErrorEvent;
import com.banking.bankinglibrary.notifications.ns.exception.NSParserException;
import com.banking.bankinglibrary.notifications.ns.exception.NSProcessException;
import com.banking.bankinglibrary.utils.Utils;
import com.di.httpsim.Parser;
import com.di.httpsim.Response;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

import message.ConvertGcmTrackingMessage;
import message.CreateDestinationMessage;
import message.DeleteDestinationMessage;
import message.FindDestinationMessage;
import message.FindGcmDestinationMessage;
import message.GetDestinationsMessage;
import message.RemoveTrackingMessage;
import message.SyncTrackingMessage;
import message.UpdateDestinationMessage;

import net.AgentRequest;
import net.HttpDispatcher;
import network.ResponseHandler;

import outcome.DestinationResult;
import outcome.RemoveTrackingResult;
import outcome.SyncTrackingResult;

import app.core.PrefsStore;

import fcm.FcmHelper;

import app.request.BaseDestinationRequest;
import app.request.CreateDestinationRequest;
import app.request.DeleteDestinationRequest;
import app.request.EventListener;
import app.request.GetDestinationsRequest;
import app.request.UpdateDestinationRequest;

import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Marshals NS destination request dispatching and response processing.
 */
public final class NSRequestDispatcher {

    /**
     * Weak so that an in-flight request does not keep its task alive; it is handed unchanged to
     * each request handler built in dispatch.
     */
    public final WeakReference<NSDestinationTask> taskRef;

    /**
     * These hold the latest AsyncTask this dispatcher started so that cancelPending can stop it;
     * pendingRequest is set only on the simulated path.
     */
    public ResultHandlerTask pendingTask = null;
    public HttpRequestTask pendingRequest = null;

    public NSRequestDispatcher(ClearableRequest request, NSDestinationTask task) {
        this.taskRef = new WeakReference<>(task);
    }

    /**
     * The request's event field decides both the cast and the path, so the message class must
     * match its event, or the cast throws ClassCastException.
     */
    void dispatch(ClearableRequest request) {
        NSEventEnum action = (NSEventEnum) request.event;
        switch (action) {
            case CREATE_DESTINATION: {
                final CreateDestinationMessage clearableRequest = (CreateDestinationMessage) request;
                try {
                    final AgentRequest agentRequest = (AgentRequest) clearableRequest.agentRequest;
                    // generate xml body
                    DestinationList dest = new DestinationList();
                    // The single Destination is built from the message's tracking id, platform,
                    // token, platform name and delivery type, then wrapped in a list so the body
                    // has the same shape as an update.
                    Destination item = new Destination(clearableRequest.trackingId,
                            clearableRequest.platform,
                            clearableRequest.token,
                            clearableRequest.platformName,
                            clearableRequest.deliveryType);
                    dest.addDestination(item);
                    final StringWriter str = new StringWriter();
                    // Persister writes the DestinationList as XML into the StringWriter; any
                    // failure here or in sending lands in the catch and is reported as a parse
                    // error instead of a request.
                    Serializer ser = new Persister();
                    ser.write(dest, str);
                    String requestPayload = str.toString();

                    // dispatch with response processing
                    sendRequest("NS_CREATE_DESTINATION", agentRequest, clearableRequest.headers,
                            requestPayload,
                            new CreateDestinationRequest(clearableRequest, taskRef));

                } catch (Exception ex) {
                    // send error notification
                    ResultHandlerTask resultHandlerTask = new ResultHandlerTask(clearableRequest);
                    // The task is stored before it starts so that cancelPending can stop the error
                    // report too. failure is set before execute so doInBackground sees it.
                    pendingTask = resultHandlerTask;
                    resultHandlerTask.failure = ex;
                    resultHandlerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            NSEventEnum.CREATE_DESTINATION);
                }
                break;
            }
            // Sent with an empty payload, which sendRequest leaves off the body. This case has no
            // catch, so an exception from sendRequest reaches the caller of dispatch directly.
            case GET_DESTINATIONS: {
                final GetDestinationsMessage getRequest = (GetDestinationsMessage) request;
                sendRequest("NS_GET_DESTINATIONS", (AgentRequest) getRequest.agentRequest, getRequest.headers, "",
                        new GetDestinationsRequest(getRequest, taskRef));
                break;
            }
            case UPDATE_DESTINATION: {
                final UpdateDestinationMessage clearableRequest = (UpdateDestinationMessage) request;
                try {
                    final AgentRequest agentRequest = (AgentRequest) clearableRequest.agentRequest;
                    // generate xml body
                    DestinationList dest = new DestinationList();
                    // The caller's Destination is sent as-is, as the one entry in the list.
                    dest.addDestination(clearableRequest.destination);
                    final StringWriter str = new StringWriter();
                    Serializer ser = new Persister();
                    ser.write(dest, str);
                    String requestPayload = str.toString();

                    // dispatch with response processing
                    sendRequest("NS_UPDATE_DESTIATION", agentRequest, clearableRequest.headers, requestPayload,
                            new UpdateDestinationRequest(clearableRequest, taskRef));

                } catch (Exception ex) {
                    // send error notification
                    ResultHandlerTask resultHandlerTask = new ResultHandlerTask(clearableRequest);
                    pendingTask = resultHandlerTask;
                    resultHandlerTask.failure = ex;
                    resultHandlerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            NSEventEnum.UPDATE_DESTINATION);
                }
                break;
            }
            // No body is built, and only the send sits in the try; its failures are reported
            // through the same parse-error path as create.
            case DELETE_DESTINATION: {
                final DeleteDestinationMessage deleteRequest = (DeleteDestinationMessage) request;

                try {
                    sendRequest("NS_DELETE_DESTINATION", (AgentRequest) deleteRequest.agentRequest, deleteRequest.headers, "",
                            new DeleteDestinationRequest(deleteRequest, taskRef));
                } catch (Exception e) {
                    // send error notification
                    ResultHandlerTask resultHandlerTask = new ResultHandlerTask(deleteRequest);
                    pendingTask = resultHandlerTask;
                    resultHandlerTask.failure = e;
                    resultHandlerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            NSEventEnum.DELETE_DESTINATION);
                }
                break;
            }
            // The local events never touch the network. Each message goes to a ResultHandlerTask
            // whose doInBackground picks the work by the event passed to executeOnExecutor.
            case SYNC_TRACKING: {
                final SyncTrackingMessage syncRequest = (SyncTrackingMessage) request;
                pendingTask = new ResultHandlerTask(syncRequest);
                pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        NSEventEnum.SYNC_TRACKING);
                break;
            }
            case REMOVE_TRACKING: {
                final RemoveTrackingMessage removeRequest = (RemoveTrackingMessage) request;
                pendingTask = new ResultHandlerTask(removeRequest);
                pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        NSEventEnum.REMOVE_TRACKING);
                break;
            }
            case FIND_DESTINATION: {
                final FindDestinationMessage findRequest = (FindDestinationMessage) request;
                pendingTask = new ResultHandlerTask(findRequest);
                pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        NSEventEnum.FIND_DESTINATION);
                break;
            }
            case FIND_GCM_DESTINATION: {
                final FindGcmDestinationMessage findRequest = (FindGcmDestinationMessage) request;
                pendingTask = new ResultHandlerTask(findRequest);
                pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        NSEventEnum.FIND_GCM_DESTINATION);
                break;
            }
            case CONVERT_GCM_TRACKING: {
                final ConvertGcmTrackingMessage convertRequest = (ConvertGcmTrackingMessage) request;
                pendingTask = new ResultHandlerTask(convertRequest);
                pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        NSEventEnum.CONVERT_GCM_TRACKING);
                break;
            }
            // Any other event starts nothing.
            default: {
                break;
            }
        }
    }

    /**
     * requestId becomes the Volley tag, and headers pass through unchanged. On both paths,
     * resultHandler receives either the response to parse or an onError call.
     */
    public final void sendRequest(String requestId,
                             AgentRequest agentRequest,
                             Map<String, String> headers,
                             String requestPayload,
                             BaseDestinationRequest resultHandler) {
        // Utils.isSimulated switches to the local HTTP simulator, run on the thread pool and kept
        // in pendingRequest so that cancelPending can cancel it.
        if (Utils.isSimulated) {
            pendingRequest = new HttpRequestTask(agentRequest, headers, requestPayload, resultHandler);
            pendingRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Context applicationContext = Utils.appContext;
            if (applicationContext != null) {
                HttpDispatcher dispatcher =
                        new HttpDispatcher(agentRequest,
                                RequestQueueProvider.getRequestQueue(applicationContext));
                dispatcher.tag = requestId;
                dispatcher.headers = headers;
                dispatcher.contentType = "application/xml; charset=UTF-8";
                // No retries, a 30000 ms (30 second) timeout and no caching, so each dispatch
                // makes a single attempt that always reaches the network layer.
                dispatcher.retryCount = 0;
                dispatcher.timeoutMs = 30000;
                dispatcher.shouldCache = false;

                // Empty payloads from get and delete leave body unset, so those requests go out
                // with no body.
                if (!TextUtils.isEmpty(requestPayload)) {
                    dispatcher.body = requestPayload;
                }
                dispatcher.send(resultHandler);
            } else {
                Utils.logDebug();
                // Without an application context there is no request queue, so the handler's
                // onError(null) is called at once on the calling thread.
                resultHandler.onError(null);
            }
        }
    }

    /**
     * Cancels with interruption allowed and drops both references; a task that has already
     * finished is unaffected. Calls handed to HttpDispatcher are not tracked here.
     */
    void cancelPending() {
        Utils.logDebug();
        if (pendingTask != null) {
            pendingTask.cancel(true);
            pendingTask = null;
        }
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
            pendingRequest = null;
        }
    }

    /**
     * Runs one request against the Parser simulator off the main thread and turns its reply into a
     * Volley NetworkResponse, so the same BaseDestinationRequest handler parses simulated and real
     * responses.
     */
    public static final class HttpRequestTask extends AsyncTask<Void, Void, Void> {

        public final AgentRequest request;
        public final Map<String, String> headers;
        public final String body;
        public final ResponseHandler<String> listener;

        public HttpRequestTask(final AgentRequest request, Map<String, String> headers, String body,
                        final BaseDestinationRequest listener) {
            this.request = request;
            this.headers = headers;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public final Void doInBackground(Void... params) {
            final ResponseHandler<String> l = listener;
            final AgentRequest agentRequest = request;

            try {
                // The request line keeps only the path relative to base_url. With base_url B, a
                // url of B followed by v1/dest and method GET, the line is GET /v1/dest HTTP/1.1.
                // replace removes every occurrence of the base string, not just a leading one.
                String baseURL = Utils.getString(R.string.base_url);
                String requestUrl = agentRequest.url.replace(baseURL, "");
                String firstLine = agentRequest.method
                        + " /" + requestUrl + " HTTP/1.1";

                Response httpResponse = Parser.getInstance().getResponse(firstLine, headers, body);
                // A null or empty body becomes null data rather than an empty array; getBytes uses
                // the platform default charset.
                byte[] respData = !TextUtils.isEmpty(httpResponse.getBody())
                        ? httpResponse.getBody().getBytes() : null;
                Map<String, String> responseHeaders = httpResponse.getHeaders();
                // Response headers are copied entry by entry into Volley Header objects, with the
                // list sized to the map up front.
                ArrayList<Header> headerList = new ArrayList<>(responseHeaders.size());
                for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                    headerList.add(new Header(entry.getKey(), entry.getValue()));
                }
                // Built with notModified false and the current time as the network time, then
                // parsed by the handler on this background thread.
                NetworkResponse response
                        = new NetworkResponse(httpResponse.getStatusCode(),
                        respData, false,
                        System.currentTimeMillis(), headerList);
                l.parseResponse(response);
            } catch (Exception e) {
                // report the failure to the listener
                Utils.logError();
                // Any failure in building, simulating or parsing is reported as onError(null),
                // with no error detail passed on.
                l.onError(null);
            }
            return null;
        }

    }

    /**
     * Does the local work for tracking and lookup events and delivers create, update and delete
     * build failures. Each listed case ends by calling the message listener's postResult or
     * postEvent, which DeleteDestinationTask uses to wake its waiting thread.
     */
    public static final class ResultHandlerTask extends AsyncTask<NSEventEnum, Void, Void> {

        public final ClearableRequest request;
        /**
         * Set only by dispatch's catch blocks, before execution; the create, update and delete
         * branches wrap it in an NSParserException.
         */
        public Exception failure;

        public ResultHandlerTask(ClearableRequest request) {
            this.request = request;
        }

        @Override
        public final Void doInBackground(NSEventEnum... params) {
            // The single event argument given to executeOnExecutor selects the work; an event not
            // listed below returns without notifying anyone.
            NSEventEnum mode = params[0];

            switch (mode) {
                case FIND_GCM_DESTINATION: {
                    final FindGcmDestinationMessage findRequest = (FindGcmDestinationMessage) request;
                    // pull result destination
                    Destination destination;
                    try {
                        // The lookup is by token alone; an NSProcessException from the coordinator
                        // becomes a FIND_GCM_DESTINATION failure event.
                        destination = NSCoordinator.getInstance().findGcmDestination(findRequest.token);
                        DestinationResult result = new DestinationResult(NSEventEnum.FIND_GCM_DESTINATION, destination);
                        // send sync success
                        ((EventListener) findRequest.listener).postResult(result);
                    } catch (NSProcessException e) {
                        // send sync failure
                        ((EventListener) findRequest.listener).postEvent(new NSErrorEvent(NSEventEnum.FIND_GCM_DESTINATION));
                    }
                    break;
                }
                case FIND_DESTINATION: {
                    final FindDestinationMessage findRequest = (FindDestinationMessage) request;
                    // pull result destination
                    Destination destination;
                    try {
                        // The same as the GCM lookup, but matched on both platform and token.
                        destination = NSCoordinator.getInstance().findDestination(findRequest.platform, findRequest.token);
                        DestinationResult result = new DestinationResult(NSEventEnum.FIND_DESTINATION, destination);
                        // send sync success
                        ((EventListener) findRequest.listener).postResult(result);
                    } catch (NSProcessException e) {
                        // send sync failure
                        ((EventListener) findRequest.listener).postEvent(new NSErrorEvent(NSEventEnum.FIND_DESTINATION));
                    }
                    break;
                }
                case SYNC_TRACKING: {
                    final SyncTrackingMessage syncTrackingRequest = (SyncTrackingMessage) request;
                    // updateTracking reports its outcome as a boolean: true posts a
                    // SyncTrackingResult, false a SYNC_TRACKING error event.
                    boolean success = FcmHelper.updateTracking(syncTrackingRequest.token,
                            syncTrackingRequest.enabled, syncTrackingRequest.force);
                    if (success) {
                        // send sync success
                        ((EventListener) syncTrackingRequest.listener).postResult(new SyncTrackingResult());
                    } else {
                        // send sync failure
                        ((EventListener) syncTrackingRequest.listener).postEvent(new NSErrorEvent(NSEventEnum.SYNC_TRACKING));
                    }
                    break;
                }
                case CONVERT_GCM_TRACKING: {
                    final ConvertGcmTrackingMessage convertTrackingRequest = (ConvertGcmTrackingMessage) request;
                    // first clear the stored alert id
                    String gcmToken = convertTrackingRequest.token;
                    // The stored KEY_USER_ALERT_ID entry is removed first when preferences are
                    // available. Tracking is then re-registered for the token with enabled false,
                    // and a failure is reported under SYNC_TRACKING, the same event the sync case
                    // uses.
                    PrefsStore prefsStore = FcmHelper.getPrefs();
                    if (prefsStore != null) {
                        prefsStore.remove("KEY_USER_ALERT_ID");
                        Utils.logDebug();
                    }
                    // now add tracking token
                    boolean success =
                            FcmHelper.updateTracking(gcmToken, /*isEnabled=*/false,
                                    /*forceServer*/convertTrackingRequest.force);
                    if (success) {
                        // send sync success
                        ((EventListener) convertTrackingRequest.listener).postResult(new SyncTrackingResult());
                    } else {
                        // send sync failure
                        ((EventListener) convertTrackingRequest.listener).postEvent(new NSErrorEvent(NSEventEnum.SYNC_TRACKING));
                    }
                    break;
                }
                case REMOVE_TRACKING: {
                    final RemoveTrackingMessage removeTrackingRequest = (RemoveTrackingMessage) request;
                    // A success posts a RemoveTrackingResult; DeleteDestinationTask reaches this
                    // step after its server delete succeeds.
                    boolean success = FcmHelper.removeTracking();
                    if (success) {
                        // send sync success
                        ((EventListener) removeTrackingRequest.listener).postResult(new RemoveTrackingResult());
                    } else {
                        // send sync failure
                        ((EventListener) removeTrackingRequest.listener).postEvent(new NSErrorEvent(NSEventEnum.REMOVE_TRACKING));
                    }
                    break;
                }
                // Reached only from dispatch's catch, so it always reports an error: the stored
                // failure, wrapped in an NSParserException inside an NSParseErrorEvent.
                case CREATE_DESTINATION: {
                    final CreateDestinationMessage clearableRequest = (CreateDestinationMessage) request;
                    ((EventListener) clearableRequest.listener).postEvent(new NSParseErrorEvent(NSEventEnum.CREATE_DESTINATION,
                            new NSParserException(NSEventEnum.CREATE_DESTINATION, failure)));
                    break;
                }
                case UPDATE_DESTINATION: {
                    final UpdateDestinationMessage updateRequest = (UpdateDestinationMessage) request;
                    ((EventListener) updateRequest.listener).postEvent(new NSParseErrorEvent(NSEventEnum.UPDATE_DESTINATION,
                            new NSParserException(NSEventEnum.UPDATE_DESTINATION, failure)));
                    break;
                }
                // For DeleteDestinationTask, this postEvent publishes the error under DELETE and
                // sets STATE_FINAL, which ends its run loop.
                case DELETE_DESTINATION: {
                    final DeleteDestinationMessage deleteRequest = (DeleteDestinationMessage) request;
                    ((EventListener) deleteRequest.listener).postEvent(new NSParseErrorEvent(NSEventEnum.DELETE_DESTINATION,
                            new NSParserException(NSEventEnum.DELETE_DESTINATION, failure)));
                    break;
                }
            }
            return null;
        }

    }
}
