/*
 * Caches a ListView or GridView row. get inflates a row when the adapter has no view to recycle
 * and stores the holder in the view's tag; for a recycled view it takes that holder back and
 * updates its position. getView looks up each child once and keeps it in a SparseArray, so setText
 * and later calls skip findViewById.
 */
package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Row holder of a GridView/ListView adapter: inflated once per row view, kept in its tag. */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        // Inflating against parent without attaching takes the row's layout params from the list,
        // while adding the view is left to the adapter view.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the view comes back for recycling.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been made here, since its tag is cast to ViewHolder; layoutId
        // is ignored on this path, so all rows of one adapter need the same layout.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // The first lookup of an id searches the view tree; later ones return the cached view.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: a caller asking for the wrong type fails with ClassCastException where it
        // assigns the result.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView or a subclass of it.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
