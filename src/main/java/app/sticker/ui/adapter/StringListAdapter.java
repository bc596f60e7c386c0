/*
 * Shows a list of strings and reports the tapped string to an optional SelectionListener. The
 * click handler is set once per holder when it is created and looks up the string at tap time from
 * the holder's layout position.
 */
package app.sticker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; while null, taps are ignored.
     */
    public SelectionListener listener;
    public ArrayList<String> items = new ArrayList();

    public class TextHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TextHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.kn);
            // Set here rather than in onBindViewHolder, so one listener serves every string the
            // holder is later bound to.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    StringListAdapter outerAdapter = outerAdapter();
                    SelectionListener selectionListener = outerAdapter.listener;
                    if (selectionListener != null) {
                        // getLayoutPosition is read at click time, so the string matches what the
                        // row currently shows.
                        selectionListener.onItemSelected(outerAdapter.items.get(getLayoutPosition()));
                    }
                }
            });
        }

        final StringListAdapter outerAdapter() {
            return StringListAdapter.this;
        }
    }

    public interface SelectionListener {
        void onItemSelected(String str);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((TextHolder) viewHolder).label.setText((CharSequence) this.items.get(i));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.f7, viewGroup, false));
    }

    public StringListAdapter(ArrayList<String> arrayList) {
        this.items.clear();
        // The strings are copied into this adapter's own list; later changes to the caller's list
        // do not show here.
        this.items.addAll(arrayList);
    }
}
