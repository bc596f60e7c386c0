/*
 * Read-only text view that draws outlined text either straight or bent along a circular arc. With
 * rotationAngle at zero, TextView draws twice on the same canvas, first a stroke in borderColor
 * and then a fill in the current color and shader. With a nonzero angle, setRotationProgress sets
 * the sweep and start angle, onMeasure derives the arc radius, text height and a view size that
 * fits the arc, and onDraw builds a circle path from those fields and draws the text on it.
 * Measurement therefore has to run before a curved draw, and isDrawing suppresses invalidation
 * while colors are swapped.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import ja.burhanrashid52.data.EditorTextInfo;
import ja.burhanrashid52.data.ShaderEntry;

public class OutLineTextView extends PaddingTextView {

  public ShaderEntry textShader;

  public boolean borderEnabled = true;

  public int borderColor = 0x00000000;

  public int borderWidth = 4;

  /**
   * Copy of the text paint used only for the curved outline; created once and re-synced from the
   * text paint on each draw so size and typeface match.
   */
  public Paint strokePaint;

  // Set while drawing so that color changes do not trigger a redraw
  public boolean isDrawing;

  public int viewWidth = 850;

  /**
   * textHeight, padding and arcRadius are written by onMeasure only when rotationAngle is nonzero,
   * and the curved branch of onDraw reads them.
   */
  public int textHeight;
  public int padding = 0;
  public float arcRadius = 0f;
  public float rotationAngle = 0f;
  public float startAngle = 0f;

  public Path textPath = new Path();

  public OutLineTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public OutLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  @Override
  public int dpToPx(int dp) {
    // Uses the system display density, so 5 dp at density 2.75 is 13.75, rounded to 14 px.
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  public void resetShader() {
    this.textShader = null;
    TextPaint p = getPaint();
    p.setShader(null);
    invalidate();
  }

  @Override
  public boolean bringPointIntoView(int offset) {
    return super.bringPointIntoView(offset);
  }

  public void readAttributes(Context context, AttributeSet attrs) {
    borderWidth = (int) (2 * context.getResources().getDisplayMetrics().density);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OutLineTextView);
      borderColor = a.getColor(R.styleable.OutLineEditText_borderColor, borderColor);
      borderWidth = a.getDimensionPixelOffset(R.styleable.OutLineEditText_borderWidth, borderWidth);
      a.recycle();
    }
  }

  public final void updateShader() {
    TextPaint p = getPaint();
    if (p != null && textShader != null) {
      p.setShader(textShader.getShader(getContext(), viewWidth));
    } else if (p != null) {
      p.setShader(null);
    }
  }

  @Override
  public void invalidate() {
    if (isDrawing) {
      return;
    }
    super.invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    updateShader();
    int x = getWidth() / 2; // Center horizontally
    // With a positive radius the circle center sits radius plus text height plus two paddings
    // below the top, so the text rides the upper part of the circle; otherwise arcRadius is zero
    // or negative and the center is placed relative to the bottom edge.
    int y = arcRadius > 0 ? (int) (textHeight + arcRadius + padding * 2) : (int) ((getHeight() + arcRadius) - textHeight - padding * 2); // Adjust Y based on arc radius and center
    // Vertical offset of the text from the path
    int vOffset = arcRadius > 0 ? 0 : textHeight;

    // Draw the text along the curved path
    if (rotationAngle != 0) {
      textPath.reset();
      if (arcRadius < 0) {
        // Rotating the canvas about the circle center sets where along the circle the text begins.
        canvas.rotate(startAngle, x, y);
        // Direction follows the sign of arcRadius, which follows the sign of rotationAngle, so
        // negative progress bends the text the other way.
        textPath.addCircle(x, y, Math.abs(arcRadius), Path.Direction.CCW); // Counter-clockwise direction
      } else {
        canvas.rotate(startAngle, x, y);
        textPath.addCircle(x, y, Math.abs(arcRadius), Path.Direction.CW); // Clockwise direction
      }

      if (!borderEnabled || borderWidth <= 0) {
        Paint fp = getPaint();
        // drawTextOnPath uses the paint directly, so the current text color is copied onto it
        // first.
        fp.setColor(getCurrentTextColor());
        fp.setStyle(Paint.Style.FILL);
        canvas.drawTextOnPath(getText().toString(), textPath, 0, vOffset, fp);
      } else {
        isDrawing = true;
        Paint p = getPaint();
        if (strokePaint == null) {
          strokePaint = new Paint(p);
        }
        // set copies every paint setting; stroke style, width and border color then override them,
        // and the shader is cleared so the outline is solid.
        strokePaint.set(p);
        int currTextColor = getCurrentTextColor();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(borderColor);
        // This also changes the TextView color; isDrawing blocks the resulting invalidate, and the
        // color is restored before the fill pass.
        setTextColor(borderColor);
        strokePaint.setShader(null);

        // Draw stroke first
        canvas.drawTextOnPath(getText().toString(), textPath, 0, vOffset, strokePaint);

        // Draw the actual text on top
        setTextColor(currTextColor);
        p.setColor(currTextColor);
        p.setStyle(Paint.Style.FILL);

        // Puts the text shader back on the fill paint, or clears it when none is set.
        updateShader();

        canvas.drawTextOnPath(getText().toString(), textPath, 0, vOffset, p);
        isDrawing = false;
      }
    } else {
      if (!borderEnabled || borderWidth <= 0) {
        super.onDraw(canvas);
        return;
      }
      isDrawing = true;
      Paint p = getPaint();
      int currTextColor = getCurrentTextColor();
      p.setStyle(Paint.Style.STROKE);
      p.setStrokeWidth(borderWidth);
      setTextColor(borderColor);
      p.setShader(null);

      // Outline pass: TextView draws with stroke style and border color, then the fill pass draws
      // over it on the same canvas.
      super.onDraw(canvas);
      setTextColor(currTextColor);
      p.setStyle(Paint.Style.FILL);

      updateShader();
      super.onDraw(canvas);

      isDrawing = false;
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    // Straight text keeps the size PaddingTextView computed.
    if (rotationAngle == 0) {
      updateShader();
      return;
    }

    // Get the approximate width and height of the text
    Rect bounds = new Rect();
    TextPaint paint = getPaint();
    // Bounds cover the whole string as one run of glyphs, giving the arc length the text has to
    // fill.
    paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);

    int textWidth = bounds.width();
    textHeight = bounds.height();

    int desiredWidth;
    int desiredHeight;

    padding = dpToPx(5);

    // Radius chosen so the text width equals the arc length of the sweep: 300 px of text at 90
    // degrees gives 300 / 1.5708 = 190.98, truncated to 190. Its sign follows rotationAngle.
    arcRadius = (int) (textWidth / Math.toRadians(rotationAngle));

    // Calculate the width and height of the view based on the radius and the start angle
    if (arcRadius < 0) { // Counter-clockwise arc
      // Past a half circle the widest extent is the full diameter of the outer ring: radius plus
      // text height plus 14 dp on each side.
      if (Math.abs(rotationAngle) > 180) { // more than a half circle
        desiredWidth = (int) ((Math.abs(arcRadius) + textHeight + dpToPx(14)) * 2); // Full diameter
        // cos of half the sweep is negative past 180 degrees, so this term adds depth below the
        // circle center.
        desiredHeight = (int) (Math.abs(arcRadius) - Math.cos(Math.toRadians(Math.abs(rotationAngle) / 2.0)) * (Math.abs(arcRadius) + textHeight) + textHeight + padding * 2); // Arc height
      } else {
        // Chord across the outer edge plus 14 dp on each side: with radius 190, text height 40, 90
        // degrees and density 1, 2 × sin 45° × 230 = 325, plus 28 gives 353.
        desiredWidth =
            Math.abs((int) (2 * Math.sin(Math.toRadians(Math.abs(rotationAngle) / 2.0)) * (Math.abs(arcRadius) + textHeight))) + (dpToPx(14) * 2);
        // Arc depth plus text height, two paddings and 3 dp: (1 − cos 45°) × 190 = 55.6, so 3 + 40
        // + 10 + 55.6 truncates to 108, and the measured height then adds another 10.
        desiredHeight = (int) (dpToPx(3) + textHeight + padding * 2 + (1 - Math.cos(Math.toRadians(Math.abs(rotationAngle) / 2.0))) * Math.abs(arcRadius)); // Arc height
      }
    } else { // Clockwise arc
      // Same formulas as the counter-clockwise case, applied to a positive radius.
      if (Math.abs(rotationAngle) > 180) { // more than a half circle
        desiredWidth = (int) ((Math.abs(arcRadius) + textHeight + dpToPx(14)) * 2); // Full diameter
        desiredHeight = (int) (arcRadius - Math.cos(Math.toRadians(Math.abs(rotationAngle) / 2.0)) * (Math.abs(arcRadius) + textHeight) + textHeight + padding * 2); // Arc height
      } else {
        desiredWidth =
            Math.abs((int) (2 * Math.sin(Math.toRadians(Math.abs(rotationAngle) / 2.0)) * (Math.abs(arcRadius) + textHeight))) + (dpToPx(14) * 2);
        desiredHeight = (int) (dpToPx(3) + textHeight + padding * 2 + (1 - Math.cos(Math.toRadians(Math.abs(rotationAngle) / 2.0))) * Math.abs(arcRadius)); // Arc height
      }
    }
    if (desiredWidth != 0) {
      // Replaces the size PaddingTextView set so the view fits the arc.
      setMeasuredDimension(desiredWidth, desiredHeight + padding * 2); // Adding padding
      Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight + padding * 2, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
    }

    updateShader();
  }

  @Override
  public void requestLayout() {
    super.requestLayout();
    updateShader();
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }

  public void setBorderEnable(boolean borderEnable) {
    this.borderEnabled = borderEnable;
    postInvalidate();
  }

  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
  }

  @Override
  public void setGravity(int gravity) {
    super.setGravity(gravity);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
  }

  public void setRotationProgress(int progress) {
    // 3.6 degrees per unit, so 100 is a full circle and 50 a half circle.
    rotationAngle = 3.6f * ((float) progress);
    // Centers the sweep: progress 50 gives 270 − 90 = 180, and progress −25 gives 90 + 45 = 135.
    startAngle = (progress > 0 ? (float) 270 : 90f) - ((float) progress) * 180f / 100F;
    // requestLayout makes onMeasure recompute the radius, text height and size that the curved
    // draw reads.
    requestLayout();
    invalidate();
  }

  public void setText(EditorTextInfo text) {
    try {
      // Any exception from reading or setting the text is ignored, and the view is still
      // invalidated.
      setText(text.getText());
    } catch (Exception ignored) {

    }
    invalidate();
  }

  public void setTextShader(ShaderEntry textShader) {
    this.textShader = textShader;
    // Applies the shader to the paint at once instead of waiting for the next draw.
    updateShader();
    postInvalidate();
  }

  @Override
  public void setTypeface(Typeface tf) {
    super.setTypeface(tf);
  }
}
