/*
 * Text editor callback that turns the entered text settings into a new text sticker on the photo
 * editor canvas. On save it creates a TEXT view from the editor and wires the view's close, edit
 * and drag controls into a DecorationTouchListener set on a MultiTouchListener. It adds the view
 * to the editor, then copies font, curve, shader, text, size, border, gravity and background from
 * the EditorTextInfo onto the OutLineTextView. Both save and cancel end by showing the activity's
 * editor container again.
 */
package a.m.a.export;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleto.sticker.activity.EditImageActivity;

import ja.burhanrashid52.data.EditorTextInfo;
import ja.burhanrashid52.data.ShaderEntry;
import ja.burhanrashid52.photoeditor.OutLineTextView;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import photo.editor.core.DecorationTouchListener;
import photo.editor.core.MultiTouchListener;
import photo.editor.core.PhotoEditorImpl;

import a.m.a.backup.FontItem;
import app.decoration2.TextEditorFragment;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class TextStickerAdder implements TextEditorFragment.TextEditCallback {

    public final EditImageActivity activity;

    public TextStickerAdder(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancel adds nothing; it only shows the editor container again.
        activity.editorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSave(EditorTextInfo info, FontItem font) {
        TextStyleBuilder styleBuilder = new TextStyleBuilder();
        int color = info.getTextColor();
        // Only the color goes through the style builder; every other setting is applied straight
        // to the view further down.
        styleBuilder.values.put(TextStyleBuilder.TextStyle.COLOR, color);
        PhotoEditorImpl me = activity.editor;
        String text = info.getInputText();
        me.brushDrawingView.setBrushDrawingMode(false);
        View view = me.createViewForType(ViewType.TEXT);
        TextView textInputTv = view.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        ImageView imgPhotoEditorClose = view.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
        FrameLayout frmBorder = view.findViewById(ja.burhanrashid52.photoeditor.R.id.frmBorder);
        ImageView imgEdit = view.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit);
        View imgDrag = view.findViewById(ja.burhanrashid52.photoeditor.R.id.imgDrag);
        imgEdit.setImageResource(ja.burhanrashid52.photoeditor.R.drawable.ic_edit_white_24dp);
        textInputTv.setText(text);
        styleBuilder.applyStyle(textInputTv);
        final MultiTouchListener touchListener = new MultiTouchListener(me.context);
        // Each text sticker gets its own MultiTouchListener and gesture listener, bound to this
        // view and the child controls found above.
        touchListener.gestureListener = new DecorationTouchListener(me, view, textInputTv, frmBorder
                , imgPhotoEditorClose
                , imgEdit
                , imgDrag);
        view.setOnTouchListener( touchListener);
        // The view is already on the canvas when the outline settings below are applied to it.
        me.addViewToEditor(view, ViewType.TEXT);
        // The cast needs the TEXT layout's tvPhotoEditorText to be an OutLineTextView; any other
        // type throws ClassCastException here.
        OutLineTextView outLineTextView = (OutLineTextView)textInputTv;

        // A null font keeps the view's current typeface, and null is still stored as the font tag
        // below.
        if (font != null) {
            outLineTextView.setTypeface(font.getTypeface());
        }
        outLineTextView.setRotationProgress(info.getCurveProgress());
        ShaderEntry shaderEntry = info.getShaderEntry();
        // Without a shader entry, resetShader() is called instead of setTextShader.
        if (shaderEntry == null) {
            outLineTextView.resetShader();
        } else {
            outLineTextView.setTextShader(shaderEntry);
        }

        // This call takes the whole EditorTextInfo, after the style builder already set the plain
        // input text.
        outLineTextView.setText(info);
        outLineTextView.setTextSize(info.getTextSize());
        outLineTextView.setBorderColor(info.getBorderColor());
        outLineTextView.setBorderEnable(info.isBorderEnable());
        outLineTextView.setGravity(info.getGravity());
        int backgroundColor = info.getBackgroundColor();
        // Each text gets its own copy so the color does not leak to other texts
        GradientDrawable background = (GradientDrawable) activity.getDrawable(R.drawable.dg).mutate();
        background.setColor(backgroundColor);
        outLineTextView.setBackground(background);
        // The info and font are kept as tags on the text view, so the view carries the settings it
        // was built from.
        outLineTextView.setTag(R.id.e7, info);
        outLineTextView.setTag(R.id.uw, font);
        activity.editorContainer.setVisibility(View.VISIBLE);
    }
}
