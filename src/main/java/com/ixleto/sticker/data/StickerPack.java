package com.ixleto.sticker.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.util.AppStorage;

/**
 * One sticker pack: the WhatsApp metadata, its stickers and the Telegram set name. The public
 * fields follow the STICKER_PACK columns; the same fields travel as Gson JSON through the content
 * provider and the backup. Packs are equal when their identifiers are equal.
 */
public class StickerPack implements Parcelable, Comparable<StickerPack> {
    /**
     * Null until the pack is inserted; the DAO writes the new row id back here, and hasKey tests
     * this field.
     */
    public Long id;
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    public boolean avoidCache;
    public String iosAppStoreLink;
    public String telegramPackName;
    public List<Sticker> stickers;
    public long totalSize;
    public String androidPlayStoreLink;
    public boolean isWhitelisted;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       String imageDataVersion, boolean avoidCache) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.stickers = new ArrayList<>();
    }

    /**
     * A pack that only has an identifier, used as a list placeholder.
     */
    public StickerPack(String identifier) {
        this.identifier = identifier;
        this.stickers = new ArrayList<>();
    }

    /**
     * Every column of a STICKER_PACK row, in column order (used by StickerPackDao).
     */
    public StickerPack(Long id, String identifier, String name, String publisher, String trayImageFile,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache,
                       String iosAppStoreLink, String telegramPackName, List<Sticker> stickers, long totalSize,
                       String androidPlayStoreLink, boolean isWhitelisted) {
        this(identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite,
                licenseAgreementWebsite, imageDataVersion, avoidCache);
        this.id = id;
        this.iosAppStoreLink = iosAppStoreLink;
        this.telegramPackName = telegramPackName;
        // Taken as given, so it is null when the STICKERS column is NULL; getStickers turns that
        // into an empty list.
        this.stickers = stickers;
        this.totalSize = totalSize;
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.isWhitelisted = isWhitelisted;
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    public StickerPack(Parcel in) {
        // readValue rather than readLong so that a null id survives the parcel; it pairs with
        // writeValue in writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        avoidCache = in.readByte() != 0;
        iosAppStoreLink = in.readString();
        telegramPackName = in.readString();
        // Pairs with writeTypedList, which writes the field itself, so a null list comes back null
        // and getStickers covers it.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        totalSize = in.readLong();
        androidPlayStoreLink = in.readString();
        isWhitelisted = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: a pack read from JSON or the database without stickers gets an empty list.
     */
    public List<Sticker> getStickers() {
        if (stickers == null) {
            stickers = new ArrayList<>();
        }
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public boolean hasSticker() {
        return !getStickers().isEmpty();
    }

    /**
     * Sum of the sticker sizes: stickers of 10000, 20000 and 5000 give 35000, and an empty pack
     * gives 0.
     */
    public void calTotalSize() {
        long size = 0;
        for (Sticker sticker : getStickers()) {
            size += sticker.getSize();
        }
        totalSize = size;
    }

    /**
     * Drops the stickers whose image file is no longer in the pack folder.
     */
    public void filterInvalidStickers() {
        List<Sticker> valid = new ArrayList<>();
        for (Sticker sticker : getStickers()) {
            // A sticker without a file name is dropped before any file lookup.
            if (sticker.imageFileName != null && AppStorage.getStickerFile(identifier, sticker.imageFileName).exists()) {
                valid.add(sticker);
            }
        }
        // A new list replaces the old one instead of removing in place, so a list shared through
        // updateAll is left as it was.
        stickers = valid;
    }

    /**
     * Copies every content field of the given pack into this one; the database id stays.
     */
    public void updateAll(StickerPack pack) {
        name = pack.name;
        publisher = pack.publisher;
        trayImageFile = pack.trayImageFile;
        publisherEmail = pack.publisherEmail;
        publisherWebsite = pack.publisherWebsite;
        privacyPolicyWebsite = pack.privacyPolicyWebsite;
        licenseAgreementWebsite = pack.licenseAgreementWebsite;
        imageDataVersion = pack.imageDataVersion;
        avoidCache = pack.avoidCache;
        iosAppStoreLink = pack.iosAppStoreLink;
        telegramPackName = pack.telegramPackName;
        // The other pack's list object is shared, not copied, so later changes to it show in both
        // packs.
        stickers = pack.getStickers();
        totalSize = pack.totalSize;
        androidPlayStoreLink = pack.androidPlayStoreLink;
        isWhitelisted = pack.isWhitelisted;
    }

    /**
     * Raises imageDataVersion by one, so WhatsApp fetches the images again; a version that is
     * not a number starts over at 1.
     */
    public void versionAutoAdd() {
        int version;
        try {
            version = Integer.parseInt(imageDataVersion);
        } catch (NumberFormatException e) {
            version = 0;
        }
        // "7" becomes "8"; null, "v2" or a number beyond int range start over at "1".
        imageDataVersion = String.valueOf(version + 1);
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    /**
     * The provider's insert/update payload: the pack as JSON under "json".
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // Gson writes every instance field, so a field added to this class also shows up in the
        // provider JSON and the backup.
        values.put("json", new Gson().toJson(this));
        return values;
    }

    /**
     * Newest first. Identifiers are "istickerdir_" plus the creation time in milliseconds, so
     * a larger identifier is a newer pack.
     */
    @Override
    public int compareTo(StickerPack other) {
        // A null identifier counts as "", the smallest string, so such packs sort last.
        String mine = identifier == null ? "" : identifier;
        String theirs = other.identifier == null ? "" : other.identifier;
        // The comparison is by characters, which matches time order while the millisecond parts
        // have the same number of digits.
        return theirs.compareTo(mine);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StickerPack)) {
            return false;
        }
        // A pack without an identifier equals only itself; hashCode gives 0 for it, which keeps
        // the two consistent.
        return identifier != null && identifier.equals(((StickerPack) obj).identifier);
    }

    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeValue(id);
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeString(iosAppStoreLink);
        dest.writeString(telegramPackName);
        // Writes the field and not getStickers(), so a null list is written as null.
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
        dest.writeString(androidPlayStoreLink);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
    }
}
