/*
 * A Runnable that, when run, hands its owner to the static StartupTaskOwner.runStartupTask.
 */
package app.ads.component;

public final class StartupTask implements Runnable {
    public final StartupTaskOwner owner;

    public StartupTask(StartupTaskOwner owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {
        StartupTaskOwner.runStartupTask(this.owner);
    }
}
