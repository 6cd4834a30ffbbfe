/*
 * Base for binder proxies: holds the remote binder, builds request parcels stamped with the
 * service interface token, and runs blocking transactions whose reply the caller reads and then
 * recycles.
 */
package app.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{
  public final IBinder remote;

  public RemoteProxy(IBinder remote) {
    this.remote = remote;
  }

  public final Parcel transactAndRead(int transactionId, Parcel data) throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try {
      // Flags 0 makes a blocking two-way call; readException rethrows any exception the remote
      // side wrote into the reply.
      remote.transact(transactionId, data, reply, 0);
      reply.readException();
    } catch(RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      // The request parcel is recycled here on every path, so callers must not touch it after this
      // call.
      data.recycle();
    }
    return reply; 
  }

  public final Parcel obtainRequestParcel() {
    Parcel p = Parcel.obtain();
    p.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    return p;   
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }
}
