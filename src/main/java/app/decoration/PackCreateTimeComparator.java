package app.decoration;

import com.ixleto.sticker.data.decoration.DecorationPack;

import java.util.Comparator;

/**
 * Sorts packs newest first, because it compares b's create time against a's. A null pack or a null
 * create time on either counts as equal.
 */
public final class PackCreateTimeComparator implements Comparator {
    public static final PackCreateTimeComparator instance = new PackCreateTimeComparator();

    @Override
    public final int compare(Object a, Object b) {
        DecorationPack bPack = (DecorationPack) b;
        DecorationPack aPack = (DecorationPack) a;
        if (aPack == null || bPack == null || aPack.getCreateTime() == null || bPack.getCreateTime() == null) {
            return 0;
        }
        return bPack.getCreateTime().compareTo(aPack.getCreateTime());
    }
}
