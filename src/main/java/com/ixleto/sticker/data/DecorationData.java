/*
 * Carries the data for a local decoration notification and opens the app from it. It is built
 * either from a string map, which fills only the four notification texts, or from a Parcel; the
 * pack, the four flags and the group are set afterwards through setters. getLocalPushData and
 * getNewDecorationImage both look at the attached pack to pick an icon or an image for the newest
 * content. getActionIntent puts this whole object into an Intent, so the receiving screen gets it
 * back through CREATOR.
 */
package com.ixleto.sticker.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.SplashActivity;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;

import java.util.Map;

public class DecorationData implements Parcelable {
    private String noti_title;
    private String noti_description;
    private String noti_image;
    private String noti_url;
    private DecorationPack decorationPack;
    private boolean showGroup1;
    private boolean showNotifyFirst;
    private boolean showNotifyDecoration;
    private boolean showNotifyGeneral;
    private int group;

    /**
     * Reads the fields in the order writeToParcel writes them: four strings, the pack, four flag
     * bytes, then the group int. A change to one side must be mirrored on the other.
     */
    public DecorationData( Parcel in) {
        noti_title = in.readString();
        noti_description = in.readString();
        noti_image = in.readString();
        noti_url = in.readString();
        decorationPack = in.readParcelable(DecorationPack.class.getClassLoader());
        showGroup1 = in.readByte() != 0;
        showNotifyFirst = in.readByte() != 0;
        showNotifyDecoration = in.readByte() != 0;
        showNotifyGeneral = in.readByte() != 0;
        group = in.readInt();
    }

    public static final Creator<DecorationData> CREATOR = new Creator<DecorationData>() {
        @Override
        public DecorationData createFromParcel( Parcel in) {
            return new DecorationData(in);
        }

        @Override
        public DecorationData[] newArray(int size) {
            return new DecorationData[size];
        }
    };



    /**
     * A missing key leaves its field null, and decorationPack stays null, so both image lookups
     * return their empty results until setDecorationPack is called.
     */
    public DecorationData(Map<String, String> data) {
        noti_title = data.get("noti_title");
        noti_description = data.get("noti_description");
        noti_image = data.get("noti_image");
        noti_url = data.get("noti_url");
        // Only the image and URL are trimmed, so surrounding whitespace is dropped from those two
        // while the title and description keep theirs.
        if (noti_image != null) {
            noti_image = noti_image.trim();
        }
        if (noti_url != null) {
            noti_url = noti_url.trim();
        }
    }

    public DecorationPack getDecorationPack() {
        return decorationPack;
    }

    /**
     * Returns 0 when no local drawable is found. A newly marked pack uses its own cover and never
     * looks at its entries; otherwise the first newly marked entry with a non-zero drawable wins.
     * Without a pack (first and general notices) it returns 0.
     */
    public int getLocalPushData() {
        int iconId = 0;
        if (decorationPack == null) {
            return iconId;
        }
        if (decorationPack.isNewly()) {
            iconId = decorationPack.getLocalPushCover();
            if (iconId != 0) {
                return iconId;
            }
        } else {
            // Entries that are not newly are skipped, and a newly entry whose drawable id is 0
            // does not end the search; for entries [old with 5, newly with 0, newly with 7] the
            // result is 7.
            for (DecorationEntry entry : decorationPack.getDecorationList()) {
                if (entry.isNewly()) {
                    iconId = entry.getLocalDrawableId();
                    if (iconId != 0) {
                        return iconId;
                    }
                }
            }
        }
        return iconId;
    }

    /**
     * Returns an empty string when there is no pack or no match. For a newly pack it uses the
     * blanket cover URL when a blanket cover is set, else the first entry's URL; otherwise it
     * returns the URL of the first newly entry. The newly-pack check sits inside the loop, so a
     * newly pack with an empty entry list also yields an empty string.
     */
    public String getNewDecorationImage() {
        String image = "";
        if (decorationPack == null) {
            return image;
        }
        for (DecorationEntry entry : decorationPack.getDecorationList()) {
            if (decorationPack.isNewly()) {
                if (!TextUtils.isEmpty(decorationPack.getBlanketCover())){
                    image = decorationPack.getBlanketCoverUrl();
                }else{
                    image = entry.getDecorationUrl(false);
                }
                break;
            } else if (entry.isNewly()) {
                image = entry.getDecorationUrl(false);
                break;
            }
        }
        return image;
    }

    public String getNoti_description() {
        return noti_description;
    }

    public String getNoti_image() {
        return noti_image;
    }

    public String getNoti_title() {
        return noti_title;
    }

    public String getNoti_url() {
        return noti_url;
    }

    public int getShowGroup() {
        return group;
    }

    public boolean isShowGroup1() {
        return showGroup1;
    }

    public boolean isShowNotifyDecoration() {
        return showNotifyDecoration;
    }

    public boolean isShowNotifyFirst() {
        return showNotifyFirst;
    }

    public boolean isShowNotifyGeneral() {
        return showNotifyGeneral;
    }

    /**
     * The receiving activity reads the flag extra and gets this object, including its attached
     * pack, back as the Parcelable extra under local_data.
     */
    public Intent getActionIntent() {
        Intent intent = new Intent(PhotoApp.appContext, SplashActivity.class);
        intent.putExtra("from_local_notification", true);
        intent.putExtra("local_data", this);
        return intent;
    }

    public void setDecorationPack(DecorationPack decorationPack) {
        this.decorationPack = decorationPack;
    }

    public void setNoti_description(String noti_description) {
        this.noti_description = noti_description;
    }

    public void setNoti_image(String noti_image) {
        this.noti_image = noti_image;
    }

    public void setNoti_title(String noti_title) {
        this.noti_title = noti_title;
    }

    public void setNoti_url(String noti_url) {
        this.noti_url = noti_url;
    }

    public void setShowGroup(int show_group) {
        this.group = show_group;
    }

    public void setShowGroup1(boolean showGroup1) {
        this.showGroup1 = showGroup1;
    }

    public void setShowNotifyDecoration(boolean showNotifyDecoration) {
        this.showNotifyDecoration = showNotifyDecoration;
    }

    public void setShowNotifyFirst(boolean showNotifyFirst) {
        this.showNotifyFirst = showNotifyFirst;
    }

    public void setShowNotifyGeneral(boolean showNotifyGeneral) {
        this.showNotifyGeneral = showNotifyGeneral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 for true and 0 for false, which the Parcel constructor
     * turns back into booleans with != 0.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeString(noti_title);
        dest.writeString(noti_description);
        dest.writeString(noti_image);
        dest.writeString(noti_url);
        dest.writeParcelable(decorationPack, flags);
        dest.writeByte((byte) (showGroup1 ? 1 : 0));
        dest.writeByte((byte) (showNotifyFirst ? 1 : 0));
        dest.writeByte((byte) (showNotifyDecoration ? 1 : 0));
        dest.writeByte((byte) (showNotifyGeneral ? 1 : 0));
        dest.writeInt(group);
    }
}
