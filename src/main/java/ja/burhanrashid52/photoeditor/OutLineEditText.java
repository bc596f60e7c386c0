/*
 * Editable text field that paints each glyph twice: first as a stroked outline in borderColor into
 * an offscreen bitmap the size of the canvas, then as normal filled text, optionally with a shader
 * from a ShaderEntry sized to the measured width. The invalidate override and the isDrawing flag
 * let onDraw swap the text color without scheduling another frame. Back-key presses are taken
 * before the input method sees them and passed to the hosting Activity.
 */
package ja.burhanrashid52.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;

import ja.burhanrashid52.data.EditorTextInfo;
import ja.burhanrashid52.data.ShaderEntry;

public class OutLineEditText extends PaddingEditorText {

  public ShaderEntry textShader;

  public boolean borderEnabled = true;

  /**
   * Fully transparent by default, so the outline cannot be seen until a color comes from XML or
   * setBorderColor.
   */
  public int borderColor = 0x00000000;

  public int borderWidth = 4;

  /**
   * Offscreen target for the outline pass; created lazily in onDraw together with outlineBitmap
   * and pointed at a new bitmap whenever the canvas size changes.
   */
  public Canvas outlineCanvas;

  public Bitmap outlineBitmap;

  // Set while drawing so that color changes do not trigger a redraw
  public boolean isDrawing;

  /**
   * Width handed to the shader; 850 is used only until onMeasure stores the real measured width.
   */
  public int viewWidth = 850;

  public OutLineEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public OutLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  public void readAttributes(Context context, AttributeSet attrs) {
    // Default of 2 dp converted to pixels and truncated, so at density 2.75 this is 5 px; an XML
    // borderWidth attribute overrides it.
    borderWidth = (int) (2 * context.getResources().getDisplayMetrics().density);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OutLineEditText);
      borderColor = a.getColor(R.styleable.OutLineEditText_borderColor, borderColor);
      borderWidth = a.getDimensionPixelOffset(R.styleable.OutLineEditText_borderWidth, borderWidth);
      a.recycle();
    }
  }

  public final void updateShader() {
    TextPaint p = getPaint();
    // With no textShader the paint keeps whatever shader it already has.
    if (p != null && textShader != null) {
      p.setShader(textShader.getShader(getContext(), viewWidth));
    }
  }

  @Override
  public boolean bringPointIntoView(int offset) {
    return super.bringPointIntoView(offset);
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    // Back is consumed on both press and release so the keyboard never handles it; only the
    // release calls onBackPressed, which needs the context to be an Activity or the cast throws.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        ((Activity) getContext()).onBackPressed();
      }
      return true;
    }
    return super.dispatchKeyEventPreIme(event);
  }

  @Override
  public void invalidate() {
    // setTextColor inside onDraw calls invalidate; returning here keeps those color swaps from
    // scheduling another draw.
    if (isDrawing) {
      return;
    }
    super.invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    updateShader();
    if (!borderEnabled || borderWidth <= 0) {
      super.onDraw(canvas);
      return;
    }
    isDrawing = true;
    // The bitmap matches the canvas size so the outline lands at the same coordinates when it is
    // drawn back at 0,0.
    if (outlineBitmap == null) {
      outlineBitmap =
          Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
      outlineCanvas = new Canvas(outlineBitmap);
    } else if (outlineCanvas.getWidth() != canvas.getWidth()
        || outlineCanvas.getHeight() != canvas.getHeight()) {
      outlineBitmap.recycle();
      outlineBitmap =
          Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
      outlineCanvas.setBitmap(outlineBitmap);
    }
    int currTextColor = getCurrentTextColor();
    // Cleared every frame so strokes from an earlier frame, such as deleted characters, do not
    // show through.
    outlineBitmap.eraseColor(0x00000000);
    Paint p = getPaint();
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeWidth(borderWidth);
    // Shader removed so the outline is a solid borderColor rather than the text gradient.
    p.setShader(null);

    setTextColor(borderColor);
    super.onDraw(outlineCanvas);

    canvas.drawBitmap(outlineBitmap, 0, 0, null);

    setTextColor(currTextColor);
    p.setStyle(Paint.Style.FILL);

    // Puts back the shader cleared for the outline pass before the filled text is drawn over the
    // outline.
    updateShader();
    super.onDraw(canvas);

    isDrawing = false;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The measured width includes the extra padding PaddingEditorText adds, so the shader spans
    // the whole view.
    viewWidth = getMeasuredWidth();
    updateShader();
  }

  @Override
  public void requestLayout() {
    super.requestLayout();
    updateShader();
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
    postInvalidate();
  }

  public void setBorderEnable(boolean borderEnable) {
    this.borderEnabled = borderEnable;
    postInvalidate();
  }

  public void setBorderWidth(int borderWidth) {
    // Only stores the value; it is read on the next onDraw.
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

  public void setText(EditorTextInfo text) {
    Spannable spannableString = text.getSpannableString();
    // Styled spannable text is preferred; the plain input string is used only when there is no
    // spannable.
    if (text.getSpannableString() != null) {
      setText(spannableString);
    } else {
      setText(text.getInputText());
    }
  }

  public void setTextShader(ShaderEntry textShader) {
    // Takes effect on the next updateShader call, which runs from onDraw, onMeasure and
    // requestLayout.
    this.textShader = textShader;
  }

  @Override
  public void setTypeface(Typeface tf) {
    super.setTypeface(tf);
  }
}
