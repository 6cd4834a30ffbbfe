// Stand-in for play-services' IObjectWrapper proxy (obfuscated in the SDK): the remote binder
// seen as an ObjectWrapper.
package app.wrapper;

import android.os.IBinder;

public class ObjectWrapperProxy implements ObjectWrapper {
    private final IBinder remote;

    public ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
