package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for uCrop's aspect ratio option: a title and an x:y ratio (0:0 keeps the picture's own). */
public class AspectRatio implements Parcelable {
    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return new AspectRatio(in.readString(), in.readFloat(), in.readFloat());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    /**
     * Public fields here, where uCrop's AspectRatio keeps these private behind getters.
     */
    public final String title;
    public final float ratioX;
    public final float ratioY;

    public AspectRatio(String title, float ratioX, float ratioY) {
        this.title = title;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeFloat(ratioX);
        out.writeFloat(ratioY);
    }
}
