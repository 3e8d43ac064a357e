/*
 * Backs a grid with one label per entry of values. When gate is empty, each cell also shows the
 * image at the same index in valuesimages. Any other gate hides the image and enlarges the text.
 */
package com.mobile.rechargeforum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    private final Integer[] valuesimages;
	private final String gate;

    public MenuArrayAdapter(Context context, String[] values,Integer[] valuesimages,final String gate) {
        super(context, R.layout.gridview_rowutil, values);
        this.context = context;
        this.values = values;
        this.valuesimages = valuesimages;
        this.gate=gate;
    }

    /**
     * A new row is inflated on every call, and convertView is ignored. gate must not be null,
     * because equalsIgnoreCase is called on it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.gridview_rowutil, parent, false);
        TextView textView = rowView.findViewById(R.id.textViewgrid);
        ImageView imageView = rowView.findViewById(R.id.imageViewrecharge);
        textView.setText(values[position]);
		if(gate.equalsIgnoreCase("")){
			// When gate is empty, valuesimages needs at least as many entries as values, or this
			// index throws.
			imageView.setImageResource(valuesimages[position]);}
		else{
			imageView.setVisibility(View.GONE);
			// The single-argument setTextSize uses sp units, so this is 18sp.
			textView.setTextSize(18);
		}
        return rowView;
    }
}
