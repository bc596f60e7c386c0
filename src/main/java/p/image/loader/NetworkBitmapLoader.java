/*
 * Downloads an image over HTTP and decodes it. With external storage mounted, the body is streamed
 * into a randomly named cache file while progress is reported, then decoded from there. On success
 * that file is renamed to the URL-keyed file that CachedBitmapLoader reads; without mounted
 * storage the response stream is decoded directly. Any failure is printed and yields null.
 */
package p.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import lib.image.core.BitmapLoader;
import lib.image.core.CacheFiles;
import lib.image.core.MarkSupportStream;
import lib.image.core.ProgressDispatcher;

import app.sticker.util.StickerUtils;

public class NetworkBitmapLoader extends BitmapLoader {

	public Context context;

	public NetworkBitmapLoader(Handler mResultHandler, String url, Context context) {
		super(mResultHandler, url);
		this.context = context;
	}

	@Override
	public Bitmap load(String url) {
		Context context = this.context;
		
		Bitmap result = null;
		File file = null;
		HttpURLConnection connection = null;
		FileOutputStream fos = null;
		InputStream inputStream = null;
		try {
			URL imageUrl = new URL(url);
			connection = (HttpURLConnection) imageUrl.openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Only a 200 response is read; any other code returns null.
			if (connection.getResponseCode() == 200) {
				inputStream = connection.getInputStream();
				long inputStreamLen = connection.getContentLength();
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					// A random name keeps a partial download from appearing under the URL's key.
					file = CacheFiles.getCacheFile(context, UUID.randomUUID().toString());
					fos = new FileOutputStream(file);
					BufferedInputStream bis = new BufferedInputStream(inputStream, 8192);
					BufferedOutputStream bos = new BufferedOutputStream(fos, 8192);
					int len = 0;
					byte[] buffer = new byte[8192];
					int total = 0;
					while ((len = bis.read(buffer)) > 0) {
						bos.write(buffer, 0, len);
						total += len;
						// Progress is bytes so far over the Content-Length header, e.g. 4096 of
						// 16384 gives 0.25.
						ProgressDispatcher.getInstance().updateProgress(url, total * 1.0f / inputStreamLen);
					}
					bos.flush();

					// Streams are closed and nulled before decoding so the finally block skips
					// them.
					fos.close();
					fos = null;

					inputStream.close();
					inputStream = null;

					result = StickerUtils.decodeSampledBitmap(file.getAbsolutePath());
					// The rename happens only when decoding worked, and its result is not checked.
					if (result != null)
						file.renameTo(CacheFiles.getCacheFile(context, url));
				} else {

					result = BitmapFactory.decodeStream(new MarkSupportStream(inputStream));
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					// a stream that fails to close discards the decoded bitmap
					result = null;
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Removes the temporary file when decoding failed or renaming did not happen; after a
			// successful rename this path no longer exists.
			if (file != null)
				file.delete();
		}

		return result;
	}
}
