/*
 * Lists a fixed set of seven help questions that expand and collapse in place. The constructor
 * fills items with title and answer string resources. onBindViewHolder sets the title and then
 * shows either the answer text or, for an answer id of 0, an inflated layout placed in
 * answerContainer. Each bind attaches a toggle listener that flips the expand panel, turns the
 * arrow icon and logs an analytics event when a question is opened.
 */
package app.sticker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Filled only by the constructor; nothing in this class changes it afterwards.
     */
    public List<HelpItem> items = new ArrayList();

    public class HelpItem {
        public int titleRes;
        /**
         * An answer id of 0 marks a question whose answer is a layout rather than text.
         */
        public int descRes;

        public HelpItem(int titleRes, int descRes) {
            this.titleRes = titleRes;
            this.descRes = descRes;
        }
    }

    public class HelpHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public RelativeLayout expandPanel;
        public LinearLayout answerContainer;
        public RelativeLayout toggleButton;

        public HelpHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.jw);
            this.title = view.findViewById(R.id.ve);
            this.description = view.findViewById(R.id.ux);
            this.expandPanel = view.findViewById(R.id.pu);
            this.answerContainer = view.findViewById(R.id.uy);
            this.toggleButton = view.findViewById(R.id.u8);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HelpItem helpItem = (HelpItem) this.items.get(i);
        HelpHolder helpHolder = (HelpHolder) viewHolder;
        helpHolder.title.setText(helpItem.titleRes);
        int descRes = helpItem.descRes;
        // Only the first question has descRes 0, but any recycled holder can land on it, so the
        // container is emptied before the layout is added to avoid stacking copies.
        if (descRes == 0) {
            // No text answer: show the inline layout instead
            helpHolder.answerContainer.removeAllViews();
            helpHolder.answerContainer.addView(this.inflater.inflate(R.layout.c9, null));
        } else {
            // A recycled holder may still hold the inline layout from an earlier question, so the
            // container below the description is emptied.
            helpHolder.answerContainer.removeAllViews();
            helpHolder.description.setText(descRes);
        }
        // A new listener replaces the previous one on every bind, so it always captures this
        // bind's position and holder.
        helpHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageView arrow;
                // Collapsing turns the arrow to 180 degrees and expanding turns it back to 0.
                if (helpHolder.expandPanel.getVisibility() == View.VISIBLE) {
                    helpHolder.expandPanel.setVisibility(View.GONE);
                    arrow = helpHolder.icon;
                    arrow.setRotation(180.0f);
                } else {
                    helpHolder.expandPanel.setVisibility(View.VISIBLE);
                    arrow = helpHolder.icon;
                    arrow.setRotation(0.0f);
                    // The event name carries the 1-based position: opening the question at
                    // position 2 logs packdetail_howto_clickQ3. Collapsing logs nothing.
                    Analytics.getInstance().logEvent(new StringBuilder("packdetail_howto_clickQ").append(i + 1).toString(), null);
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HelpHolder(this.inflater.inflate(R.layout.c8, viewGroup, false));
    }

    public HelpAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // The order here sets both the display order and the question number used in the analytics
        // event.
        this.items.add(new HelpItem(R.string.c3, 0));
        this.items.add(new HelpItem(R.string.c1, R.string.bp));
        this.items.add(new HelpItem(R.string.c2, R.string.bq));
        this.items.add(new HelpItem(R.string.bx, R.string.bl));
        this.items.add(new HelpItem(R.string.by, R.string.bm));
        this.items.add(new HelpItem(R.string.bz, R.string.bn));
        this.items.add(new HelpItem(R.string.c0, R.string.bo));
        notifyDataSetChanged();
    }
}
