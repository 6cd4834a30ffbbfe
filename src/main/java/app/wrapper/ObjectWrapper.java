/*
 * Binder interface whose abstract stub registers the IObjectWrapper descriptor and converts an
 * IBinder into an ObjectWrapper.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.internal.common.zzb;

public interface ObjectWrapper extends IInterface {
  public static abstract class ObjectWrapperStub extends zzb
   implements ObjectWrapper {
    public ObjectWrapperStub() {
      // This descriptor is the same string that asInterface passes to queryLocalInterface; keep
      // the two identical.
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    // Returns the local implementation when the binder lives in this process, otherwise a proxy.
    public static ObjectWrapper asInterface(IBinder binder) {
      // A null binder yields null rather than a proxy.
      if (binder == null) 
        return null;
      IInterface iinterface = binder.queryLocalInterface(
          "com.google.android.gms.dynamic.IObjectWrapper");
      if (iinterface instanceof ObjectWrapper)
        return (ObjectWrapper) iinterface;
      return new ObjectWrapperProxy(binder);
    }
  }
}
