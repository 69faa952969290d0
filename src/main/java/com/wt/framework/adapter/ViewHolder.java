/*
 * Caches child views of one list row. get() inflates a new row when there is nothing to recycle;
 * otherwise it returns the holder stored on the recycled row under its layout id. getView looks
 * each child up once and then serves it from the SparseArray.
 */
package com.wt.framework.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;

    private ViewHolder(Context context, int layoutId) {
        mConvertView = View.inflate(context, layoutId, null);
        // 以布局id为key保存, 条目的根布局仍可使用setTag(Object)
        mConvertView.setTag(layoutId, this);
    }

    public static ViewHolder get(View convertView, Context context, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        }
        // Assumes convertView was built by this class with the same layoutId; any other row gives
        // a null tag here.
        return (ViewHolder) convertView.getTag(layoutId);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // The lookup result is cached, so each id is searched in the row only once per holder.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConverView() {
        return mConvertView;
    }
}
