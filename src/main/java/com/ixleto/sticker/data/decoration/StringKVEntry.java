package com.ixleto.sticker.data.decoration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One translated text of a language: the key used as "@string/key" in the decoration config and its
 * value.
 */
public class StringKVEntry implements Parcelable {
    private String key;
    private String value;

    /**
     * Neither value is checked; a null key or value is parceled and comes back as null.
     */
    public StringKVEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Fields are read in the order writeToParcel writes them: key, then value.
     */
    public StringKVEntry(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<StringKVEntry> CREATOR = new Creator<StringKVEntry>() {
        @Override
        public StringKVEntry createFromParcel(Parcel in) {
            return new StringKVEntry(in);
        }

        @Override
        public StringKVEntry[] newArray(int size) {
            return new StringKVEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: key, then value.
        dest.writeString(key);
        dest.writeString(value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "StringKVEntry{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
