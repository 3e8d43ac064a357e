/*
 * Backs an image-only grid: values give the item count to ArrayAdapter, and each cell shows the
 * image at the same index in valuesimages.
 */
package com.mobile.rechargeforum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class MenuArrayAdapterRecharge extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    private final Integer[] valuesimages;

    public MenuArrayAdapterRecharge(Context context, String[] values,Integer[] valuesimages) {
        // values are passed to the superclass only so that it can report the item count; no text
        // is shown.
        super(context, R.layout.gridview_row, values);
        this.context = context;
        this.values = values;
        this.valuesimages = valuesimages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
       
        ImageView imageView = rowView.findViewById(R.id.imageViewrecharge);
        
        imageView.setImageResource(valuesimages[position]);

        return rowView;
    }
}
