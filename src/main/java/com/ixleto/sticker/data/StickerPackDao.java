/*
 * Maps StickerPack objects to and from STICKER_PACK rows. On the way in, a bindValues method
 * clears the statement and binds each non-null field at its 1-based column index; on the way out,
 * readEntity reads the same columns from a 0-based cursor offset. The sticker list passes through
 * a StickersConverter both ways, so the list stays a List<Sticker> in memory and a text column on
 * disk. After an insert, the new row id is written back into the pack's id, which is the key that
 * getKey and hasKey use.
 */
package com.ixleto.sticker.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import a.m.a.backup.DaoSession;
import a.m.a.backup.StickersConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO for the STICKER_PACK table that StickerDaoMaster creates. The properties follow
 * the CREATE TABLE column order; the STICKERS column holds the sticker list as JSON.
 */
public class StickerPackDao extends AbstractDao<StickerPack, Long> {
    /**
     * Table name that greenDAO puts into its generated SQL for this DAO.
     */
    public static final String TABLENAME = "STICKER_PACK";

    /**
     * The table's columns; DaoConfig reads these by reflection.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column is "_id", while the rest use
         * upper-case names.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Publisher = new Property(3, String.class, "publisher", false, "PUBLISHER");
        public static final Property TrayImageFile = new Property(4, String.class, "trayImageFile", false, "TRAY_IMAGE_FILE");
        public static final Property PublisherEmail = new Property(5, String.class, "publisherEmail", false, "PUBLISHER_EMAIL");
        public static final Property PublisherWebsite = new Property(6, String.class, "publisherWebsite", false, "PUBLISHER_WEBSITE");
        public static final Property PrivacyPolicyWebsite = new Property(7, String.class, "privacyPolicyWebsite", false, "PRIVACY_POLICY_WEBSITE");
        public static final Property LicenseAgreementWebsite = new Property(8, String.class, "licenseAgreementWebsite", false, "LICENSE_AGREEMENT_WEBSITE");
        public static final Property ImageDataVersion = new Property(9, String.class, "imageDataVersion", false, "IMAGE_DATA_VERSION");
        /**
         * Booleans are stored as integers: bindValues writes 1 or 0 and readEntity turns any
         * non-zero value back into true.
         */
        public static final Property AvoidCache = new Property(10, boolean.class, "avoidCache", false, "AVOID_CACHE");
        public static final Property IosAppStoreLink = new Property(11, String.class, "iosAppStoreLink", false, "IOS_APP_STORE_LINK");
        public static final Property TelegramPackName = new Property(12, String.class, "telegramPackName", false, "TELEGRAM_PACK_NAME");
        /**
         * Declared as String because the column holds the converted text, not the List<Sticker>
         * that the entity field holds.
         */
        public static final Property Stickers = new Property(13, String.class, "stickers", false, "STICKERS");
        public static final Property TotalSize = new Property(14, long.class, "totalSize", false, "TOTAL_SIZE");
        public static final Property AndroidPlayStoreLink = new Property(15, String.class, "androidPlayStoreLink", false, "ANDROID_PLAY_STORE_LINK");
        public static final Property IsWhitelisted = new Property(16, boolean.class, "isWhitelisted", false, "IS_WHITELISTED");
    }

    /**
     * One converter per DAO instance, used both for binding the list and in readStickers.
     */
    private final StickersConverter stickersConverter = new StickersConverter();

    public StickerPackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binding is 1-based, so property ordinal n goes to index n + 1; for example, Stickers
     * (ordinal 13) binds at 14. clearBindings comes first so that a field skipped for being null
     * is sent as NULL rather than keeping the value of the last entity bound to the same
     * statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StickerPack entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            // A null id is left unbound, i.e. NULL; an insert then gets its id back through
            // updateKeyAfterInsert.
            stmt.bindLong(1, entity.id);
        }
        if (entity.identifier != null) {
            stmt.bindString(2, entity.identifier);
        }
        if (entity.name != null) {
            stmt.bindString(3, entity.name);
        }
        if (entity.publisher != null) {
            stmt.bindString(4, entity.publisher);
        }
        if (entity.trayImageFile != null) {
            stmt.bindString(5, entity.trayImageFile);
        }
        if (entity.publisherEmail != null) {
            stmt.bindString(6, entity.publisherEmail);
        }
        if (entity.publisherWebsite != null) {
            stmt.bindString(7, entity.publisherWebsite);
        }
        if (entity.privacyPolicyWebsite != null) {
            stmt.bindString(8, entity.privacyPolicyWebsite);
        }
        if (entity.licenseAgreementWebsite != null) {
            stmt.bindString(9, entity.licenseAgreementWebsite);
        }
        if (entity.imageDataVersion != null) {
            stmt.bindString(10, entity.imageDataVersion);
        }
        // The primitive fields (avoidCache, totalSize, isWhitelisted) are always bound, since they
        // cannot be null.
        stmt.bindLong(11, entity.avoidCache ? 1L : 0L);
        if (entity.iosAppStoreLink != null) {
            stmt.bindString(12, entity.iosAppStoreLink);
        }
        if (entity.telegramPackName != null) {
            stmt.bindString(13, entity.telegramPackName);
        }
        // A null list is stored as NULL, not as an empty list, and readStickers turns that NULL
        // back into null.
        if (entity.stickers != null) {
            stmt.bindString(14, stickersConverter.convertToDatabaseValue(entity.stickers));
        }
        stmt.bindLong(15, entity.totalSize);
        if (entity.androidPlayStoreLink != null) {
            stmt.bindString(16, entity.androidPlayStoreLink);
        }
        stmt.bindLong(17, entity.isWhitelisted ? 1L : 0L);
    }

    /**
     * Same binding for the platform SQLiteStatement; any column change has to be made in both
     * bindValues methods alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StickerPack entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.identifier != null) {
            stmt.bindString(2, entity.identifier);
        }
        if (entity.name != null) {
            stmt.bindString(3, entity.name);
        }
        if (entity.publisher != null) {
            stmt.bindString(4, entity.publisher);
        }
        if (entity.trayImageFile != null) {
            stmt.bindString(5, entity.trayImageFile);
        }
        if (entity.publisherEmail != null) {
            stmt.bindString(6, entity.publisherEmail);
        }
        if (entity.publisherWebsite != null) {
            stmt.bindString(7, entity.publisherWebsite);
        }
        if (entity.privacyPolicyWebsite != null) {
            stmt.bindString(8, entity.privacyPolicyWebsite);
        }
        if (entity.licenseAgreementWebsite != null) {
            stmt.bindString(9, entity.licenseAgreementWebsite);
        }
        if (entity.imageDataVersion != null) {
            stmt.bindString(10, entity.imageDataVersion);
        }
        stmt.bindLong(11, entity.avoidCache ? 1L : 0L);
        if (entity.iosAppStoreLink != null) {
            stmt.bindString(12, entity.iosAppStoreLink);
        }
        if (entity.telegramPackName != null) {
            stmt.bindString(13, entity.telegramPackName);
        }
        if (entity.stickers != null) {
            stmt.bindString(14, stickersConverter.convertToDatabaseValue(entity.stickers));
        }
        stmt.bindLong(15, entity.totalSize);
        if (entity.androidPlayStoreLink != null) {
            stmt.bindString(16, entity.androidPlayStoreLink);
        }
        stmt.bindLong(17, entity.isWhitelisted ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read at offset itself; a NULL id
        // gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public StickerPack readEntity(Cursor cursor, int offset) {
        // Column offset + i feeds constructor argument i + 1, so with offset 0 the identifier
        // comes from column 1 and the stickers from column 13. The argument order has to match the
        // 17-argument StickerPack constructor and the Properties ordinals.
        return new StickerPack(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                readString(cursor, offset + 1),
                readString(cursor, offset + 2),
                readString(cursor, offset + 3),
                readString(cursor, offset + 4),
                readString(cursor, offset + 5),
                readString(cursor, offset + 6),
                readString(cursor, offset + 7),
                readString(cursor, offset + 8),
                readString(cursor, offset + 9),
                cursor.getShort(offset + 10) != 0,
                readString(cursor, offset + 11),
                readString(cursor, offset + 12),
                readStickers(cursor, offset + 13),
                cursor.getLong(offset + 14),
                readString(cursor, offset + 15),
                cursor.getShort(offset + 16) != 0);
    }

    /**
     * Refreshes an existing object in place. Every field is overwritten, id included, in the same
     * column order as the creating readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, StickerPack entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.identifier = readString(cursor, offset + 1);
        entity.name = readString(cursor, offset + 2);
        entity.publisher = readString(cursor, offset + 3);
        entity.trayImageFile = readString(cursor, offset + 4);
        entity.publisherEmail = readString(cursor, offset + 5);
        entity.publisherWebsite = readString(cursor, offset + 6);
        entity.privacyPolicyWebsite = readString(cursor, offset + 7);
        entity.licenseAgreementWebsite = readString(cursor, offset + 8);
        entity.imageDataVersion = readString(cursor, offset + 9);
        entity.avoidCache = cursor.getShort(offset + 10) != 0;
        entity.iosAppStoreLink = readString(cursor, offset + 11);
        entity.telegramPackName = readString(cursor, offset + 12);
        entity.stickers = readStickers(cursor, offset + 13);
        // totalSize is read without a null check, unlike the String and Long columns.
        entity.totalSize = cursor.getLong(offset + 14);
        entity.androidPlayStoreLink = readString(cursor, offset + 15);
        entity.isWhitelisted = cursor.getShort(offset + 16) != 0;
    }

    /**
     * Keeps a NULL column as null, so a missing optional field stays null in the pack.
     */
    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * A NULL column gives a null list; StickerPack.getStickers later replaces that with an empty
     * list.
     */
    private List<Sticker> readStickers(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : stickersConverter.convertToEntityProperty(cursor.getString(index));
    }

    /**
     * Puts the SQLite row id into the entity after an insert, so that later updates and deletes of
     * the same object find its row through getKey.
     */
    @Override
    protected final Long updateKeyAfterInsert(StickerPack entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(StickerPack entity) {
        return entity != null ? entity.id : null;
    }

    /**
     * An entity counts as stored once its id is set, whether by updateKeyAfterInsert or by reading
     * it from a row.
     */
    @Override
    public boolean hasKey(StickerPack entity) {
        return entity.id != null;
    }

    /**
     * Allows greenDAO's update calls on this table; they find the row by the key that getKey
     * returns.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
