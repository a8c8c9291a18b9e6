package com.solrelin.cxinwalk.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wrap your ListAdapter in a StickyListHeadersAdapter to provide header Views
 * for your ListView.
 *
 * You can use the same ViewHolder you would normally use for the rest of
 * your ListView. In order to handle inflating and recycling Views you should
 * let the StickyListHeadersAdapter handle that like so:
 *
 * YourViewHolder holder;
 * if(view == null) {
 *     view = inflator.inflate(R.layout.header, parent, false);
 *     holder = new YourViewHolder();
 *     holder.textView = (TextView) view.findViewById(R.id.text_view);
 *     view.setTag(holder);
 * } else {
 *     holder = (YourViewHolder) view.getTag();
 * }
 * holder.textView.setText("" + getItem(position));
 *
 *
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * <p>
     * Same as BaseAdapter and ArrayAdapter's getView-method but for Views
     * that represents headers in your ListView.
     * </p>
     *
     * <p>
     * You can use the same ViewHolder you would normally use for the rest of
     * your ListView. In order to handle inflating and recycling Views you
     * should let the StickyListHeadersAdapter handle that like this: 
     * </p>
     * 
     * <pre class="prettyprint">
     * YourViewHolder holder;
     * if(view == null) {
     *     view = inflator.inflate(R.layout.header, parent, false);
     *     holder = new YourViewHolder();
     *     holder.textView = (TextView) view.findViewById(R.id.text_view);
     *     view.setTag(holder);
     * } else {
     *     holder = (YourViewHolder) view.getTag();
     * }
     * holder.textView.setText("" + getItem(position));
     * </pre>
     *
     * <p>
     * Also you might want to keep the number of different GroupViews as low as
     * possible. This method allows you to return the same header View for
     * several different sections in your adapter. You might consider this if
     * you for example sort a students list by then you could have the same
     * GroupView for all the students named ex. 'David'.
     * </p>
     *
     * @param position the position of the header
     * @param convertView a recycled view or null
     * @param parent a ViewGroup that is the parent of the returned view
     * @return a header View to be displayed at the top of the ListView
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * @param position the position for which we want a header ID
     * @return an ID that represents the header of an item. For most
     * implementations this will return the group name of a section of items if
     * your items are grouped as such. The Id needs to be consistent for items
     * that are within the same header.
     */
    String getHeaderId(int position);

}
