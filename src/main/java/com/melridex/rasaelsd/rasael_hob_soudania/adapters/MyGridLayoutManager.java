package com.melridex.rasaelsd.rasael_hob_soudania.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import java.util.List;

/**
 * Grid layout manager of the app's lists. Its own scrolling is off until setScrollEnabled(true),
 * for a list that sits in a scrolling parent. With a header, row 0 takes the whole width, and so
 * does the lone row of a list without items.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = false;
    private boolean hasHeader = false;

    public MyGridLayoutManager(Context context, int spanCount, final List<?> items) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (hasHeader && position == 0) || items.isEmpty() ? getSpanCount() : 1;
            }
        });
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
