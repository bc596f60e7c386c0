/*
 * greenDAO session that owns one StickerPackDao, built from the master's configuration, and
 * registers it for StickerPack entities.
 */
package a.m.a.backup;

import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.data.StickerPackDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public final StickerPackDao stickerPackDao;
    public final DaoConfig stickerPackConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The shared DaoConfig is cloned before initIdentityScope, so this session gets its own
        // identity scope instead of one shared with other sessions.
        this.stickerPackConfig = daoConfigMap.get(StickerPackDao.class).clone();
        this.stickerPackConfig.initIdentityScope(type);
        this.stickerPackDao = new StickerPackDao(this.stickerPackConfig, this);
        // Registering lets the generic AbstractDaoSession methods find this DAO when they are
        // given a StickerPack.
        this.registerDao(StickerPack.class, this.stickerPackDao);
    }

}
