package app.ads;

/**
 * Ad engine switches: debug logging and error toasts, and test ads. Both off.
 */
public class AdConfig {
    public static boolean debug;
    /**
     * Neither field has an initializer, so each is false until code assigns it.
     */
    public static boolean testMode;
}
