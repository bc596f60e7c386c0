/*
 * Holds a set of decoration settings (a name, a version, two more strings, an update flag, a pull
 * timestamp and an app version code) as a mutable bean that can be passed between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel is read by position, not by key.
 */
package com.ixleto.sticker.data.decoration;

import android.os.Parcel;
import android.os.Parcelable;

// 配置
public class DecorationConfig implements Parcelable {
    private String name;
    private String version;
    private String refresh;
    private String new_expire;
    private boolean needUpdate;
    private long lastPullTime;
    private long appVersionCode;

    public DecorationConfig() {

    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on only one side shifts every later read, so lastPullTime's bytes could
     * end up in appVersionCode. The boolean comes back true for any nonzero byte.
     */
    public DecorationConfig(Parcel in) {
        name = in.readString();
        version = in.readString();
        refresh = in.readString();
        new_expire = in.readString();
        needUpdate = in.readByte() != 0;
        lastPullTime = in.readLong();
        appVersionCode = in.readLong();
    }

    /**
     * Lets Android rebuild instances from a Parcel; Parcelable only finds it if it is public
     * static final and named CREATOR.
     */
    public static final Creator<DecorationConfig> CREATOR = new Creator<DecorationConfig>() {
        @Override
        public DecorationConfig createFromParcel(Parcel in) {
            return new DecorationConfig(in);
        }

        @Override
        public DecorationConfig[] newArray(int size) {
            return new DecorationConfig[size];
        }
    };

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public long getLastPullTime() {
        return lastPullTime;
    }

    public String getName() {
        return name;
    }

    public String getNew_expire() {
        return new_expire;
    }

    public String getRefresh() {
        return refresh;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNew_expire(String new_expire) {
        this.new_expire = new_expire;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(refresh);
        dest.writeString(new_expire);
        // needUpdate is stored as the byte 1 or 0, which the Parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (needUpdate ? 1 : 0));
        dest.writeLong(lastPullTime);
        dest.writeLong(appVersionCode);
    }

    @Override
    public String toString() {
        return "DecorationConfig{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", refresh='" + refresh + '\'' +
                ", new_expire='" + new_expire + '\'' +
                ", needUpdate=" + needUpdate +
                ", lastPullTime=" + lastPullTime +
                ", appVersionCode=" + appVersionCode +
                '}';
    }
}
