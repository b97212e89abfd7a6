/*
 * Binds one HttpTransaction into a Room insert statement for the transactions table. createQuery
 * supplies the SQL with twenty-six placeholders. bind fills them by position from the entity's
 * getters, writing SQL NULL for every absent nullable value and 1 or 0 for the two boolean flags.
 * The placeholder order in the query and the index used for each getter in bind must stay in step.
 */
package app.chucker.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase;

public final class TransactionInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Passes the database to the Room base class, which prepares the statement from createQuery.
     */
    public TransactionInsertAdapter(ChuckerDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate id, abort the statement
        // with an error instead of replacing the row. The first placeholder is wrapped in
        // nullif(?, 0), so an id of 0 is written as NULL while any other id is inserted as given.
        return "INSERT OR ABORT INTO `transactions` (`id`,`requestDate`,`responseDate`,`tookMs`,`protocol`,`method`,`url`,`host`,`path`,`scheme`,`responseTlsVersion`,`responseCipherSuite`,`requestPayloadSize`,`requestContentType`,`requestHeaders`,`requestBody`,`isRequestBodyPlainText`,`responseCode`,`responseMessage`,`error`,`responsePayloadSize`,`responseContentType`,`responseHeaders`,`responseBody`,`isResponseBodyPlainText`,`responseImageData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if any object other than an HttpTransaction is
        // passed.
        HttpTransaction httpTransaction = (HttpTransaction) obj;
        // The id is bound without a null check, unlike every other column except the two boolean
        // flags.
        statement.bindLong(1, httpTransaction.getId());
        // Each nullable field follows the same pattern: bindNull when the getter returns null,
        // otherwise the typed bind, so the stored column keeps the absence instead of a default
        // value.
        if (httpTransaction.getRequestDate() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, httpTransaction.getRequestDate());
        }
        if (httpTransaction.getResponseDate() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, httpTransaction.getResponseDate());
        }
        if (httpTransaction.getTookMs() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, httpTransaction.getTookMs());
        }
        if (httpTransaction.getProtocol() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, httpTransaction.getProtocol());
        }
        if (httpTransaction.getMethod() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, httpTransaction.getMethod());
        }
        if (httpTransaction.getUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, httpTransaction.getUrl());
        }
        if (httpTransaction.getHost() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, httpTransaction.getHost());
        }
        if (httpTransaction.getPath() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, httpTransaction.getPath());
        }
        if (httpTransaction.getScheme() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, httpTransaction.getScheme());
        }
        if (httpTransaction.getResponseTlsVersion() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, httpTransaction.getResponseTlsVersion());
        }
        if (httpTransaction.getResponseCipherSuite() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, httpTransaction.getResponseCipherSuite());
        }
        if (httpTransaction.getRequestPayloadSize() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, httpTransaction.getRequestPayloadSize());
        }
        if (httpTransaction.getRequestContentType() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, httpTransaction.getRequestContentType());
        }
        if (httpTransaction.getRequestHeaders() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, httpTransaction.getRequestHeaders());
        }
        if (httpTransaction.getRequestBody() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, httpTransaction.getRequestBody());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // placeholder 17 is the isRequestBodyPlainText column.
        statement.bindLong(17, httpTransaction.isRequestBodyPlainText() ? 1L : 0L);
        if (httpTransaction.getResponseCode() == null) {
            statement.bindNull(18);
        } else {
            // The Integer response code is unboxed to int and widened to long for bindLong; for
            // example, 404 is stored as the integer 404.
            statement.bindLong(18, httpTransaction.getResponseCode().intValue());
        }
        if (httpTransaction.getResponseMessage() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, httpTransaction.getResponseMessage());
        }
        if (httpTransaction.getError() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, httpTransaction.getError());
        }
        if (httpTransaction.getResponsePayloadSize() == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, httpTransaction.getResponsePayloadSize());
        }
        if (httpTransaction.getResponseContentType() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, httpTransaction.getResponseContentType());
        }
        if (httpTransaction.getResponseHeaders() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, httpTransaction.getResponseHeaders());
        }
        if (httpTransaction.getResponseBody() == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, httpTransaction.getResponseBody());
        }
        // Placeholder 25 is isResponseBodyPlainText, bound as 1 or 0 like the request flag.
        statement.bindLong(25, httpTransaction.isResponseBodyPlainText() ? 1L : 0L);
        if (httpTransaction.getResponseImageData() == null) {
            statement.bindNull(26);
        } else {
            // The image bytes are stored as a blob in the last placeholder, 26.
            statement.bindBlob(26, httpTransaction.getResponseImageData());
        }
    }
}
