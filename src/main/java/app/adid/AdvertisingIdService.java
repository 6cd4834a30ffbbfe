/*
 * Binder interface for reading an advertising id and its opt-out flag and for setting that flag.
 */
package app.adid;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface
{
  public abstract boolean setOptOut(boolean optOut) throws RemoteException;

  public abstract String getId() throws RemoteException;

  public abstract boolean isOptOut() throws RemoteException;
}
