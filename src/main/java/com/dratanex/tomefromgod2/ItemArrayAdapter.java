/*
 * Adapts a list of TimedItem objects for a list view. Each row shows the item's time, prefixed
 * with '#', as an id line and its label as a caption.
 */
package com.dratanex.tomefromgod2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.velletro.timed.TimedItem;

import java.util.List;

public class ItemArrayAdapter extends ArrayAdapter<TimedItem> {
	private LayoutInflater inflater;

	public ItemArrayAdapter(Context context, List<TimedItem> items) {
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The row id is the item's time. For example, an item with time 42 gets id 42 and shows as
	 * '#42'.
	 */
	@Override
	public long getItemId(int position) {
		return getItem(position).getTime();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimedItem item = getItem(position);

		// Inflate item layout
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered. A reused view has both
			// texts overwritten below.
			convertView = inflater.inflate(R.layout.item, null);
		}

		// Set item ID
		TextView idView = (TextView) convertView.findViewById(R.id.itemId);
		// The null checks let the item layout leave out either text view without failing.
		if (idView != null) {
			idView.setText("#" + item.getTime());
		}

		// Set item caption
		TextView captionView = (TextView) convertView.findViewById(R.id.itemCaption);
		if (captionView != null) {
			captionView.setText(item.getLabel());
		}

		return convertView;
	}
}
