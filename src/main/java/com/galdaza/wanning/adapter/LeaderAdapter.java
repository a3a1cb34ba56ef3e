/*
 * Lists Leader objects in the platform's two-line row.
 */
package com.galdaza.wanning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdaza.wanning.model.Leader;

import java.util.List;

/** One row per leader, showing the name and the job; the row's tag is the leader. */
public class LeaderAdapter extends ArrayAdapter<Leader> {

	public LeaderAdapter(Activity context, List<Leader> list) {
		// Passing text1 as the field id lets ArrayAdapter find a TextView inside the two-line row;
		// without it, the whole row would have to be a TextView.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
		((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getJob());
		// A click handler can read the Leader straight from the tapped row.
		row.setTag(getItem(position));
		return row;
	}
}
