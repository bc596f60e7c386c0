/*
 * Represents one row in a decoration list, either a pack label or a decoration image, and knows
 * how to find and show that image. A decoration image comes from one of three places: a drawable
 * resource looked up by name, a webp file cached under the app's files directory, or a remote URL
 * built from DecorationManager.host. Glide loads the file or URL, and a successful full-size load
 * is queued for writing to the local file so later calls find it on disk. When temp is set, name
 * is used as a file path instead. Entries are Parcelable, and equality depends only on name.
 */
package com.ixleto.sticker.data.decoration;

import app.decoration.BitmapSaveTask;
import app.decoration.DecorationManager;
import app.util.AppExecutors;
import app.util.AppStorage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixleto.sticker.PhotoApp;

import java.io.File;

public class DecorationEntry implements Parcelable {

    /**
     * When true, name holds a file path rather than a resource or remote name. temp is neither
     * parceled nor copied by the copy constructor, so those entries start with false.
     */
    public boolean temp = false;

    public static final int TYPE_LABEL = 1;
    public static final int TYPE_DECORATION = 2;

    /**
     * Each constructor overrides this default: the no-arg one sets TYPE_DECORATION, the String one
     * TYPE_LABEL, and the copy and Parcel constructors take the source's value.
     */
    private int type = TYPE_LABEL;

    private boolean premium;

    private String name;
    private String packName;
    private String packLabel;

    private long firstShowTime;

    private boolean newly;

    public boolean isNewly() {
        return newly;
    }

    /**
     * Decodes synchronously on the calling thread: a temp entry decodes the file at path name, and
     * any other entry decodes the drawable resource found by name. Returns null when no resource
     * matches (getIdentifier gives 0) or when decoding fails.
     */
    public Bitmap getLocalBitmap() {
        if (temp) {
            return BitmapFactory.decodeFile(name);
        } else {
            int id = getLocalDrawableId();
            if (id > 0) {
                return BitmapFactory.decodeResource(PhotoApp.instance.getResources(), id);
            }
        }
        return null;
    }

    /**
     * getIdentifier returns 0 when no drawable has this name, and callers read that as no bundled
     * image.
     */
    public int getLocalDrawableId() {
        int id = PhotoApp.instance.getResources().getIdentifier(name, "drawable", PhotoApp.instance.getPackageName());
        Log.e("decorationConfig", name + " getLocalDrawableId " + id);
        return id;
    }

