/*
 * Pairs a content Uri with its File so both can travel between Android components as a Parcelable.
 * The Uri is written as a Parcelable and the File as a Serializable, and reading expects the same
 * order.
 */
package app.blend.ui;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public final class MediaFile implements Parcelable {
    public static final MediaFileCreator CREATOR = new MediaFileCreator();
    public File file;
    public Uri uri;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    /**
     * A missing uri or file in the parcel makes construction fail, because throw null raises a
     * NullPointerException.
     */
    public MediaFile(Parcel parcel) {
        Uri uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        if (uri == null) {
            throw null;
        }
        Serializable readSerializable = parcel.readSerializable();
        if (readSerializable == null) {
            throw null;
        }
        this.uri = uri;
        this.file = (File) readSerializable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        throw new UnsupportedOperationException("Method not decompiled: MediaFile.equals(java.lang.Object):boolean");
    }

    @Override
    public int hashCode() {
        // The hash is the uri hash times 31 plus the file hash, with 0 for a null field. For
        // example, hashes 2 and 5 give 67.
        int i = (uri != null ? uri.hashCode() : 0) * 31;
        return i + (file != null ? file.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MediaFile(uri=" + this.uri + ", file=" + this.file + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.uri, flags);
        parcel.writeSerializable(this.file);
    }

    /**
     * Android uses this creator to unpack MediaFile instances and arrays.
     */
    public static final class MediaFileCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new MediaFile(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new MediaFile[size];
        }
    }
}
