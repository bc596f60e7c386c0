/*
 * Lets the user pick the emoji attached to the sticker being edited in EditImageActivity.
 * setupDialog fills the preview with the activity's current stickerEmoji, or a default emoji. It
 * lists the emojis from PhotoEditorImpl.loadEmojis in a six-column grid, and each pick arriving in
 * onItemSelected replaces the preview text. Only the rk button writes the preview back to the
 * activity and logs the save; rj and rq just close the dialog. onStart stretches the window to
 * full screen with a transparent, undimmed background.
 */
package app.decoration2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.sticker.ui.adapter.StringListAdapter;

import com.ixleto.sticker.activity.EditImageActivity;

import java.util.ArrayList;

import photo.editor.core.PhotoEditorImpl;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class EmojiPickerDialog extends DialogFragment implements View.OnClickListener, StringListAdapter.SelectionListener {

    /**
     * Preview of the chosen emoji; its text is what the rk button saves.
     */
    public TextView emojiText;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.by, null);
        dialog.setContentView(contentView);
        // Touches outside do not close the dialog, so it ends through its buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        ArrayList<String> strings = PhotoEditorImpl.loadEmojis(getActivity());

        View cancel_button = contentView.findViewById(R.id.rj);
        View ok_button = contentView.findViewById(R.id.rk);
        emojiText = contentView.findViewById(R.id.rm);

        String action = EditImageActivity.pendingEditTag;
        emojiText.setText("\ud83d\ude42");
        // Requires the host activity to be EditImageActivity; a null or empty stickerEmoji keeps
        // the default preview.
        String emoji = ((EditImageActivity) getActivity()).stickerEmoji;
        if (emoji != null && (!emoji.isEmpty())) {
            emojiText.setText(emoji);
        }

        RecyclerView stringList = contentView.findViewById(R.id.rn);
        stringList.setLayoutManager(new GridLayoutManager(getContext(), 6));
        StringListAdapter stringAdapter = new StringListAdapter(strings);
        // The adapter's listener is a TextLabelBridge built around this dialog.
        stringAdapter.listener = new TextLabelBridge(this);
        stringList.setAdapter(stringAdapter);

        cancel_button.setOnClickListener(this);
        ok_button.setOnClickListener(this);
        contentView.findViewById(R.id.rq).setOnClickListener(this);
    }

    @Override
    public void onItemSelected(String item) {
        emojiText.setText(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rj:
                // Closes without saving; the state-loss variant does not fail if it is called
                // after the activity has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.rk:
                // Logs the save first, then stores the preview text on the activity as its new
                // stickerEmoji.
                Analytics.getInstance().logEvent("setemoji_change_save", null);
                ((EditImageActivity) getActivity()).stickerEmoji = emojiText.getText().toString();
                // falls through to dismiss
            case R.id.rq:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                if (layoutParams != null) {
                    // Zero dim leaves the screen behind unshaded; with the transparent background,
                    // only the inflated layout shows.
                    layoutParams.dimAmount = 0f;
                    dialogWindow.setAttributes(layoutParams);
                }
            }
        }
    }
}
