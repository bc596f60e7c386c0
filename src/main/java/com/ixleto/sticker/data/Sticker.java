/*
 * Describes one sticker: its image file, emojis, size, border and edit state, plus several
 * Telegram file ids and a name. A sticker can be built from fields, copied from another sticker,
 * or rebuilt from a Parcel. Two stickers count as equal when they have the same non-null image
 * file name.
 */
package com.ixleto.sticker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleto.sticker.activity.EditImageActivity;

import java.util.List;

public class Sticker implements Parcelable {
    /**
     * Boxed so a sticker can exist without an id; the Parcel code uses writeValue and readValue so
     * that a null id survives the round trip.
     */
    private Long id;
    public String identifier;
    public String imageFileName;
    public List<String> emojis;
    private long size;
    private boolean hasBorder;
    private boolean isEdited;
    private String stickerEmoji;
    public String telegramFileId;
    public String telegramStickerFileId;
    public String telegramStickerDelFileId;
    public String telegramStickerName;

    /**
     * Returns the set emoji when it is non-empty; a null or empty value falls back to a fixed
     * default, so the result is never null.
     */
    public String getStickerEmoji() {
        if (stickerEmoji != null && !stickerEmoji.isEmpty()) {
            return stickerEmoji;
        }
        String pendingEditTag = EditImageActivity.pendingEditTag;
        // Default emoji when none has been set
        return "\uD83D\uDE42";
    }

    /**
     * Copies every field, but the emojis list is shared by reference, so changing the copy's list
     * also changes the source's list.
     */
    public Sticker(Sticker sticker) {
        this.id = sticker.id;
        this.identifier = sticker.identifier;
        this.imageFileName = sticker.imageFileName;
        this.emojis = sticker.emojis;
        this.size = sticker.size;
        this.hasBorder = sticker.hasBorder;
        this.isEdited = sticker.isEdited;
        this.telegramFileId = sticker.telegramFileId;
        this.telegramStickerFileId = sticker.telegramStickerFileId;
        this.telegramStickerDelFileId = sticker.telegramStickerDelFileId;
        this.telegramStickerName = sticker.telegramStickerName;
        this.stickerEmoji = sticker.stickerEmoji;
    }

    /**
     * Sets the identity fields; border, edit state, emoji and Telegram fields keep their defaults
     * until they are set.
     */
    public Sticker(Long id, String identifier, String imageFileName, List<String> emojis, long size) {
        this.id = id;
        this.identifier = identifier;
        this.imageFileName = imageFileName;
        this.emojis = emojis;
        this.size = size;
    }

    /**
     * Leaves id null, size 0, both flags false and all Telegram fields and the emoji null.
     */
    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; adding a field means adding
     * it at the same position on both sides.
     */
    public Sticker(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        identifier = in.readString();
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
        hasBorder = in.readByte() != 0;
        isEdited = in.readByte() != 0;
        telegramFileId= in.readString();
        telegramStickerFileId= in.readString();
        telegramStickerDelFileId= in.readString();
        telegramStickerName= in.readString();
        stickerEmoji= in.readString();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public List<String> getEmojis() {
        return emojis;
    }

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public long getSize() {
        return size;
    }

    public boolean isHasBorder() {
        return hasBorder;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStickerEmoji(String emoji) {
        this.stickerEmoji = emoji;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(identifier);
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
        // Each boolean travels as one byte and is read back with != 0.
        dest.writeByte((byte) (hasBorder ? 1 : 0));
        dest.writeByte((byte) (isEdited ? 1 : 0));
        dest.writeString(telegramFileId);
        dest.writeString(telegramStickerFileId);
        dest.writeString(telegramStickerDelFileId);
        dest.writeString(telegramStickerName);
        dest.writeString(stickerEmoji);
    }

    /**
     * Equality depends only on imageFileName: stickers with the same name but different ids or
     * emojis are equal, and a sticker with a null name equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Sticker)) {
            return false;
        }
        if (imageFileName == null || !imageFileName.equals(((Sticker) obj).imageFileName)) {
            return false;
        }
        return true;
    }

}
