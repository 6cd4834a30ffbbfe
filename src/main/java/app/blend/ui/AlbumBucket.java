/*
 * Describes one image album for the album list: its id, display name, image count and cover image
 * URI. It can be passed between Android components as a Parcelable.
 */
package app.blend.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumBucket implements Parcelable {
    /**
     * Android uses this creator to rebuild single buckets and bucket arrays when a Parcel is
     * unpacked.
     */
    public static final Creator<AlbumBucket> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new AlbumBucket(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new AlbumBucket[size];
        }
    };
    public final long bucketId;
    public final String bucketName;
    /**
     * count and coverUri stay mutable so the loader can update them while it scans images.
     */
    public int count;
    public String coverUri;

    public AlbumBucket(long bucketId, String bucketName, String coverUri, int count) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.count = count;
        this.coverUri = coverUri;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: long id, name, int count,
     * cover. Changing one order without the other corrupts the values.
     */
    public AlbumBucket(Parcel parcel) {
        this.bucketId = parcel.readLong();
        this.bucketName = parcel.readString();
        this.count = parcel.readInt();
        this.coverUri = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.bucketId);
        parcel.writeString(this.bucketName);
        parcel.writeInt(this.count);
        parcel.writeString(this.coverUri);
    }
}
