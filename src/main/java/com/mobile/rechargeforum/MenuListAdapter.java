/*
 * Backs a drawer list by pairing the title and icon at the same index; the number of titles sets
 * the item count.
 */
package com.mobile.rechargeforum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuListAdapter extends BaseAdapter {

	Context context;
	String[] mTitle;
	int[] mIcon;
	LayoutInflater inflater;

	/**
	 * Both arrays are stored by reference, and icon must be at least as long as title.
	 */
	public MenuListAdapter(Context context, String[] title, int[] icon) {
		this.context = context;
		this.mTitle = title;
		this.mIcon = icon;
	}

	@Override
	public int getCount() {
		return mTitle.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitle[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift if the arrays change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched again and a new view is inflated on every call; convertView is
		// never reused.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.drawer_list_item, parent,
				false);

		// Locate the TextViews in drawer_list_item.xml
		TextView txtTitle = itemView.findViewById(R.id.title);

		// Locate the ImageView in drawer_list_item.xml
		ImageView imgIcon = itemView.findViewById(R.id.icon);
		
		// Capture position and set to the TextViews
		txtTitle.setText(mTitle[position]);

		// Capture position and set to the ImageView
		imgIcon.setImageResource(mIcon[position]);

		return itemView;
	}

}
