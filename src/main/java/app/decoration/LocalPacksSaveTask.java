/*
 * Serializes the manager's packs list with its Gson instance and saves it through saveToFile as
 * local_packs.json, which LocalDataLoadTask reads.
 */
package app.decoration;

public final class LocalPacksSaveTask implements Runnable {
    public final DecorationManager owner;

    public LocalPacksSaveTask(DecorationManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DecorationManager manager = this.owner;
        String json = manager.gson.toJson(manager.packs);
        manager.saveToFile(json, "local_packs.json");
    }
}
