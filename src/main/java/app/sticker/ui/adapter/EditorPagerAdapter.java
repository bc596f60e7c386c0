package app.sticker.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages are the supplied views themselves, shared with the caller's list. The list must not change
 * while the pager is attached.
 */
public class EditorPagerAdapter extends PagerAdapter {


    public List<View> views;

    public EditorPagerAdapter(List<View> views) {
        this.views = views;
    }

    // Removes the page at the given position from the container.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    // Number of pages.
    @Override
    public int getCount() {
        return views.size();
    }

    // Adds the page at the given position to the container and returns it.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    // Whether the page view belongs to the given object.
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }
}
