/*
 * Base list adapter over a raw List: count, item and id all come from the list, and subclasses
 * supply getView.
 */
package com.wt.framework.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter extends BaseAdapter {
    /**
     * The caller's list itself is kept, not a copy, so changes to it show after
     * notifyDataSetChanged.
     */
    protected List mData;

    public CommonAdapter(List data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }
}
