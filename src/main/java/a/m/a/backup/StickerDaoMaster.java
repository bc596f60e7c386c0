/*
 * Defines the greenDAO schema, version 2, for the single STICKER_PACK table and hands out
 * DaoSession objects over one open database. StickerOpenHelperBase creates the table and its
 * unique identifier index; StickerOpenHelper handles a version change by dropping the table and
 * creating it again. StickerPackManager opens the database through StickerOpenHelper, wraps it in
 * this master and takes one session from it.
 */
package a.m.a.backup;

import android.content.Context;

import com.ixleto.sticker.data.StickerPackDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class StickerDaoMaster extends AbstractDaoMaster {
    public StickerDaoMaster(Database db) {
        super(db, 2);
        this.registerDaoClass(StickerPackDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // The no-argument form uses Session identity scope, so loading the same row twice through
        // one session returns the same object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class StickerOpenHelper extends StickerOpenHelperBase {
        public StickerOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // An upgrade discards every stored pack: the table is dropped, then onCreate rebuilds
            // it empty. IF EXISTS stops the drop from failing when the table is missing.
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"STICKER_PACK\"");
            onCreate(db);
        }
    }

    public abstract static class StickerOpenHelperBase extends DatabaseOpenHelper {
        public StickerOpenHelperBase(Context context, String name) {
            super(context, name, 2);
        }

        @Override
        public void onCreate(Database db) {
            db.execSQL("CREATE TABLE " + "" + "\"STICKER_PACK\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"IDENTIFIER\" TEXT,\"NAME\" TEXT,\"PUBLISHER\" TEXT,\"TRAY_IMAGE_FILE\" TEXT,\"PUBLISHER_EMAIL\" TEXT,\"PUBLISHER_WEBSITE\" TEXT,\"PRIVACY_POLICY_WEBSITE\" TEXT,\"LICENSE_AGREEMENT_WEBSITE\" TEXT,\"IMAGE_DATA_VERSION\" TEXT,\"AVOID_CACHE\" INTEGER NOT NULL ,\"IOS_APP_STORE_LINK\" TEXT,\"TELEGRAM_PACK_NAME\" TEXT,\"STICKERS\" TEXT,\"TOTAL_SIZE\" INTEGER NOT NULL ,\"ANDROID_PLAY_STORE_LINK\" TEXT,\"IS_WHITELISTED\" INTEGER NOT NULL );");
            // The unique index on IDENTIFIER makes insertOrReplace with an existing identifier
            // replace that row instead of adding a second one.
            db.execSQL("CREATE UNIQUE INDEX " + "" + "IDX_STICKER_PACK_IDENTIFIER_DESC ON \"STICKER_PACK\" (\"IDENTIFIER\" DESC);");
        }
    }
}
