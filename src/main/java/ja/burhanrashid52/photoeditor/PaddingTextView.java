package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose measured size grows by 5dp per side, and whose horizontal padding is shifted
 * right by 5dp.
 */
public class PaddingTextView extends AppCompatTextView {

  public PaddingTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public int dpToPx(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Get the measured width and height
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    // Add x and y padding to the width and height
    int xPadding = dpToPx(5) * 2;
    int yPadding = dpToPx(5) * 2;

    // Set the new dimensions with added padding
    setMeasuredDimension(width + xPadding, height + yPadding);

    // Set padding for the TextView

    int leftPadding = getPaddingLeft();
    int rightPadding = getPaddingRight();
    int padding = (leftPadding + rightPadding) / 2;
    // Averages left and right padding, then moves 5dp from right to left, keeping the total
    // unchanged. The right padding goes negative when the average is under 5dp.
    setPadding(padding + dpToPx(5), getPaddingTop(), padding - dpToPx(5), getPaddingBottom());
    // The colour is transparent, so no shadow is visible. Only the 5dp radius takes effect.
    setShadowLayer(dpToPx(5), 0f, 0f, Color.TRANSPARENT);
  }

}
