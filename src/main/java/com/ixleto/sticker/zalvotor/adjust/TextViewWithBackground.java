/*
 * A read-only text view with the same two drawing styles as the editable variant. It also sends
 * every touch to a gesture detector that wraps a SingleTapClickListener. init builds both the
 * detector and the renderer and is run by each constructor. onTouchEvent returns only the
 * detector's result and never calls TextView's own touch handling. The multi-touch listener
 * accessors keep nothing: the getter always returns null and the setter ignores its argument.
 */
package com.ixleto.sticker.zalvotor.adjust;

import app.jalvazo.adjust.NoOpTouchListener;
import app.jalvazo.adjust.SingleTapClickListener;
import app.jalvazo.adjust.TextOverlayRenderer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.view.GestureDetectorCompat;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;

public final class TextViewWithBackground extends AppCompatTextView {
    /**
     * Set in init; onTouchEvent throws if it is still null.
     */
    public GestureDetectorCompat onTapListener;

    public TextViewWithBackground$Companion$DrawStyle drawStyle = TextViewWithBackground$Companion$DrawStyle.WITH_BACKGROUND;

    /**
     * Only stored and returned. onDraw uses the colour of the renderer's paint, which
     * setTextBackgroundColor changes together with this field.
     */
    public int textBackgroundColor = Color.BLACK;

    public TextOverlayRenderer renderer;



    public final NoOpTouchListener getMultiTouchListener() {
        return null;
    }

    public final void setMultiTouchListener(NoOpTouchListener touchListener) {
    }

    /**
     * Both arguments must be non-null, or a NullPointerException is thrown before init runs.
     */
    public TextViewWithBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            throw null;
        } else if (attributeSet==null) {
            throw null;
        } else {
            init();
        }
    }

    /**
     * Calling this again replaces both the detector and the renderer, so a colour set earlier on
     * the old renderer's paint is not carried over.
     */
    public final void init() {
        SingleTapClickListener singleTapClickListener = new SingleTapClickListener(this);
        Context context = getContext();
        this.onTapListener = new GestureDetectorCompat(context, singleTapClickListener);
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        this.renderer = new TextOverlayRenderer(resources);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int textColor;
        Paint paint;
        if (canvas == null) {
            throw null;
        }
        if (this.drawStyle == TextViewWithBackground$Companion$DrawStyle.WITH_BACKGROUND) {
            int width = getWidth();
            int height = getHeight();
            TextOverlayRenderer textOverlayRenderer = this.renderer;
            // The renderer draws before super.onDraw, so the text is painted over its output.
            if (textOverlayRenderer!=null) {
                TextPaint textPaint = getPaint();
                Intrinsics.checkExpressionValueIsNotNull(textPaint, "paint");
                String text = getText().toString();
                int paddingLeft = getPaddingLeft();
                int paddingTop = getPaddingTop();
                int paddingRight = getPaddingRight();
                int paddingBottom = getPaddingBottom();
                textOverlayRenderer.drawText(canvas, textPaint, text);
            }
            super.onDraw(canvas);
            return;
        }
        // Saved so the colour can be put back after the temporary background-coloured pass.
        int currentTextColor = getCurrentTextColor();
        TextOverlayRenderer textOverlayRenderer2 = this.renderer;
        // Draws the text once in the background paint's colour, then again in the text colour
        if (!(textOverlayRenderer2 == null || (paint = textOverlayRenderer2.blackPaint) == null)) {
            setTextColor(paint.getColor());
            super.onDraw(canvas);
            textColor = currentTextColor;
            setTextColor(textColor);
        }
        // Reached in both cases, so with no renderer or paint the text is simply drawn once in its
        // own colour.
        textColor = currentTextColor;
        setTextColor(textColor);
        super.onDraw(canvas);
        setTextColor(textColor);
    }

    /**
     * Null is rejected with a NullPointerException. No redraw is requested, so the change shows on
     * the next draw.
     */
    public final void setDrawStyle(TextViewWithBackground$Companion$DrawStyle drawStyle) {
        if (drawStyle==null) {
            throw null;
        }
        this.drawStyle = drawStyle;
    }

    /**
     * Recolours the paint the two-pass style uses and schedules a redraw; postInvalidate may be
     * called from any thread.
     */
    public final void setTextBackgroundColor(int color) {
        this.textBackgroundColor = color;
        TextOverlayRenderer textOverlayRenderer = this.renderer;
        if (textOverlayRenderer!=null && textOverlayRenderer.blackPaint!=null) {
            textOverlayRenderer.blackPaint.setColor(color);
        }
        postInvalidate();
    }

    public final int getTextBackgroundColor() {
        return this.textBackgroundColor;
    }

    public final TextViewWithBackground$Companion$DrawStyle getDrawStyle() {
        return this.drawStyle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        GestureDetectorCompat detector = this.onTapListener;
        if (detector!=null) {
            return detector.onTouchEvent(motionEvent);
        }
        // Reached only if onTapListener was never set, which both constructors prevent through
        // init.
        Intrinsics.throwUninitializedPropertyAccessException("onTapListener");
        throw null;
    }

    /**
     * Applies the same non-null checks as the two-argument constructor, then runs init.
     */
    public TextViewWithBackground(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        if (context == null) {
            throw null;
        } else if (attributeSet==null) {
            throw null;
        } else {
            init();
        }
    }
}
