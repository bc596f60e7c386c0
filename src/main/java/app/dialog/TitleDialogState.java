package app.dialog;

/**
 * Callback that does nothing except return Unit.
 */
public final class TitleDialogState implements j.f.a.Function0<j.Unit> {
    @Override
    public j.Unit invoke() {
        return j.Unit.INSTANCE;
    }
}
