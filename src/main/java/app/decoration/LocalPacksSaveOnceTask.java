/*
 * Serializes the manager's packs list with its Gson instance and writes it through saveToFile to
 * local_packs.json, the file LocalDataLoadTask reads at load.
 */
package app.decoration;

public final class LocalPacksSaveOnceTask implements Runnable {
    public final DecorationManager owner;

    public LocalPacksSaveOnceTask(DecorationManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DecorationManager manager = this.owner;
        String json = manager.gson.toJson(manager.packs);
        manager.saveToFile(json, "local_packs.json");
    }
}
