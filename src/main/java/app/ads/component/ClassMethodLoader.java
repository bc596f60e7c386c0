/*
 * A Runnable that loads a class through loader.a.zzch() and looks up a method on it, storing it in
 * loader.d. Class and method names come from loader.a applied to zzcj() with b and c.
 */
package app.ads.component;

import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.internal.ads.zzgk;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class ClassMethodLoader implements Runnable {
    public final zzgk loader;

    @Override
    public final void run() {
        zzgk loader = this.loader;
        Objects.requireNonNull(loader);
        try {
            Class clazz = loader.a.zzch().loadClass(loader.a(loader.a.zzcj(), loader.b));
            if (clazz != null) {
                // getMethod finds only public methods matching the parameter types in loader.e. On
                // any caught failure loader.d is left as it was, and the finally block still calls
                // countDown on loader.f.
                loader.d = clazz.getMethod(loader.a(loader.a.zzcj(), loader.c), loader.e);
            }
        } catch (zzeh | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException exception) {
            // swallow failures (and still count down the latch)
        } finally {
            loader.f.countDown();
        }
    }

    public ClassMethodLoader(zzgk loader) {
        this.loader = loader;
    }
}
