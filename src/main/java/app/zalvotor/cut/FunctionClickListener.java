package app.zalvotor.cut;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click to a wrapped function.
 */
public final class FunctionClickListener implements View.OnClickListener {

    public final Function1 function;

    public FunctionClickListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // The result of invoke(view) is passed on with the label "invoke(...)". The click does
        // nothing else.
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(view), "invoke(...)");
    }
}
