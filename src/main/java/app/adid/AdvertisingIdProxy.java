package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService
{
  @Override
  public final boolean setOptOut(boolean flag) throws RemoteException
  {
    Parcel obj = obtainRequestParcel();
    int pv = ParcelCodec.token;
    // The request always carries true.
    obj.writeInt(1);
    // Transaction 2 carries the single int 1 after the token.
    obj = transactAndRead(2, obj);
    // A nonzero reply int means true. The passed flag is not used for the result.
    flag = obj.readInt() != 0;
    obj.recycle();
    return flag;
  }

  @Override
  public final boolean isOptOut() throws RemoteException
  {
    Parcel obj = obtainRequestParcel();
    // Transaction 6 sends only the interface token.
    obj = transactAndRead(6, obj);
    int pv = ParcelCodec.token;
    boolean flag = obj.readInt() != 0;
    obj.recycle();
    return flag;
  }

  public AdvertisingIdProxy(IBinder binder) {
    super(binder);
  }

  @Override
  public final String getId() throws RemoteException
  {
    Parcel obj = obtainRequestParcel();
    obj = transactAndRead(1, obj);
    // Null if the service wrote a null string.
    String s = obj.readString();
    obj.recycle();
    return s;
  }
}
