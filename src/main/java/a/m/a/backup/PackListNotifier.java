/*
 * Runnable that tells each registered PackListener the pack set changed; StickerPackManager posts
 * it to the main thread after adding packs.
 */
package a.m.a.backup;

public final class PackListNotifier implements Runnable {
    public final StickerPackManager manager;

    @Override
    public final void run() {
        for (StickerPackManager.PackListener listener : this.manager.listeners.values()) {
            listener.onPacksChanged();
        }
    }

    public PackListNotifier(StickerPackManager manager) {
        this.manager = manager;
    }
}
