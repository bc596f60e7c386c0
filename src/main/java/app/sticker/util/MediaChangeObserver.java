/*
 * Asks PhotoAlbumLoader to refresh its albums whenever observed content changes; the callback runs
 * on the given Handler's thread.
 */
package app.sticker.util;

import android.database.ContentObserver;
import android.os.Handler;

import com.ixleto.sticker.PhotoApp;

public class MediaChangeObserver extends ContentObserver {
    public MediaChangeObserver(final Handler handler) {
        super(handler);
    }
    
    @Override
    public void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        
        PhotoAlbumLoader.getInstance().refresh(PhotoApp.appContext, true);
    }
}
