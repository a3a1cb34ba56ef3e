/*
 * Lists ZwColumn objects by topic in single-line rows.
 */
package com.galdaza.wanning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdaza.wanning.model.ZwColumn;

import java.util.List;

/** One row per column, showing its topic; the row's tag is the column. */
public class ZwAdapter extends ArrayAdapter<ZwColumn> {

	public ZwAdapter(Activity context, List<ZwColumn> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1 is a single TextView. The topic replaces the
		// toString() text that ArrayAdapter set.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTopic());
		// The tag lets a click handler read the column straight from the row.
		row.setTag(getItem(position));
		return row;
	}
}
