/*
 * Runs one prepared Room query against the transaction table and maps the first result row into an
 * HttpTransaction, or returns null when the query yields no rows. call() opens a cursor on the
 * DAO's database and resolves each column index by name. It then converts nullable columns to
 * boxed values or null and closes the cursor in a finally block. The query object is held for the
 * callable's lifetime and released only from finalize, not after each call.
 */
package app.chucker.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;

/**
 * Implemented as a raw Callable, so call() returns Object and callers must cast the result to
 * HttpTransaction, which may be null.
 */
public final class TransactionQueryCallable implements Callable {
    /**
     * Supplies the database the query runs against; only its database field is read here.
     */
    public final TransactionDaoImpl dao;
    /**
     * Prepared query with its arguments already bound; it is reused on every call and is not
     * released by call().
     */
    public final RoomSQLiteQuery query;

    public TransactionQueryCallable(TransactionDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        HttpTransaction transaction;
        byte[] responseImageData;
        // The false argument is passed through unchanged to DBUtil.query; the cursor must be
        // closed in the finally block on every path.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Column indexes of the transactions table, looked up by column name
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int requestDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestDate");
            int responseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseDate");
            int tookMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tookMs");
            int protocolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protocol");
            int methodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "method");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int schemeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scheme");
            int responseTlsVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseTlsVersion");
            int responseCipherSuiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseCipherSuite");
            int requestPayloadSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestPayloadSize");
            int requestContentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestContentType");
            int requestHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestHeaders");
            int requestBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestBody");
            int isRequestBodyPlainTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRequestBodyPlainText");
            int responseCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseCode");
            int responseMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseMessage");
            int errorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "error");
            int responsePayloadSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responsePayloadSize");
            int responseContentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseContentType");
            int responseHeadersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseHeaders");
            int responseBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseBody");
            int isResponseBodyPlainTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isResponseBodyPlainText");
            int responseImageDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseImageData");
            // Only the first row is mapped; any further rows are ignored, and an empty result goes
            // straight to the null branch.
            if (cursor.moveToFirst()) {
                // The id is read as a primitive with no null check, unlike the columns below.
                long id = cursor.getLong(idIndex);
                // Nullable columns are checked with isNull first so a SQL NULL stays null; for
                // example, a stored NULL tookMs yields a null Long rather than a number.
                Long requestDate = cursor.isNull(requestDateIndex) ? null : Long.valueOf(cursor.getLong(requestDateIndex));
                Long responseDate = cursor.isNull(responseDateIndex) ? null : Long.valueOf(cursor.getLong(responseDateIndex));
                Long tookMs = cursor.isNull(tookMsIndex) ? null : Long.valueOf(cursor.getLong(tookMsIndex));
                String protocol = cursor.isNull(protocolIndex) ? null : cursor.getString(protocolIndex);
                String method = cursor.isNull(methodIndex) ? null : cursor.getString(methodIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String host = cursor.isNull(hostIndex) ? null : cursor.getString(hostIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String scheme = cursor.isNull(schemeIndex) ? null : cursor.getString(schemeIndex);
                String responseTlsVersion = cursor.isNull(responseTlsVersionIndex) ? null : cursor.getString(responseTlsVersionIndex);
                String responseCipherSuite = cursor.isNull(responseCipherSuiteIndex) ? null : cursor.getString(responseCipherSuiteIndex);
                Long requestPayloadSize = cursor.isNull(requestPayloadSizeIndex) ? null : Long.valueOf(cursor.getLong(requestPayloadSizeIndex));
                String requestContentType = cursor.isNull(requestContentTypeIndex) ? null : cursor.getString(requestContentTypeIndex);
                String requestHeaders = cursor.isNull(requestHeadersIndex) ? null : cursor.getString(requestHeadersIndex);
                String requestBody = cursor.isNull(requestBodyIndex) ? null : cursor.getString(requestBodyIndex);
                // Booleans are stored as integers and any non-zero value reads as true, so the 1
                // and 0 written by the insert adapter map back to true and false.
                boolean isRequestBodyPlainText = cursor.getInt(isRequestBodyPlainTextIndex) != 0;
                // Response code is read as int and boxed to Integer, keeping null for rows without
                // a response code.
                Integer responseCode = cursor.isNull(responseCodeIndex) ? null : Integer.valueOf(cursor.getInt(responseCodeIndex));
                String responseMessage = cursor.isNull(responseMessageIndex) ? null : cursor.getString(responseMessageIndex);
                String error = cursor.isNull(errorIndex) ? null : cursor.getString(errorIndex);
                Long responsePayloadSize = cursor.isNull(responsePayloadSizeIndex) ? null : Long.valueOf(cursor.getLong(responsePayloadSizeIndex));
                String responseContentType = cursor.isNull(responseContentTypeIndex) ? null : cursor.getString(responseContentTypeIndex);
                String responseHeaders = cursor.isNull(responseHeadersIndex) ? null : cursor.getString(responseHeadersIndex);
                String responseBody = cursor.isNull(responseBodyIndex) ? null : cursor.getString(responseBodyIndex);
                boolean isResponseBodyPlainText = cursor.getInt(isResponseBodyPlainTextIndex) != 0;
                // Image data comes back as a raw byte array from the blob column, or null when
                // none was stored.
                if (cursor.isNull(responseImageDataIndex)) {
                    responseImageData = null;
                } else {
                    responseImageData = cursor.getBlob(responseImageDataIndex);
                }
                // Arguments are passed in the positional order of the HttpTransaction constructor.
                // Swapping two same-typed values such as host and path would compile but store
                // them in the wrong fields.
                transaction = new HttpTransaction(id, requestDate, responseDate, tookMs, protocol, method, url, host, path, scheme, responseTlsVersion, responseCipherSuite, requestPayloadSize, requestContentType, requestHeaders, requestBody, isRequestBodyPlainText, responseCode, responseMessage, error, responsePayloadSize, responseContentType, responseHeaders, responseBody, isResponseBodyPlainText, responseImageData);
            } else {
                transaction = null;
            }
            // Returns null when the query matched no row, so callers must handle a missing
            // transaction.
            return transaction;
        } finally {
            // Closing here runs after the return value is computed and also when any lookup above
            // throws.
            cursor.close();
        }
    }

    // Releases the query once this callable is garbage collected
    @Override
    public final void finalize() {
        // Because call() never releases the query, the same callable can be invoked repeatedly;
        // releasing here ties the query's lifetime to this object.
        this.query.release();
    }
}
