package com.mobile.rechargeforum;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BankAdapter extends ArrayAdapter<BankBean> {

    private Context activity;
    private List<BankBean> data;
    LayoutInflater inflater;

    public BankAdapter(Context c, int resource, List<BankBean> values) {
        super(c, resource, values);
        this.activity = c;
        this.data = values;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Called for each visible row of the collapsed spinner
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTextColor(Color.parseColor("#000000"));
        // Get the current item from ListData
        BankBean MyListData = data.get(position);
        row.setText(MyListData.getBankName());
        return row;
    }

    // Called for each drop-down row
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row;
        // Inflate your custom row layout as usual
        row = inflater.inflate(R.layout.spinnertitle, parent, false);
        // Retrieve references to views in your layout as usual
        TextView txt = row.findViewById(R.id.spinnerTargetttl);
        String singleOfferItem = data.get(position).getBankName();

        txt.setText(singleOfferItem);

        return row;
    }
}
