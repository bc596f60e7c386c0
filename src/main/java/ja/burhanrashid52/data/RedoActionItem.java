package ja.burhanrashid52.data;

import android.view.View;

/**
 * One entry of the photo editor's undo/redo history: a view and what was done with it
 * (1 = added, 2 = removed).
 */
public class RedoActionItem {

    /**
     * Holds the view itself, not a copy, so undo and redo act on the same instance.
     */
    public final View view;
    public final int action;

    public RedoActionItem(View view, int action) {
        this.view = view;
        this.action = action;
    }

    /**
     * The view the action was done on.
     */
    public View getView() {
        return view;
    }
}
