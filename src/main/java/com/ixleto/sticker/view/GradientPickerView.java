/*
 * A RecyclerView that lays out a fixed set of gradient and image swatches in a seven-column grid
 * and reports taps to an OnColorSelectListener. initView copies the shared static list from
 * getDefaultGradient into a GradientAdapter. The adapter's rows are ColorViewHolders wrapping a
 * CircleView, and each bind passes the entry to CircleView.setGradient, which turns it into a fill
 * shader. A row is marked picked when its position equals adapter.selected, which setDefaultShader
 * and setSelectPosition can change from outside before scrolling to it. The static drawNew flag is
 * read by every CircleView to decide whether to draw a badge for entries whose isNewColor() is
 * true.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.PhotoApp;

import ja.burhanrashid52.data.ShaderEntry;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * An extended RecyclerView with a scrollable color list, and also shows off gradients.
 */

public class GradientPickerView extends RecyclerView {
    public OnColorSelectListener onColorSelectListener;
    public GridLayoutManager layoutManager;
    public GradientAdapter adapter;
    /**
     * Empty RecyclerView.State passed to smoothScrollToPosition, which takes a state argument.
     */
    public State state = new State();

    /**
     * Static cache filled once by getDefaultGradient and shared by every picker in the process.
     */
    public static ArrayList<ShaderEntry> gradients = new ArrayList<>();

    /**
     * Shared by all CircleView instances, so changing it affects every picker at its next bind or
     * redraw.
     */
    public static boolean drawNew;

    /**
     * Finds the shader by reference (==), not by equals, so the argument must be one of the
     * ShaderEntry instances cached in gradients. An equal but different object matches nothing,
     * leaves the selection as it was and does not scroll.
     */
    public void setDefaultShader(ShaderEntry shader) {
        if (adapter != null) {

            int idx = -1;
            for (int i = 0; i < adapter.entries.size(); i++) {
                if (adapter.entries.get(i) == shader) {
                    adapter.selected = i;
                    adapter.notifyDataSetChanged();
                    idx = i;
                    break;
                }
            }


            // idx stays -1 when nothing matched, which skips the scroll.
            if (idx >= 0 && idx < adapter.getItemCount()) {
                layoutManager.smoothScrollToPosition(this, state, idx);
            }
        }
    }

    /**
     * Unlike setDefaultShader, the position is stored even when out of range. For example, -1
     * clears the highlight, since no row equals it, and the range check only skips the scroll.
     */
    public void setSelectPosition(int position) {
        if (adapter != null) {
            adapter.selected = position;
            adapter.notifyDataSetChanged();
            if (position >= 0 && position < adapter.getItemCount()) {
                layoutManager.smoothScrollToPosition(this, state, position);
            }
        }
    }

    public interface OnColorSelectListener {
        void onColorSelected(ShaderEntry shaderEntry);
    }

