/*
 * Describes one font option and lazily resolves it to an Android Typeface, caching the result in
 * cachedTypeface. Four family names map to built-in system typefaces; any other family is loaded
 * from an app asset path.
 */
package a.m.a.backup;

import android.graphics.Typeface;
import android.os.Build;

import com.ixleto.sticker.PhotoApp;

public class FontItem {
    public int style;
    public String family;
    public String assetPath;
    public boolean bundled;

    public Typeface cachedTypeface;

    public Typeface getTypeface() {
        if (cachedTypeface == null) {
            // Names are compared case-sensitively, so "sans" does not match and falls through to
            // the asset path.
            if ("Sans".equals(family)) {
                cachedTypeface = Typeface.SANS_SERIF;
            } else if ("Serif".equals(family)) {
                cachedTypeface = Typeface.SERIF;
            } else if ("Monospace".equals(family)) {
                cachedTypeface = Typeface.MONOSPACE;
            } else if ("Bold".equals(family)) {
                cachedTypeface = Typeface.DEFAULT_BOLD;
            } else {
                // A null, empty or whitespace-only assetPath counts as missing; createFromAsset
                // throws if the named asset does not exist.
                if (assetPath != null && assetPath.trim().length() > 0) {
                    cachedTypeface = Typeface.createFromAsset(PhotoApp.appContext.getAssets(), assetPath);
                } else {
                    // DEFAULT is chosen only on API 26 and higher; below that cachedTypeface stays
                    // null, getTypeface returns null, and the lookup repeats on every call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        cachedTypeface = Typeface.DEFAULT;
                    }
                }
            }
        }
        return cachedTypeface;
    }

    public String label;

    public FontItem(int style, String family, String assetPath, boolean bundled) {
        this.style = style;
        this.family = family;
        this.assetPath = assetPath;
        this.bundled = bundled;
    }
}
