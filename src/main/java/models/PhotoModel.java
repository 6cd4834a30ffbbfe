/*
 * Parcelable, so pictures can pass between components in a Parcel; the three strings are written
 * and read in the same order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery picture: its file path, its MediaStore bucket and orientation.
 */
public class PhotoModel implements Parcelable {
    public String path;
    public String bucketName;
    public String orientation;

    public PhotoModel() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, or the fields come back swapped.
     */
    protected PhotoModel(Parcel in) {
        path = in.readString();
        bucketName = in.readString();
        orientation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(bucketName);
        dest.writeString(orientation);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
