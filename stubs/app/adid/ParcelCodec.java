// Stand-in for the ads-identifier SDK's parcel helper (not served): only the static token that
// AdvertisingIdProxy reads, the class loader's marker.
package app.adid;

public final class ParcelCodec {
    public static final int token = 0;
}
