/*
 * Lets the user turn the editor border on or off in a full-screen dialog, and saves the choice
 * only when the user confirms. setupDialog reads borderEnabled from AppPreferences and sets the
 * switch to match, and onCheckedChanged keeps the field in step with the switch. The confirm
 * button writes the field under "editorBorderEnable" only when it differs from the stored value.
 * The cancel button, the confirm button and a back press or outside tap each make the host
 * activity's editorContainer visible again. onDismiss clears DecorationManager's listener each
 * time the dialog closes.
 */
package app.decoration2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.EditImageActivity;

import app.decoration.DecorationManager;
import app.prefs.AppPreferences;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class BorderDialogFragment extends DialogFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the switch's pending choice. It reaches preferences only through the confirm button,
     * so cancelling drops it.
     */
    public boolean borderEnabled;
    /**
     * Cast to EditImageActivity wherever it is used, so a host of any other type throws
     * ClassCastException. When it is null, the editor container is not made visible again.
     */
    public BorderDialogHost host;

    public interface BorderDialogHost {
    }

    /**
     * Runs on a back press or an outside tap, which setupDialog enables. Both buttons dismiss
     * instead of cancel, so each one repeats the container restore itself.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (host != null) {
            View view = ((EditImageActivity) host).editorContainer;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h3:
                dismissAllowingStateLoss();
                if (host != null) {
                    View view = ((EditImageActivity) host).editorContainer;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.h4:
                dismissAllowingStateLoss();
                // Comparing against the stored value skips the write when the user toggled the
                // switch back to where it started.
                boolean oldEnabled = AppPreferences.isEditorBorderEnabled();
                if (oldEnabled != borderEnabled) {
                    AppPreferences.putBoolean2(PhotoApp.appContext, "editorBorderEnable", borderEnabled);
                }
                if (host != null) {
                    View view = ((EditImageActivity) host).editorContainer;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons close through dismissAllowingStateLoss, which also lands here, so the manager's
     * listener is cleared on each close.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DecorationManager manager = DecorationManager.getInstance();
        manager.listener = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        borderEnabled = isChecked;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The window fills the screen and has a transparent background, so only the inflated
            // layout shows, and dimAmount 0.7 darkens what lies behind.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.dimAmount = 0.7f;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Context context = getContext();
        View contentView = View.inflate(context, R.layout.bw, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        View cancel = contentView.findViewById(R.id.h3);
        View confirm = contentView.findViewById(R.id.h4);

        Switch switchBtn = contentView.findViewById(R.id.h5);
        borderEnabled = AppPreferences.isEditorBorderEnabled();
        // setChecked runs before the listener is attached, so setting the initial state does not
        // call onCheckedChanged.
        switchBtn.setChecked(borderEnabled);
        switchBtn.setOnCheckedChangeListener(this);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }
}