    public GradientPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public GradientPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * Builds the list only while the static cache is empty, so later calls and later pickers get
     * the same list and the same ShaderEntry objects. The order set here is the grid order: 14
     * entries, which fill two rows of the seven-column grid.
     */
    public static List<ShaderEntry> getDefaultGradient() {
        if (gradients.size() == 0) {

            int color1 = Color.parseColor("#E80000");
            int color1_2 = Color.parseColor("#294EE5");
            int color1_3 = Color.parseColor("#FD6972");
            int color1_4 = Color.parseColor("#FDDC69");

            int color2 = Color.parseColor("#0010FF");
            int color3 = Color.parseColor("#A400FF");
            int color4 = Color.parseColor("#0D60F5");
            int color5 = Color.parseColor("#FD9F2C");
            int color6 = Color.parseColor("#FF0067");
            int color7 = Color.parseColor("#3262FF");
            int color8 = Color.parseColor("#B620E0");
            int color9 = Color.parseColor("#F7B500");
            int color10 = Color.parseColor("#FF16E0");

            int color11 = Color.parseColor("#640AFF");

            int color12 = Color.parseColor("#790EE9");
            int color122 = Color.parseColor("#00C8FF");
            int color1222 = Color.parseColor("#62FB62");
            int color1223 = Color.parseColor("#FFFD7A");
            int color1224 = Color.parseColor("#FE8A24");
            int color1225 = Color.parseColor("#FF0439");

            gradients.add(new ShaderEntry(R.drawable.ma));
            gradients.add(new ShaderEntry(new int[]{color3, color4},
                    new float[]{0f, 1f}));
            gradients.add(new ShaderEntry(new int[]{color5, color6},
                    new float[]{0f, 1f}));
            gradients.add(new ShaderEntry(new int[]{color7, color8, color9},
                    new float[]{0f, 0.5f, 1f}));
            gradients.add(new ShaderEntry(new int[]{color10, color11},
                    new float[]{0f, 1f}));
            // Seven colours spaced 0.16 apart, with the last stop at 1, so the final band is 0.2
            // wide.
            gradients.add(new ShaderEntry(new int[]{color12, color4, color122, color1222, color1223, color1224, color1225},
                    new float[]{0f, 0.16f, 0.32f, 0.48f, 0.64f, 0.8f, 1f}));

            gradients.add(new ShaderEntry(R.drawable.mb));
            gradients.add(new ShaderEntry(R.drawable.m9));
            gradients.add(new ShaderEntry(R.drawable.m_));
            gradients.add(new ShaderEntry(R.drawable.m7));
            gradients.add(new ShaderEntry(R.drawable.m5));
            gradients.add(new ShaderEntry(R.drawable.mc));

            gradients.add(new ShaderEntry(new int[]{color1, color2},
                    new float[]{0f, 1f}));
            gradients.add(new ShaderEntry(new int[]{color1_2, color1_3, color1_4},
                    new float[]{0f, 0.5f, 1f}));

        }

        return gradients;
    }

    /**
     * 设置是否显示new
     *
     * @param value 显示new值
     */
    public static void setDrawNew(boolean value) {
        // Takes effect only at later binds, since no adapter is notified here.
        drawNew = value;
    }

    /**
     * Runs from both constructors, so the adapter and layoutManager fields exist before
     * setDefaultShader or setSelectPosition can use them.
     */
    public final void initView(Context context) {
        List<ShaderEntry> definedColors = getDefaultGradient();
        adapter = new GradientAdapter(context, definedColors);
        // Seven columns, so the 14 default entries fill exactly two rows.
        int count = 7;
        layoutManager = new GridLayoutManager(context, count);
        setLayoutManager(layoutManager);
        setAdapter(adapter);

        // 禁用默认更新动画
        setItemAnimator(null);
    }


