/*
 * Container that stacks three full-size children in the order they are added: an image view for
 * the source photo, a GL filter view and a brush drawing view. The filter and brush views start
 * hidden and are pinned to the source image's top and bottom. Touches on the image go through a
 * gesture listener that wraps a shared TouchTarget, while the brush view feeds that TouchTarget
 * directly. Touches that reach the container itself hide the editor's child controls once
 * setEditor has supplied an editor, and exceptions from the drawing and transparent-region passes
 * are caught here.
 */
package ja.burhanrashid52.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photo.editor.core.GestureTouchListener;
import photo.editor.core.ImageChangeListener;
import photo.editor.core.PhotoEditorImpl;
import photo.editor.core.TouchTarget;

/**
 * <p>
 * A custom layout extends from {@link RelativeLayout} that holds the views used for image
 * editing: the loaded image {@link FilterImageView}, the filter view {@link ImageFilterView}
 * </p>
 * <p>
 * and a {@link BrushDrawingView} which draws brush paint like shapes
 * </p>
 */
public class PhotoEditorView extends RelativeLayout {

    public FilterImageView sourceImageView;
    public ImageFilterView glFilterView;
    public BrushDrawingView brushDrawingView;

    /**
     * ImageView the source imageView
     *
     * @return FilterImageView {@link FilterImageView}
     */
    public FilterImageView getSource() {
        return sourceImageView;
    }

    /**
     * Null until setEditor is called; onTouchEvent checks it before use.
     */
    public PhotoEditorImpl editor;

    @Override
    public boolean gatherTransparentRegion(Region region) {
        try {
            // If the framework call throws, the exception is swallowed and true is returned
            // instead.
            return super.gatherTransparentRegion(region);
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // An exception while drawing children is printed and the frame carries on.
            super.dispatchDraw(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    @SuppressLint("Recycle")
    public void initViews(AttributeSet attrs) {
        //Source
        sourceImageView = new FilterImageView(getContext());
        // The id is set before the other children are built because their ALIGN_TOP and
        // ALIGN_BOTTOM rules refer to it.
        sourceImageView.setId(R.id.photo_editor_source);
        sourceImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams imgSrcParam = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        sourceImageView.setPadding(1, 1, 1, 1);
        // -1 is RelativeLayout.TRUE, which switches the rule on.
        imgSrcParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        if (attrs != null) {
            //Now setting photo to source from xml attribute
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PhotoEditorView);
            // The photo_src attribute is optional; without it the source image starts empty.
            Drawable mDrawable = array.getDrawable(R.styleable.PhotoEditorView_photo_src);
            if (mDrawable != null) sourceImageView.setImageDrawable(mDrawable);
            array.recycle();
        }

        //Brush drawing view
        brushDrawingView = new BrushDrawingView(getContext(), null);
        // The brush view is built with null attributes and stays hidden until brush mode shows it.
        brushDrawingView.setVisibility(GONE);
        brushDrawingView.setId(R.id.photo_editor_brush);

        LayoutParams brushLayoutParam =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        brushLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        brushLayoutParam.addRule(RelativeLayout.ALIGN_TOP, sourceImageView.getId());
        brushLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, sourceImageView.getId());

        glFilterView = new ImageFilterView(getContext());
        glFilterView.setId(R.id.photo_editor_gl_filter);
        glFilterView.setVisibility(GONE);
        LayoutParams glFilterParam =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        glFilterParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        glFilterParam.addRule(RelativeLayout.ALIGN_TOP, sourceImageView.getId());
        glFilterParam.addRule(RelativeLayout.ALIGN_BOTTOM, sourceImageView.getId());
        sourceImageView.setOnImageChangedListener(new ImageChangeListener(this));

        TouchTarget touchTarget = new TouchTarget(this);

        GestureTouchListener gestureTouchListener = new GestureTouchListener(touchTarget);

        // Gestures on the image go through GestureTouchListener, which wraps the same TouchTarget
        // that the brush view uses directly.
        sourceImageView.setOnTouchListener(gestureTouchListener);
        brushDrawingView.setOnTouchListener(touchTarget);
        // Add order sets drawing order, so the brush view, added last, sits above the filter view
        // and the image.
        addView(sourceImageView, imgSrcParam);
        addView(glFilterView, glFilterParam);
        addView(brushDrawingView, brushLayoutParam);
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (editor != null)
            editor.hideChildControls();
        // Every touch is consumed, so none reach views behind this container.
        return true;
    }

    public void setEditor(PhotoEditorImpl editor) {
        this.editor = editor;
    }
}
