/*
 * An ArrayAdapter over names that draws both the spinner face and each drop-down row as a title
 * plus an optional icon taken from the parallel images array, which must be at least as long as
 * names.
 */
package com.mobile.rechargeforum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {
    private final int layout;
    private final String[] names;
    private final Integer[] images;

    public CustomAdapter(Context context, int layout, String[] names, Integer[] images) {
        super(context, layout, names);
        this.layout = layout;
        this.names = names;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    private View getCustomView(int position, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so both views always
        // come from the layout passed to the constructor.
        View row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(names[position]);
        ImageView icon = row.findViewById(R.id.icon);
        // An image id of 0 marks a row without an icon; FragmentDTHBook uses 0 for its "Select
        // Operator" entry, so that icon is hidden.
        if (images[position] != 0) {
            icon.setImageResource(images[position]);
        } else {
            icon.setVisibility(View.GONE);
        }
        return row;
    }
}