    /**
     * Listener set outside to do things.
     */
    public void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        this.onColorSelectListener = onColorSelectListener;
    }


    public class GradientAdapter extends Adapter {
        public LayoutInflater inflater;
        public List<ShaderEntry> entries = new ArrayList<>();
        /**
         * -1 means no row is picked. Because this is an Integer, comparisons with the int position
         * unbox it and compare values, not references.
         */
        public Integer selected = -1;
        public Context context;

        public GradientAdapter(final Context context, List<ShaderEntry> entries) {
            this.context = context.getApplicationContext();
            inflater = LayoutInflater.from(this.context);
            this.entries.clear();
            // Copies the entries, so later changes to the static gradients list don't reach an
            // adapter that is already built.
            this.entries.addAll(entries);
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.c1, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ColorViewHolder viewHolder = (ColorViewHolder) holder;

            ShaderEntry color = entries.get(position);
            viewHolder.circleView.setGradient(color);
            viewHolder.circleView.setPicked(selected == position);
            // Taps are ignored for entries whose isNewColor() is true, when no listener is set, or
            // when the row is already selected. The listener therefore fires once per change of
            // selection, and the full rebind then moves the check mark.
            viewHolder.itemView.setOnClickListener(v -> {
                if (!color.isNewColor() && onColorSelectListener != null && selected != position) {
                    selected = position;
                    onColorSelectListener.onColorSelected(color);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class ColorViewHolder extends ViewHolder {
        public CircleView circleView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.dm);
        }
    }


    /**
     * Draws one swatch as a rounded rectangle filled with the entry's shader. It adds a centred
     * check mark when picked, and a 12dp badge in the top-right corner when the badge drawable is
     * loaded and drawNew is set.
     */
    public static class CircleView extends View {
        public Paint strokePaint;
        public Paint fillPaint;

        public Drawable checkDrawable, baseCheckDrawable;
        public Drawable newColorDrawable;
        public boolean picked;
        public RectF rect;

        public int checkWidth, checkHeight;
        /**
         * Size passed to ShaderEntry.getShader; init replaces the default 100 with a dimension
         * resource.
         */
        public int shaderSize = 100;

        public CircleView(Context context, AttributeSet attrs) {
            super(context, attrs);

            init(context);
        }

        public CircleView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            init(context);
        }

        /**
         * Uses the system display density rather than the view's context.
         */
        public int dpToPx(int dp) {
            return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
        }

        public final void init(Context context) {
            shaderSize = context.getResources().getDimensionPixelOffset(R.dimen.dv);

            baseCheckDrawable = context.getDrawable(R.drawable.e5);
            Drawable checkBitmap = context.getDrawable(R.drawable.e4);
            int strokeColor = context.getResources().getColor(R.color.fd);

            // The check mark's size comes from the drawable's intrinsic size. Without the
            // drawable, both stay 0 and onDraw skips the check.
            if (baseCheckDrawable != null) {
                checkWidth = baseCheckDrawable.getIntrinsicWidth();
                checkHeight = baseCheckDrawable.getIntrinsicHeight();
            }

            initPaints();
        }

        /**
         * Each paint is created only when null, so a second call keeps the existing paints and the
         * shader already set on fillPaint.
         */
        public final void initPaints() {
            Resources resources = PhotoApp.instance.getResources();
            int strokeWidth = resources.getDimensionPixelOffset(R.dimen.dr);
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setStyle(Paint.Style.FILL);
            }

            if (strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setStyle(Paint.Style.STROKE);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Rebuilt on every measure so the fill follows the measured size; it covers the whole
            // view, with no inset for a stroke.
            rect = new RectF(
                    0,
                    0,
                    getMeasuredWidth(),
                    getMeasuredHeight()
            );
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int center = getMeasuredWidth() / 2;
            int centerY = getMeasuredHeight() / 2;

            // Before the first measure, rect is null and nothing is drawn.
            if (rect == null) {
                return;
            }

            canvas.drawRoundRect(rect, dpToPx(2), dpToPx(2), fillPaint);
            checkDrawable = baseCheckDrawable;

            if (picked && checkDrawable != null) {
                // Centres a box of the check's intrinsic size. For a 100px-wide view and a 40px
                // check, center is 50, left is 30 and right is 100 - 30 = 70.
                int left = center - checkWidth / 2;
                int top = centerY - checkHeight / 2;
                checkDrawable.setBounds(left, top, center * 2 - left, centerY * 2 - top);
                checkDrawable.draw(canvas);
            }

            if (newColorDrawable != null && drawNew) {
                // A 12dp square flush with the top-right corner, drawn after the check so it sits
                // on top.
                newColorDrawable.setBounds(center * 2 - dpToPx(12), 0,
                        center * 2, dpToPx(12));
                newColorDrawable.draw(canvas);
            }
        }

        public void setGradient(ShaderEntry color) {
            if (fillPaint == null) {
                initPaints();
            }

            fillPaint.setShader(color.getShader(getContext(), shaderSize));
            // postInvalidate, unlike invalidate, may be called from outside the UI thread.
            postInvalidate();

            // Loaded only when the entry's isNewColor() is true and drawNew is set.
            if (color.isNewColor() && drawNew) {
                newColorDrawable = PhotoApp.instance.getDrawable(R.drawable.e_);
            }
        }

        /**
         * Redraws only when the value changes, so rebinding a row in the same state causes no
         * extra invalidate.
         */
        public void setPicked(boolean value) {
            if (picked != value) {
                picked = value;
                postInvalidate();
            }
        }

    }
}
