/*
 * Kotlin no-argument callback that does nothing and returns Unit.
 */
package app.dialog;

public final class TitleDialogState implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    @Override
    public kotlin.Unit invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
