/*
 * Holds one language code and its list of key-value strings, passed as a Parcelable and copyable
 * pair by pair. Two entries are equal when their language codes match ignoring case, so list
 * lookups find an entry by language alone.
 */
package com.ixleto.sticker.data.decoration;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LanStringsEntry implements Parcelable {
    private String lan;
    private List<StringKVEntry> stringKVEntryList;

    /**
     * Logs both codes on every comparison that passes the type check. An entry with a null lan
     * equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==this){
            return true;
        }
        if(!(obj instanceof LanStringsEntry)){
            return false;
        }
        Log.e("decorationConfig", "equals "+this.lan+" "+((LanStringsEntry) obj).lan );
        boolean equal = true;
        if (null == lan ||!lan.equalsIgnoreCase(((LanStringsEntry) obj).lan)) {
            equal = false;
        }
        return equal;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. StringKVEntry's class loader is
     * passed so its items can be rebuilt from the parcel.
     */
    public LanStringsEntry(Parcel in) {
        lan = in.readString();
        stringKVEntryList = new ArrayList<>();
        in.readList(stringKVEntryList, StringKVEntry.class.getClassLoader());
    }

    /**
     * Rebuilds each pair from its key and value, so the new list does not share StringKVEntry
     * objects with the source. A null source list becomes an empty one.
     */
    public LanStringsEntry(LanStringsEntry lanStringsEntry) {
        this.lan=lanStringsEntry.lan;
        if (lanStringsEntry.stringKVEntryList !=null){
            List<StringKVEntry> list=new ArrayList<>();
            for (StringKVEntry i:lanStringsEntry.stringKVEntryList) {
                StringKVEntry stringKVEntry=new StringKVEntry(i.getKey(),i.getValue());
                list.add(stringKVEntry);
            }
            this.stringKVEntryList= list;
        }else {
            this.stringKVEntryList =   new ArrayList<>();
        }
    }

    /**
     * Leaves the string list null.
     */
    public LanStringsEntry(String lan) {
        this.lan = lan;
    }

    /**
     * Keeps the given list as is; later changes to it show through this entry.
     */
    public LanStringsEntry( String lan,List<StringKVEntry> stringKVEntryList) {
        this.lan=lan;
        this.stringKVEntryList=stringKVEntryList;
    }


    public static final Creator<LanStringsEntry> CREATOR = new Creator<LanStringsEntry>() {
        @Override
        public LanStringsEntry createFromParcel(Parcel in) {
            return new LanStringsEntry(in);
        }

        @Override
        public LanStringsEntry[] newArray(int size) {
            return new LanStringsEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lan);
        dest.writeList(stringKVEntryList);
    }

    public String getLan() {
        return lan;
    }

    public List<StringKVEntry> getStringKVEntryList() {
        return stringKVEntryList;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setStringKVEntryList(List<StringKVEntry> stringKVEntryList) {
        this.stringKVEntryList = stringKVEntryList;
    }

    @Override
    public String toString() {
        return "LanStringsEntry{" +
                "lan='" + lan + '\'' +
                ", stringKVEntryList=" + stringKVEntryList +
                '}';
    }
}
