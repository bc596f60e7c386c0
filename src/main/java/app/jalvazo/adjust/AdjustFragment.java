/*
 * Hosts a brush editor over a source image in which the user paints or erases strokes, switches to
 * a zoom mode, undoes and redoes strokes, and finally exports the result. onViewCreated loads
 * AppStorage.tempBitmap into the editor view and builds a StickerBrushController with this
 * fragment as its listener. It also gives one shared click listener to the mode buttons in the
 * fragment's layout and to the export, undo and redo buttons in the activity's layout. That
 * listener changes the mode, moves paths between the drawn and undone stacks, or trims the view's
 * bitmap into AppStorage.cachedBitmap and hands over to EditImageActivity. Editor callbacks and
 * undo or redo clicks refresh the undo and redo icon alpha from the controller.
 */
package app.jalvazo.adjust;

import photo.editor.core.PhotoEditorListener;
import app.sticker.editor.brush.StickerBrushController;
import app.util.AppStorage;
import app.sticker.util.StickerUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.view.adjust.AdjustBrushDrawingView;
import com.ixleto.sticker.view.adjust.AdjustPhotoEditorView;

import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.ViewType;

import java.util.ArrayList;
import java.util.HashMap;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class AdjustFragment extends Fragment implements PhotoEditorListener {

    /**
     * Shown, with primaryButtonText hidden, while the brush or erase mode is active; the zoom
     * button reverses both.
     */
    public TextView secondaryButtonText;
    public TextView primaryButtonText;
    /**
     * Visible in brush and erase modes and gone in zoom mode.
     */
    public FrameLayout toolPanel;
    public SeekBar brushSizeSeekBar;
    /**
     * Contains brushPreview; shown whenever the seek bar moves, then shrunk, faded and set to GONE
     * when the touch ends.
     */
    public RelativeLayout sizePanel;
    /**
     * Square preview whose side in pixels is the dp size mapped from the seek bar times the
     * display density.
     */
    public View brushPreview;

    /**
     * Built in onViewCreated; its canUndo and canRedo decide the icon alpha, and its
     * brushDrawingView is null-checked before each use.
     */
    public StickerBrushController editorController;
    public ImageView undoButton;
    public ImageView redoButton;
    public TextView eraseLabel;
    public TextView brushLabel;
    public TextView zoomLabel;
    public AdjustPhotoEditorView photoEditorView;
    public SubsamplingScaleImageView sourceImageView;

    /**
     * highlightColor marks whichever of the erase, brush and zoom labels is active, and
     * normalColor the other two.
     */
    public int highlightColor, normalColor;
    public boolean isBrushMode = false;

    /**
     * InitialPathLayoutListener appends itself here on each layout pass in which the source image
     * view has no size yet.
     */
    public ArrayList<ViewTreeObserver.OnGlobalLayoutListener> pendingLayoutListeners =
            new ArrayList<>();

    /**
     * One listener serves every button and dispatches on the view id, so the ids handled here must
     * match the ids wired in onViewCreated.
     */
    public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Brush mode: shows the tool panel and paints with erase switched off.
                case R.id.q5: {
                    primaryButtonText.setVisibility(View.GONE);
                    secondaryButtonText.setVisibility(View.VISIBLE);
                    toolPanel.setVisibility(View.VISIBLE);
                    switchEraseMode(false);
                    break;
                }

                // Erase mode: shows the same tool panel, but strokes erase.
                case R.id.hb: {
                    primaryButtonText.setVisibility(View.GONE);
                    secondaryButtonText.setVisibility(View.VISIBLE);
                    toolPanel.setVisibility(View.VISIBLE);
                    switchEraseMode(true);
                    break;
                }

                // Zoom mode: hides the tool panel, highlights only the zoom label and turns off
                // brush drawing and draw-zoom, which switchEraseMode turns back on.
                case R.id.x1: {
                    primaryButtonText.setVisibility(View.VISIBLE);
                    secondaryButtonText.setVisibility(View.GONE);
                    toolPanel.setVisibility(View.GONE);

                    zoomLabel.setTextColor(highlightColor);
                    eraseLabel.setTextColor(normalColor);
                    brushLabel.setTextColor(normalColor);

                    isBrushMode = true;
                    BrushDrawingView brushDrawingView = editorController.brushDrawingView;
                    if (brushDrawingView != null) {
                        brushDrawingView.setBrushDrawingMode(false);
                    }
                    photoEditorView.setDrawZoom(false);
                    break;
                }

                // redo: move the last undone path back onto the drawn paths
                case R.id.gv: {
                    AdjustBrushDrawingView drawingView = photoEditorView.adjustBrushDrawingView;
                    if (!drawingView.undonePaths.isEmpty()) {
                        drawingView.drawnPaths.push(drawingView.undonePaths.pop());
                        // Raising the count lets a redone path be undone again; for example, after
                        // one undo and one redo the count returns to its earlier value.
                        drawingView.undoableCount = drawingView.undoableCount.intValue() + 1;
                        drawingView.invalidate();
                    }
                    // The icons are refreshed from the controller even when no path moved.
                    updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());
                    break;
                }

                // undo: move the last drawn path onto the undone paths
                case R.id.gy: {
                    AdjustBrushDrawingView drawingView = photoEditorView.adjustBrushDrawingView;
                    // Undo needs both a positive undoableCount and a drawn path: with
                    // undoableCount 0, nothing moves even if drawnPaths still holds paths.
                    if (drawingView.undoableCount.intValue() > 0 && !drawingView.drawnPaths.isEmpty()) {
                        drawingView.undonePaths.push(drawingView.drawnPaths.pop());
                        drawingView.undoableCount = drawingView.undoableCount.intValue() - 1;
                        drawingView.invalidate();
                    }
                    updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());
                    break;
                }

                case R.id.gw:
                {
                    // The editor view's bitmap, trimmed of its transparent edges, is handed on
                    // through the static AppStorage.cachedBitmap rather than through the intent.
                    AppStorage.cachedBitmap =
                            StickerUtils.trimTransparent(photoEditorView
                                    .getBitmapFromView());

                    Activity activity = getActivity();

                    Intent i = new Intent(activity, EditImageActivity.class);

                    //get sticker pack added data:
                    if(activity.getIntent() != null)
                    {
                        StickerPack added = activity.getIntent()
                                .getParcelableExtra("sticker_pack_data_to_add_sticker");

                        if(added != null)
                            i.putExtra("sticker_pack_data_to_add_sticker", added);
                    }

                    // With FLAG_ACTIVITY_FORWARD_RESULT and finish(), EditImageActivity replaces
                    // this activity, and any result it sets goes to whoever started this activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    activity.startActivity(i);
                    activity.finish();
                    break;
                }
            }
        }
    };

    /**
     * true highlights the erase label and false the brush label. The zoom label is always dimmed,
     * and brush drawing and draw-zoom are switched back on.
     */
    public void switchEraseMode(boolean value) {
        eraseLabel.setTextColor(value ? highlightColor : normalColor);
        brushLabel.setTextColor(value ? normalColor : highlightColor);
        zoomLabel.setTextColor(normalColor);

        BrushDrawingView brushDrawingView = editorController.brushDrawingView;
        if (brushDrawingView != null) {
            // Drawing is switched back on here because the zoom button turns it off.
            brushDrawingView.setBrushDrawingMode(true);
        }
        photoEditorView.adjustBrushDrawingView.setErasePath(value);
        photoEditorView.setDrawZoom(true);
    }


    // size of seekbar
    public float progressMax = 80;
    /**
     * Seek bar progress is mapped linearly onto the preview size: progress 10 gives 8 dp, 80 gives
     * 36 dp and 45 gives (45 - 10) * 0.4 + 8 = 22 dp.
     */
    public float progressMin = 10;

    // in dp
    public float sizeMaxDp = 36;
    /**
     * Preview side in dp at progressMax and progressMin; progress below progressMin gives less
     * than 8 dp, for example 0 gives 4 dp.
     */
    public float sizeMinDp = 8;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up and wired in onViewCreated.
        return inflater.inflate(R.layout.bs, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied to keep
        // findViewCached from returning them once a new view is created.
        this.clearFindViewByIdCache();
    }

    @Override
    public void onStart() {
        // Every start replays the entry animation: both mode buttons are pushed 200 px down, made
        // visible, and then slide back up one after the other with an overshoot.
        super.onStart();

        View view = getView();
        if(view != null)
        {
            // animate buttons
            findViewCached(R.id.q5).setTranslationY(200);
            findViewCached(R.id.hb).setTranslationY(200);

            findViewCached(R.id.q5).setVisibility(View.VISIBLE);
            findViewCached(R.id.hb).setVisibility(View.VISIBLE);

            AnimatorSet backAnimator = new AnimatorSet();
            backAnimator.setInterpolator(
                    new OvershootInterpolator(2f));
            backAnimator.setDuration(200);
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X.getName(), 200f, 0f);
            backAnimator.start();

            AnimatorSet anim = new AnimatorSet();
            anim.setInterpolator(
                    new OvershootInterpolator(2f));
            anim.setDuration(200);
            // The set's duration and interpolator apply to each child, so the q5 slide and then
            // the hb slide each take 200 ms.
            anim.playSequentially(
                    ObjectAnimator.ofPropertyValuesHolder(findViewCached(R.id.q5),
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y.getName(), 200f, 0f)),
                    ObjectAnimator.ofPropertyValuesHolder(findViewCached(R.id.hb),
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y.getName(), 200f, 0f))
            );
            anim.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sizePanel = view.findViewById(R.id.ra);
        brushPreview = view.findViewById(R.id.r_);
        toolPanel = view.findViewById(R.id.p2);
        brushSizeSeekBar = view.findViewById(R.id.p1);
        secondaryButtonText = view.findViewById(R.id.p0);
        primaryButtonText = view.findViewById(R.id.bu);

        this.photoEditorView = view.findViewById(R.id.pd);
        // The source is the editor view's inner SubsamplingScaleImageView;
        // InitialPathLayoutListener waits for this view to have a size.
        this.sourceImageView = this.photoEditorView.getSource();

        // set image
        if (AppStorage.tempBitmap != null) {
            this.sourceImageView.setImage(
                    ImageSource.bitmap(
                        AppStorage.tempBitmap
                    ));
        }
        StickerBrushController.Builder builder =
                new StickerBrushController.Builder(getContext(), photoEditorView);
        builder.isReversed = true;
        this.editorController = new StickerBrushController(builder);
        // Registering this fragment sends the PhotoEditorListener callbacks below to it, and each
        // of those that acts refreshes the undo and redo icons.
        this.editorController.listener = this;
        BrushDrawingView brushDrawingView = this.editorController.brushDrawingView;
        if (brushDrawingView != null) {
            brushDrawingView.setBrushDrawingMode(true);
        }

        // Colours are read through the application context rather than the fragment's own context.
        this.normalColor = ContextCompat.getColor(PhotoApp.appContext, R.color.ff);
        this.highlightColor = ContextCompat.getColor(PhotoApp.appContext, R.color.bz);

        // setup toolbar
        getActivity().findViewById(R.id.gw).setOnClickListener(toolbarClickListener);

        undoButton = getActivity().findViewById(R.id.gy);
        undoButton.setOnClickListener(toolbarClickListener);

        redoButton = getActivity().findViewById(R.id.gv);
        redoButton.setOnClickListener(toolbarClickListener);

        view.findViewById(R.id.hb).setOnClickListener(toolbarClickListener);
        eraseLabel = view.findViewById(R.id.q7);
        view.findViewById(R.id.q5).setOnClickListener(toolbarClickListener);
        brushLabel = view.findViewById(R.id.e8);
        view.findViewById(R.id.x1).setOnClickListener(toolbarClickListener);
        zoomLabel = view.findViewById(R.id.x0);

        // Sets the starting icon alpha before any stroke exists.
        updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());

        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Any progress change, including setProgress called from code, shows the size
                // panel; setSeekBarDefaultValue hides it again straight away.
                sizePanel.setVisibility(View.VISIBLE);
                float progressValue = progress;
                float scale = getResources().getDisplayMetrics().density;

                // map the progress range linearly onto the dp size range
                float size = ((progressValue - progressMin) * ((sizeMaxDp - sizeMinDp) / (progressMax - progressMin))) + sizeMinDp;

                ViewGroup.LayoutParams params = brushPreview.getLayoutParams();

                // Width and height are set equal and truncated to whole pixels: 22 dp at density 2
                // gives 44 px.
                params.height = params.width = (int) (size * scale);

                brushPreview.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                sizePanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The brush only receives its size when the touch ends, and receives the raw
                // progress value, not the dp size shown in the preview.
                int progress = seekBar.getProgress();
                photoEditorView.setBrushSize(progress);

                View viewToAnimate = sizePanel;

                // The panel shrinks toward its centre while fading out over 1000 ms; with
                // fillAfter false it would reappear afterwards, so HideAnimationListener sets it
                // to GONE when the animation ends.
                ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                AlphaAnimation animation3 = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible

                AnimationSet set = new AnimationSet(true);
                set.addAnimation(anim);
                set.addAnimation(animation3);
                set.setRepeatCount(0);
                set.setInterpolator(new DecelerateInterpolator());
                set.setFillAfter(false);
                set.setDuration(1000);

                viewToAnimate.startAnimation(set);
                set.setAnimationListener(new HideAnimationListener(AdjustFragment.this,
                        viewToAnimate));
            }
        });
    }

    public AdjustFragment() {
        super();
    }

    /**
     * Puts the brush size back to the middle of the seek bar's range, on the seek bar and on the
     * brush. Does nothing before the view exists.
     */
    public void setSeekBarDefaultValue() {
        if (brushSizeSeekBar == null || photoEditorView == null) {
            return;
        }
        // (10 + 80) / 2 = 45, which previews as 22 dp.
        int progress = (int) ((progressMin + progressMax) / 2);
        brushSizeSeekBar.setProgress(progress);
        photoEditorView.setBrushSize(progress);
        // setProgress shows the size preview through the change listener; it stays hidden here.
        sizePanel.setVisibility(View.GONE);
    }

    /**
     * Raw map from view id to view, filled lazily by findViewCached and emptied in onDestroyView.
     */
    public HashMap cachedViews;

    /**
     * Returns null while no view exists. A null result from findViewById is stored too, but a
     * stored null reads back as a miss, so that id is looked up again on the next call.
     */
    public View findViewCached(int id) {
        if(this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View)this.cachedViews.get(id);
        if(view == null) {
            View rootView = this.getView();
            if(rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    private void clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    /**
     * Icons are drawn at full alpha 255 when the action is available and at 128 otherwise; both
     * buttons must already have been assigned in onViewCreated.
     */
    public void updateUndoRedoAlpha(boolean undo, boolean redo) {
        undoButton.getDrawable().setAlpha(undo ? 255 : 128);
        redoButton.getDrawable().setAlpha(redo ? 255 : 128);
    }

    /**
     * These editor callbacks only refresh the icons from the controller's current canUndo and
     * canRedo.
     */
    @Override
    public void onStartViewChange(ViewType viewType) {
        updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());
    }

    @Override
    public void onAddViewListener(ViewType viewType, int i) {
        updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());
    }

    @Override
    public void onStopViewChange(ViewType viewType) {
        updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());
    }

    @Override
    public void onStartDrawing() {
        updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int i) {
        updateUndoRedoAlpha(editorController.canUndo(), editorController.canRedo());
    }

    @Override
    public void onEditTextChange(View view, String s) {
    }
}
