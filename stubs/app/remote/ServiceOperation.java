// Stand-in for the Play service's queued operation (obfuscated in the SDK): run sends the request
// once the service is bound, else reports no result.
package app.remote;

import android.os.RemoteException;

public abstract class ServiceOperation {
    public final ServiceConnector host;
    public final boolean needsService;
    public final int requestId;

    public ServiceOperation(ServiceConnector host, boolean needsService) {
        this.host = host;
        this.needsService = needsService;
        this.requestId = host.nextRequestId++;
    }

    public abstract void sendRequest() throws RemoteException;

    public abstract void notifyNoResult();

    public void run() {
        try {
            if (host.service == null) {
                notifyNoResult();
            } else {
                sendRequest();
            }
        } catch (RemoteException e) {
            notifyNoResult();
        }
    }
}
