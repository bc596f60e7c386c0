/*
 * An editable text field that draws its text in one of two ways. With WITH_BACKGROUND, a
 * TextOverlayRenderer draws onto the canvas first and the normal EditText drawing goes on top.
 * With the other style the text is drawn twice: once in the renderer's blackPaint colour, then
 * again in the field's own colour. setTextBackgroundColor recolours that paint and requests a
 * redraw.
 */
package com.ixleto.sticker.zalvotor.adjust;

import app.jalvazo.adjust.TextOverlayRenderer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;

public final class EditTextViewWithBackground extends AppCompatEditText {
    /**
     * Built from the view's resources in both constructors; onDraw checks for null before using
     * it.
     */
    public TextOverlayRenderer renderer;

    public TextViewWithBackground$Companion$DrawStyle drawStyle = TextViewWithBackground$Companion$DrawStyle.WITH_BACKGROUND;

    /**
     * onDraw never reads this field; the colour actually drawn is the one in the renderer's paint.
     */
    public int textBackgroundColor = Color.BLACK;



    /**
     * Both context and attributes must be non-null, otherwise a NullPointerException is thrown, so
     * the view can only be created with layout attributes.
     */
    public EditTextViewWithBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            throw null;
        } else if (attributeSet==null) {
            throw null;
        } else {
            Resources resources = getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            TextOverlayRenderer textOverlayRenderer = new TextOverlayRenderer(resources);
            this.renderer = textOverlayRenderer;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int textColor;
        Paint paint;
        if (canvas == null) {
            throw null;
        }
        // Gets the renderer's output underneath: it is painted before super.onDraw, so the text
        // and cursor land on top of it.
        if (this.drawStyle == TextViewWithBackground$Companion$DrawStyle.WITH_BACKGROUND) {
            int width = getWidth();
            int height = getHeight();

            TextOverlayRenderer textOverlayRenderer = this.renderer;
            if (textOverlayRenderer!=null) {
                TextPaint textPaint = getPaint();
                Intrinsics.checkExpressionValueIsNotNull(textPaint, "paint");
                String valueOf = String.valueOf(getText());
                int paddingLeft = getPaddingLeft();
                int paddingTop = getPaddingTop();
                int paddingRight = getPaddingRight();
                int paddingBottom = getPaddingBottom();
                // Passes the view's own paint and its whole current text.
                textOverlayRenderer.drawText(canvas, textPaint, valueOf);
            }
            super.onDraw(canvas);
            return;
        }
        // The real colour is saved because the next block temporarily changes it.
        int currentTextColor = getCurrentTextColor();
        TextOverlayRenderer textOverlayRenderer2 = this.renderer;
        // Draws the text once in the background paint's colour, then again in the text colour
        if (!(textOverlayRenderer2 == null || (paint = textOverlayRenderer2.blackPaint) == null)) {
            // Switches to the background paint's colour for the first pass, then restores the
            // saved colour.
            setTextColor(paint.getColor());
            super.onDraw(canvas);
            textColor = currentTextColor;
            setTextColor(textColor);
        }
        // Runs in both cases, so without a renderer or paint the text is simply drawn once in its
        // own colour.
        textColor = currentTextColor;
        setTextColor(textColor);
        super.onDraw(canvas);
        setTextColor(textColor);
    }

    /**
     * Rejects null with a NullPointerException. Unlike setTextBackgroundColor, it does not request
     * a redraw, so the new style appears on the next draw.
     */
    public final void setDrawStyle(TextViewWithBackground$Companion$DrawStyle drawStyle) {
        if (drawStyle==null) {
            throw null;
        }
        this.drawStyle = drawStyle;
    }

    /**
     * The field is updated even when there is no renderer paint to recolour. postInvalidate may be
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



    /**
     * Applies the same non-null checks and builds the renderer as the two-argument constructor.
     */
    public EditTextViewWithBackground(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        if (context == null) {
            throw null;
        } else if (attributeSet==null) {
            throw null;
        } else {
            Resources resources = getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            TextOverlayRenderer textOverlayRenderer = new TextOverlayRenderer(resources);
            this.renderer = textOverlayRenderer;
        }
    }

    public final TextViewWithBackground$Companion$DrawStyle getDrawStyle() {
        return this.drawStyle;
    }

    public final int getTextBackgroundColor() {
        return this.textBackgroundColor;
    }
}
