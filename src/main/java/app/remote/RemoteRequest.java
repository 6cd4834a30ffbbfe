/*
 * Sends one request to a bound remote service: the extras, the callback and this operation's
 * request id. When no result arrives, it reports null to the same callback.
 */
package app.remote;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public final class RemoteRequest extends ServiceOperation {
    public final Bundle extras;
    public final ServiceConnector connector;

    public RemoteRequest(ServiceConnector host, Bundle extras, ResultCallback callback) {
        super(host, true);
        this.connector = host;
        this.extras = extras;
        this.callback = callback;
    }

    public final ResultCallback callback;

    @Override
    public final void sendRequest() throws RemoteException {
        RemoteService service = this.connector.service;
        // Throws NullPointerException when the connector holds no service.
        Objects.requireNonNull(service, "null reference");
        service.dispatchRequest(this.extras, this.callback, this.requestId);
    }

    @Override
    public final void notifyNoResult() {
        // Reports null so the caller still hears back exactly once when the service gives no
        // result.
        this.callback.onResult(null);
    }
}