    /**
     * Loads the full-size image without a view, using the local file when it exists and the remote
     * URL otherwise. The caller's listener is told first, then a successful bitmap is queued for
     * saving. Both handlers return false, so Glide's normal result handling still runs. callback
     * may be null.
     */
    public void loadBitmap(final RequestListener<Bitmap> callback) {
        File file = getDecorationFile(false);
        RequestManager imageLoader = Glide.with(PhotoApp.instance);
        imageLoader.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        RequestBuilder<Bitmap> builder = imageLoader.asBitmap();
        // Example: for name star this loads filesDir/decoration/resource/star.webp if present,
        // else host + /sticker/decoration/resources/star.webp.
        builder = builder.load(file.exists() ? file : getDecorationUri(false));
        builder = builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadFailed(e, model, target, isFirstResource);
                }
                Log.e("decorationConfig", name + " onLoadFailed " + e.getMessage());
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onResourceReady(resource, model, target, dataSource, isFirstResource);
                }
                saveLoadBitmap(resource);
                return false;
            }
        });
        // submit starts the request at the image's original size; the returned future is not kept,
        // so the result arrives only through the listener.
        builder.submit();
    }

    /**
     * Chooses a source in this order: for a temp entry the file at path name; else a bundled
     * drawable with that name; else the cached file or the remote URL. Thumbnails skip Glide's
     * disk cache and are never saved, because saveLoadBitmap writes to the full-size path.
     */
    public void showInImageView(ImageView imageView, final boolean thumbnail) {
        if (temp) {
            RequestManager imageLoader = Glide.with(PhotoApp.instance);
            RequestBuilder<Drawable> builder = imageLoader.load(name);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, which asks for the image at its own
            // dimensions instead of the view's.
            builder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            builder.into(imageView);
        } else {
            int id = PhotoApp.instance.getResources().getIdentifier(name, "drawable", PhotoApp.instance.getPackageName());
            if (id != 0) {
                imageView.setImageResource(id);
            } else {
                // For a thumbnail this may be the full-size file when no thumb file exists, while
                // the URL fallback still points at the thumb resource.
                File file = getDecorationFile(thumbnail);
                RequestManager imageLoader = Glide.with(PhotoApp.instance);
                imageLoader.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(thumbnail ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL));
                RequestBuilder<Bitmap> builder = imageLoader.asBitmap();
                builder = builder.load(file.exists() ? file : getDecorationUri(thumbnail));
                builder = builder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.e("decorationConfig", name + " onLoadFailed " + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (!thumbnail) {
                            saveLoadBitmap(resource);
                        }
                        return false;
                    }
                });
                builder.into(imageView);
            }
        }
    }

    /**
     * Skips null or recycled bitmaps. It also skips the write when a non-empty full-size file
     * already exists, so repeated loads do not rewrite it; a zero-length file counts as missing
     * and is written again.
     */
    private void saveLoadBitmap(Bitmap resource) {
        if (resource != null && !resource.isRecycled()) {
            File file = getDecorationFile(false);
            if (!file.exists() || file.length() <= 0) {
                AppExecutors.singleThreadPool.execute(new BitmapSaveTask(resource, file));
            }
        }
    }

    /**
     * Returns the path to use, not a file known to exist. With thumbnail true it returns the thumb
     * file if present and otherwise falls back to the full-size path, so callers must check
     * exists() before loading. Both directories are created on demand under the app's files
     * directory.
     */
    public File getDecorationFile(boolean thumbnail) {
        File file = null;
        if (thumbnail) {
            // reading this field triggers AppStorage's static initialisation
            Bitmap cachedBitmap = AppStorage.cachedBitmap;
            File rootDir = new File(PhotoApp.instance.getFilesDir().getAbsoluteFile() + File.separator + "decoration" + File.separator + "resource_thumb");
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            file = new File(rootDir, name + ".webp");
        }
        // Example: name star, thumbnail true, no resource_thumb/star.webp on disk, so the result
        // is resource/star.webp.
        if (file == null || !file.exists()) {
            // reading this field triggers AppStorage's static initialisation
            Bitmap cachedBitmap = AppStorage.cachedBitmap;
            File rootDir = new File(PhotoApp.instance.getFilesDir().getAbsoluteFile() + File.separator + "decoration" + File.separator + "resource");
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            file = new File(rootDir, name + ".webp");
        }
        return file;
    }

    public Uri getDecorationUri(boolean thumbnail) {
        return Uri.parse(getDecorationUrl(thumbnail));
    }

    /**
     * Builds the remote address under DecorationManager.host: thumbnails go under resources_thumb
     * and full images under resources.
     */
    public String getDecorationUrl(boolean thumbnail) {
        if (thumbnail) {
            return DecorationManager.host + "/sticker/decoration/resources_thumb/" + name + ".webp";
        } else {
            return DecorationManager.host + "/sticker/decoration/resources/" + name + ".webp";
        }
    }

    public DecorationEntry() {
        type = TYPE_DECORATION;
    }

    /**
     * Makes a label row: the argument is stored as packLabel, not as name, so such entries have a
     * null name.
     */
    public DecorationEntry(String name) {
        this.packLabel = name;
        type = TYPE_LABEL;
    }

    /**
     * Copies the same seven fields that writeToParcel writes.
     */
    public DecorationEntry(DecorationEntry entry) {
        this.type = entry.type;
        this.premium = entry.premium;
        this.name = entry.name;
        this.packName = entry.packName;
        this.packLabel = entry.packLabel;
        this.firstShowTime = entry.firstShowTime;
        this.newly = entry.newly;
    }

    /**
     * Reads in the exact order writeToParcel writes; changing one side without the other misreads
     * every later field.
     */
    public DecorationEntry(Parcel in) {
        type = in.readInt();
        premium = in.readByte() != 0;
        name = in.readString();
        packName = in.readString();
        packLabel = in.readString();
        firstShowTime = in.readLong();
        newly = in.readByte() != 0;
    }

    public static final Creator<DecorationEntry> CREATOR = new Creator<DecorationEntry>() {
        @Override
        public DecorationEntry createFromParcel(Parcel in) {
            return new DecorationEntry(in);
        }

        @Override
        public DecorationEntry[] newArray(int size) {
            return new DecorationEntry[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackLabel() {
        return packLabel;
    }

    public void setPackLabel(String packLabel) {
        this.packLabel = packLabel;
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }

    public void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public void setNewly(boolean newly) {
        this.newly = newly;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two entries are equal only when their names match and are non-null, so label rows with null
     * names equal only themselves; type, pack and flags are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DecorationEntry)) return false;
        return name != null && name.equals(((DecorationEntry) o).name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor reads; booleans are
        // written as the bytes 1 or 0.
        dest.writeInt(type);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeString(name);
        dest.writeString(packName);
        dest.writeString(packLabel);
        dest.writeLong(firstShowTime);
        dest.writeByte((byte) (newly ? 1 : 0));
    }

    @Override
    public String toString() {
        return "DecorationEntry{" +
                "type=" + type +
                ", premium=" + premium +
                ", name='" + name + '\'' +
                ", packName='" + packName + '\'' +
                ", packLabel='" + packLabel + '\'' +
                ", firstShowTime=" + firstShowTime +
                ", newly=" + newly +
                '}';
    }

}
