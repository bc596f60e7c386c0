package photo.editor.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ja.burhanrashid52.photoeditor.R;
import ja.burhanrashid52.photoeditor.Vector2D;
import ja.burhanrashid52.photoeditor.ViewType;

/**
 * Controls of one added sticker (image, text or emoji, told apart by the root view's ViewType tag).
 * A tap selects it: the other stickers are deselected and this one shows its border, close, edit
 * and drag buttons. The edit button opens the text editor for a text and mirrors an image or emoji.
 * The drag handle scales and rotates the sticker around its centre.
 */
public class DecorationTouchListener implements MultiTouchListener.OnGestureControl {

    /**
     * Same bounds as MultiTouchListener's defaults, so the handle and two-finger scaling agree.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10.0f;

    public final PhotoEditorImpl editor;
    public final View rootView;
    public final View contentView;
    public final FrameLayout frmBorder;
    public final ImageView imgClose;
    public final View imgEdit;
    public final View imgDrag;

    private Vector2D dragStart;
    private float dragStartScale;
    private float dragStartRotation;

    public DecorationTouchListener(PhotoEditorImpl editor, View rootView, View contentView, FrameLayout frmBorder,
                                   ImageView imgClose, View imgEdit, View imgDrag) {
        this.editor = editor;
        this.rootView = rootView;
        this.contentView = contentView;
        this.frmBorder = frmBorder;
        this.imgClose = imgClose;
        this.imgEdit = imgEdit;
        this.imgDrag = imgDrag;
        // Each button is optional. A sticker layout without one simply gets no listener for it.
        if (imgEdit != null) {
            imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEditClick();
                }
            });
        }
        if (imgDrag != null) {
            imgDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return onDragTouch(event);
                }
            });
        }
    }

    @Override
    public void onClick() {
        // Deselects every sticker first, then shows this one's controls, so only this one ends up
        // selected.
        editor.hideChildControls();
        if (frmBorder != null) {
            frmBorder.setBackgroundResource(R.drawable.editor_selection_border);
        }
        if (imgClose != null) {
            imgClose.setVisibility(View.VISIBLE);
        }
        if (imgEdit != null) {
            imgEdit.setVisibility(View.VISIBLE);
        }
        if (imgDrag != null) {
            imgDrag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLongClick() {
    }

    /**
     * A text goes to the editor listener for editing; an image or emoji is mirrored.
     */
    public void onEditClick() {
        // Compared by identity, so the tag has to be the ViewType constant itself.
        if (rootView.getTag() == ViewType.TEXT) {
            if (editor.listener != null && contentView instanceof TextView) {
                editor.listener.onEditTextChange(rootView, ((TextView) contentView).getText().toString());
            }
        } else {
            // Flips only the content view, so the border and buttons stay unmirrored. A second tap
            // flips it back.
            contentView.setScaleX(-contentView.getScaleX());
        }
    }

    /**
     * Scales the sticker by the finger's distance from its centre and turns it with the finger.
     */
    public boolean onDragTouch(MotionEvent event) {
        Vector2D vector = fromCentre(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the offset, scale and rotation at touch-down. Each move is applied to
                // these, not to the previous move, so rounding does not build up.
                dragStart = vector;
                dragStartScale = rootView.getScaleX();
                dragStartRotation = rootView.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero-length vector (the finger exactly on the centre) would divide by zero and
                // give no angle, so such moves are skipped.
                if (dragStart != null && dragStart.length() > 0 && vector.length() > 0) {
                    // Example: starting 100 px from the centre at scale 1, a finger now 150 px
                    // away gives scale 1.5.
                    float scale = dragStartScale * vector.length() / dragStart.length();
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    rootView.setScaleX(scale);
                    rootView.setScaleY(scale);
                    // getAngle normalizes its arguments, so it is given copies.
                    float angle = Vector2D.getAngle(new Vector2D(dragStart.x, dragStart.y), new Vector2D(vector.x, vector.y));
                    rootView.setRotation(dragStartRotation + angle);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so a stray move after up or cancel does nothing.
                dragStart = null;
                break;
        }
        // Consumes every event, so the handle keeps receiving the moves and the up that follow a
        // down.
        return true;
    }

    /**
     * The finger's offset from the sticker's centre, in screen pixels.
     */
    private Vector2D fromCentre(MotionEvent event) {
        // Stays 0,0 when the sticker has no parent, so the centre is then taken from the parent
        // origin only.
        int[] parentOnScreen = new int[2];
        View parent = (View) rootView.getParent();
        if (parent != null) {
            parent.getLocationOnScreen(parentOnScreen);
        }
        // The pivot is the centre, so scaling and rotating leave the centre where it is.
        float centreX = parentOnScreen[0] + rootView.getLeft() + rootView.getWidth() / 2f + rootView.getTranslationX();
        float centreY = parentOnScreen[1] + rootView.getTop() + rootView.getHeight() / 2f + rootView.getTranslationY();
        // Raw coordinates are screen coordinates, like getLocationOnScreen. The sticker's own
        // scale and rotation do not distort the vector.
        return new Vector2D(event.getRawX() - centreX, event.getRawY() - centreY);
    }
}
