/*
 * Fills each list row from the track at that position, writing only its mp3 name into the txt_name
 * view of the row layout given to the constructor.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.download.alquran.syeikhabdulrahmanassudais.R;
import com.example.item.ItemCategory;

import java.util.List;

/**
 * Shows each track's name in a row of the given layout.
 */
public class CategoryItemGridAdapter extends ArrayAdapter<ItemCategory> {

	private Activity activity;
	private int row;

	public CategoryItemGridAdapter(Activity act, int resource, List<ItemCategory> arrayList, int columnWidth) {
		super(act, resource, arrayList);
		this.activity = act;
		this.row = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is, and only its text is reset, so the layout is inflated
		// once per visible row.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(row, parent, false);
		}
		((TextView) view.findViewById(R.id.txt_name)).setText(getItem(position).getMp3Name());
		return view;
	}
}
