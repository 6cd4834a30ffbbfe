// Stand-in for the Play service's remote interface (obfuscated in the SDK): the request call.
package app.remote;

import android.os.Bundle;
import android.os.RemoteException;

public interface RemoteService {
    void dispatchRequest(Bundle extras, ResultCallback callback, int requestId) throws RemoteException;
}
