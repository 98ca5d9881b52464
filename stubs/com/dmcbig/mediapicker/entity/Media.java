/*
 * Stand-in for dmcbig MediaPicker (com.dmcbig.mediapicker.entity.Media), which no registry serves: one picked
 * image or video from the device's media store, handed back to the app in a Parcelable list.
 */
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    public String path;
    public String name;
    /** MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO. */
    public int mediaType;
    public long size;
    /** Seconds since the epoch when the file was added. */
    public long time;
    public int id;

    public Media(String path, String name, long time, int mediaType, long size, int id) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
    }

    protected Media(Parcel in) {
        path = in.readString();
        name = in.readString();
        mediaType = in.readInt();
        size = in.readLong();
        time = in.readLong();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeLong(time);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
