/*
 * Drives the brush drawing toolbar and its settings panel: the color picker, the size slider, and
 * the clear, undo, redo and close buttons. Every action reaches the drawing surface through host,
 * cast to EditImageActivity, and then its editor's brushDrawingView. When host is null, the
 * listeners change only local state such as brushColor and the size label. After undo and redo,
 * the listener re-reads the editor's state to dim or light the buttons through setButtonAlpha. The
 * close button hides both views, stores the session's stroke count and turns brush mode off.
 */
package app.decoration2;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.view.ColorPickerView;

import ja.burhanrashid52.photoeditor.BrushDrawingView;
import photo.editor.core.BrushChangeListener;
import photo.editor.core.PhotoEditorImpl;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class BrushToolPanel {

    public Toolbar toolbar;
    public View panel;
    /**
     * Last color chosen in the picker. It stays 0 until a selection arrives, because the
     * constructor sets only defaultColor.
     */
    public int brushColor;
    /**
     * Initial color, passed to the picker as its default.
     */
    public int defaultColor;
    public ColorPickerView colorPicker;
    public TextView sizeLabel;
    public SeekBar sizeSeekBar;
    public ImageView undoButton;
    public ImageView redoButton;

    public BrushPanelHost host;

    public interface BrushPanelHost {
    }

    public BrushToolPanel(Toolbar toolbar, View panel, int initialColor) {
        this.toolbar = toolbar;
        this.panel = panel;
        this.defaultColor = initialColor;
        this.colorPicker = panel.findViewById(R.id.e7);
        this.sizeLabel = panel.findViewById(R.id.cy);

        colorPicker.setDefaultColor(initialColor);
        colorPicker.setBgColor(Color.BLACK);
        // The label shows 25 before the slider first moves; after that it shows the raw progress
        // value.
        sizeLabel.setText(String.valueOf(25));

        colorPicker.setOnColorSelectListener(new ColorPickerView.ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                brushColor = color;
                if (host != null) {
                    EditImageActivity activity = (EditImageActivity) host;
                    BrushDrawingView brushView = activity.editor.brushDrawingView;
                    if (brushView != null) {
                        brushView.setBrushColor(color);
                    }
                }
            }
        });

        sizeSeekBar = panel.findViewById(R.id.d0);
        // An empty rect, passed together with this panel to the HitRectTouchListener attached to
        // the r8 view.
        Rect hitRectOut = new Rect();
        View view1 = panel.findViewById(R.id.r8);
        HitRectTouchListener touchListener = new HitRectTouchListener(this,panel,hitRectOut);
        view1.setOnTouchListener(touchListener);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (host != null) {
                    EditImageActivity activity = (EditImageActivity) host;
                    PhotoEditorImpl editor = activity.editor;
                    BrushDrawingView brushDrawingView = editor.brushDrawingView;
                    if (brushDrawingView != null) {
                        // Progress is used unscaled: progress 40 gives setBrushSize(40) and the
                        // label "40".
                        brushDrawingView.setBrushSize(progress);
                    }
                }
                sizeLabel.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // One shared listener serves the toolbar, the panel and the four buttons, and it branches
        // on the clicked view's id.
        toolbar.setOnClickListener(clickListener);
        panel.setOnClickListener(clickListener);

        undoButton = toolbar.findViewById(R.id.gc);
        redoButton = toolbar.findViewById(R.id.g_);
        toolbar.findViewById(R.id.g9).setOnClickListener(clickListener);
        undoButton.setOnClickListener(clickListener);
        redoButton.setOnClickListener(clickListener);
        toolbar.findViewById(R.id.ga).setOnClickListener(clickListener);
    }

    public boolean isPanelShown() {
        // True if either view is visible, so a state where only one of them is open still counts
        // as shown.
        return toolbar.getVisibility() == View.VISIBLE || panel.getVisibility() == View.VISIBLE;
    }

    public void setButtonAlpha(boolean canUndo, boolean canRedo) {
        // A disabled button draws at alpha 128, about half opacity, and an enabled one at 255. For
        // example, canUndo false with canRedo true dims only the undo icon.
        undoButton.getDrawable().setAlpha(!canUndo ? 128 : 255);
        redoButton.getDrawable().setAlpha(!canRedo ? 128 : 255);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When host is null, no button does anything.
            if (host != null) {
                switch (view.getId()) {
                    // The clear button leaves the whole job to the activity.
                    case R.id.g9:
                        EditImageActivity activity = (EditImageActivity) host;
                        activity.clearBrushEdits();
                        break;
                    case R.id.gc:
                        EditImageActivity activity1 = (EditImageActivity) host;
                        BrushDrawingView brushDrawingView = activity1.editor.brushDrawingView;
                        if (brushDrawingView != null) {
                            // Undo runs only while undoableStrokeCount is positive, but the alpha
                            // refresh below runs either way.
                            if (brushDrawingView.undoableStrokeCount > 0){
                                brushDrawingView.undo();
                            }
                        }
                        // Acts on the activity's panelController rather than on this instance. The
                        // redo button's state comes from hasDrawnStrokes.
                        activity1.panelController.setButtonAlpha(activity1.editor.canUndoBrush(), activity1.editor.hasDrawnStrokes());
                        break;
                    case R.id.g_:
                        EditImageActivity activity2 = (EditImageActivity) host;
                        BrushDrawingView brushDrawingView2 = activity2.editor.brushDrawingView;
                        if (brushDrawingView2 != null){
                            brushDrawingView2.redo();
                        }
                        activity2.panelController.setButtonAlpha(activity2.editor.canUndoBrush(), activity2.editor.hasDrawnStrokes());
                        break;
                    // The close button does nothing unless the activity's panel reports itself as
                    // shown.
                    case R.id.ga:
                        EditImageActivity activity3 = (EditImageActivity) host;
                        if (activity3.panelController.isPanelShown()){
                            BrushToolPanel brushToolPanel = activity3.panelController;
                            brushToolPanel.toolbar.setVisibility(View.GONE);
                            brushToolPanel.panel.setVisibility(View.GONE);
                            BrushDrawingView brushDrawingView1 = activity3.editor.brushDrawingView;
                            if (brushDrawingView1 != null){
                                // The current undoable count is appended to sessionStrokeCounts
                                // before it is zeroed, so the appended value is this session's
                                // count. Swapping these two steps would append 0.
                                brushDrawingView1.sessionPaths.clear();
                                brushDrawingView1.sessionStrokeCounts.add(brushDrawingView1.undoableStrokeCount);
                                brushDrawingView1.undoableStrokeCount = 0;
                                BrushChangeListener listener = brushDrawingView1.brushChangeListener;
                                // If a listener is set, it is told onCleared and then
                                // onViewChanged with this drawing view.
                                if (listener != null){
                                    listener.onCleared();
                                    BrushChangeListener currentListener = brushDrawingView1.brushChangeListener;
                                    currentListener.onViewChanged(brushDrawingView1);
                                }
                            }
                            // Brush mode is turned off even when the drawing view is null.
                            activity3.editor.setBrushMode(false);
                        }
                        break;
                }
            }
        }
    };
}
