/*
 * Client-side binder proxy that turns each interface call into one transaction on the remote
 * binder. The inherited helpers write the interface token, send the request and hand back the
 * reply; each method then reads one value from the reply and recycles it. Codes 1, 2 and 6 select
 * getId, setOptOut and isOptOut.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService
{
  @Override
  public final boolean setOptOut(boolean flag) throws RemoteException
  {
    Parcel parcel = obtainRequestParcel();
    // The request always carries true.
    parcel.writeInt(1);
    parcel = transactAndRead(2, parcel);
    // A non-zero int in the reply means true, and the parameter is reused to hold that result.
    flag = parcel.readInt() != 0;
    parcel.recycle();
    return flag;
  }

  @Override
  public final boolean isOptOut() throws RemoteException
  {
    Parcel parcel = obtainRequestParcel();
    parcel = transactAndRead(6, parcel);
    boolean flag = parcel.readInt() != 0;
    parcel.recycle();
    return flag;
  }

  public AdvertisingIdProxy(IBinder binder) {
    super(binder);
  }

  @Override
  public final String getId() throws RemoteException
  {
    Parcel parcel = obtainRequestParcel();
    parcel = transactAndRead(1, parcel);
    String s = parcel.readString();
    parcel.recycle();
    return s;
  }
}
