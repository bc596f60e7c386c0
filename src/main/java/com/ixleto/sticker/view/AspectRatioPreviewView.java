/*
 * Draws the outline of an aspect-ratio rectangle centred above a "w:h" label, with a stroke colour
 * that follows the selected state. updateRatioRect computes the rectangle from the view size and
 * the ratio. It runs from onSizeChanged, or from setAspectRatio once the view has a size, and
 * onDraw draws nothing while ratioRect is still null.
 */
package com.ixleto.sticker.view;

import app.crop.model.AspectRatio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class AspectRatioPreviewView extends View {

  public final int selectedColor;
  public final int unselectedColor;
  public final int textColor;

  /**
   * Reused scratch rectangle that receives the measured label size on each draw and layout.
   */
  public Rect textBounds = new Rect();

  public Paint strokePaint;
  public Paint textPaint;

  public boolean selected;
  public AspectRatio ratio;
  public RectF ratioRect;
  /**
   * Half the view width, set in onSizeChanged and used to centre the label.
   */
  public float centerX;

  public AspectRatioPreviewView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AspectRatioPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Context ctx = getContext();
    selectedColor = ContextCompat.getColor(ctx, R.color.bs);
    unselectedColor = ContextCompat.getColor(ctx, R.color.ak);
    textColor = ContextCompat.getColor(ctx, R.color.al);
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setColor(unselectedColor);
    strokePaint.setStyle(Paint.Style.STROKE);
    // 2dp from the system density, rounded to whole pixels; density 2.75 gives 5.5, which rounds
    // to 6px.
    strokePaint.setStrokeWidth(Math.round(Resources.getSystem().getDisplayMetrics().density * 2));
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));
    textPaint.setColor(textColor);
  }

  public AspectRatio getRatio() {
    return this.ratio;
  }

  @Override public boolean isSelected() {
    return selected;
  }

  @Override public void onDraw(Canvas canvas) {
    if (ratioRect != null) {
      canvas.drawRect(ratioRect, strokePaint);
      String ratioString = getAspectRatioString();
      textPaint.getTextBounds(ratioString, 0, ratioString.length(), textBounds);
      // The label is centred horizontally, and its baseline sits half a text height above the
      // bottom edge.
      canvas.drawText(ratioString, centerX - textBounds.width() * 0.5f,
          getHeight() - textBounds.height() * 0.5f, textPaint);

    }
  }

  private String getAspectRatioString() {
    if (ratio == null) {
      return "";
    } else {
      // Locale.US keeps the digits ASCII whatever the device locale is.
      return String.format(Locale.US, "%d:%d", ratio.width, ratio.height);
    }
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    centerX = (float) w * 0.5f;
    if (ratio != null) {
      updateRatioRect();
    }
  }

  public void setAspectRatio(AspectRatio ratio) {
    this.ratio = ratio;
    // Before layout the size is 0, so the rectangle is left to onSizeChanged.
    if (getWidth() != 0 && getHeight() != 0) {
      updateRatioRect();
    }
    invalidate();
  }

  @Override public void setSelected(boolean selected) {
    this.selected = selected;
    strokePaint.setColor(selected ? selectedColor : unselectedColor);
    invalidate();
  }

  public final void updateRatioRect() {
    String ratioString = getAspectRatioString();
    textPaint.getTextBounds(ratioString, 0, ratioString.length(), textBounds);

    float h;
    float w;
    // The drawing area excludes a band 1.2 times the label height at the bottom.
    RectF tmpRatioRect = new RectF(0, 0, getWidth(), getHeight() - textBounds.height() * 1.2f);
    // Wider ratios fit to width. A square ratio fits to width only when the area is taller than
    // wide. w and h are half extents covering 80% of the area; e.g. a 100×80 area with 16:9 gives
    // w = 40, h = 22.5, an 80×45 outline.
    if (ratio.height < ratio.width || (ratio.width == ratio.height
        && tmpRatioRect.width() < tmpRatioRect.height())) {
      // fit to width
      w = tmpRatioRect.width() * 0.8f * 0.5f;
      h = w / ((float) ratio.width / ratio.height);
    } else {
      // fit to height
      h = 0.5f * (tmpRatioRect.height() * 0.8f);
      w = (float) ratio.width / ratio.height * h;
    }
    ratioRect = new RectF(tmpRatioRect.centerX() - w, tmpRatioRect.centerY() - h,
        tmpRatioRect.centerX() + w, tmpRatioRect.centerY() + h);
  }
}
