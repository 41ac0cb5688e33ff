/*
 * Looks views up by id inside one content view and caches each found view in a SparseArray, so
 * later lookups for the same id skip findViewById.
 */
package com.torderel.health.view.bottomdialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds (and caches) views of a bottom dialog's content.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id stores null, which the next call treats as not cached and searches
            // again.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
