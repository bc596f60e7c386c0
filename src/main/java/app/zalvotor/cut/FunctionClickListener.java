package app.zalvotor.cut;

import android.view.View;

import j.f.a.l_2;
import j.f.b.f_2;

/**
 * Forwards a click to a wrapped function.
 */
public final class FunctionClickListener implements View.OnClickListener {

    public final l_2 function;

    public FunctionClickListener(l_2 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // The result of function.d(view) is passed on with the label "invoke(...)". The click does
        // nothing else.
        f_2.b(function.d(view), "invoke(...)");
    }
}
