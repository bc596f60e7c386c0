/*
 * A Boolean flag over zzaai, read from SharedPreferences, a JSONObject or a Bundle and written to
 * a SharedPreferences editor. Reads are keyed by getKey() and fall back to zzrc().
 */
package app.ads.component;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzaai;

import org.json.JSONObject;

public final class BooleanFlag extends zzaai {
    public BooleanFlag(int id, String key, Boolean defaultValue) {
        super(id, key, defaultValue, null);
    }

    @Override
    public final Object a(SharedPreferences preferences) {
        return preferences.getBoolean(getKey(), ((Boolean) zzrc()).booleanValue());
    }

    @Override
    public final Object b(JSONObject object) {
        return object.optBoolean(getKey(), ((Boolean) zzrc()).booleanValue());
    }

    @Override
    public final Object zza(Bundle bundle) {
        // Bundle entries use a prefixed key: key "x" is looked up as
        // "com.google.android.gms.ads.flag.x". Checking containsKey first means an absent entry
        // yields zzrc() rather than false.
        String bundleKey = "com.google.android.gms.ads.flag." + getKey();
        if (bundle.containsKey(bundleKey)) {
            return Boolean.valueOf(bundle.getBoolean(bundleKey));
        }
        return (Boolean) zzrc();
    }

    @Override
    public final void zza(SharedPreferences.Editor editor, Object value) {
        // A value that is not a Boolean throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        Boolean result = (Boolean)value;
        editor.putBoolean(getKey(), result.booleanValue());
    }
}
