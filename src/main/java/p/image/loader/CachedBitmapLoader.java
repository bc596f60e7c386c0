/*
 * Loads a bitmap from the on-disk cache only, reading the file stored under the URL's key and
 * decoding it with the sampled decoder; a missing file gives null.
 */
package p.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;

import lib.image.core.BitmapLoader;
import lib.image.core.CacheFiles;
import lib.image.core.ProgressDispatcher;

import app.sticker.util.StickerUtils;

public class CachedBitmapLoader extends BitmapLoader {

	public Context context;

	public CachedBitmapLoader(Handler mResultHandler, String url, Context context) {
		super(mResultHandler, url);
		this.context = context;
	}

	@Override
	public Bitmap load(String url) {
		Bitmap result = null;
		// Progress jumps straight to 1.0 because no download happens.
		ProgressDispatcher.getInstance().updateProgress(url, 1.0f);

		File file = CacheFiles.getCacheFile(context, url);
		if (!file.exists()) return null;

		result = StickerUtils.decodeSampledBitmap(file.getAbsolutePath());
		return result;
	}
}
