/*
 * Parses config JSON text and replaces the manager's config with the result. LocalDataLoadTask
 * posts it to mainHandler with either the local_config.json text or the bundled config.json text.
 */
package app.decoration;

public final class ConfigParseTask implements Runnable {
    public final DecorationManager owner;
    public final String configJson;

    public ConfigParseTask(DecorationManager owner, String configJson) {
        this.owner = owner;
        this.configJson = configJson;
    }

    @Override
    public final void run() {
        DecorationManager manager = this.owner;
        manager.config = manager.parseDecorationConfig(this.configJson);
    }
}
