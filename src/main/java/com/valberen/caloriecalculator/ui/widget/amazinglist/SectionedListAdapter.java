package com.valberen.caloriecalculator.ui.widget.amazinglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A paged adapter. Pages are 1-based. While more pages may come, showing the last row asks
 * loadPage for the next one; the subclass calls advancePage once that page is in, then
 * notifyMorePages or notifyNoMorePages.
 */
public abstract class SectionedListAdapter extends BaseAdapter implements SectionIndexer {
    private int page = 1;
    private boolean morePages = false;

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected abstract void loadPage(int page);

    public abstract void updateHeader(View header, int section, int alpha);

    protected abstract void showSectionHeader(View view, int position, boolean visible);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        if (position == getCount() - 1 && morePages) {
            loadPage(page + 1);
        }
        return view;
    }

    protected void advancePage() {
        page++;
    }

    /**
     * Starts again from page 1, for a list that was just reloaded.
     */
    public void resetPage() {
        page = 1;
    }

    public void notifyMorePages() {
        morePages = true;
    }

    public void notifyNoMorePages() {
        morePages = false;
    }
}
