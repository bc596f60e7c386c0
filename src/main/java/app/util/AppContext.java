/*
 * Keeps one Application instance in a public static field, readable from anywhere without passing
 * a Context.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Description :  App Util
 */
public final class AppContext {

    @SuppressLint("StaticFieldLeak")
    public static Application application;

    static {
        new Handler(Looper.getMainLooper());
    }

}
