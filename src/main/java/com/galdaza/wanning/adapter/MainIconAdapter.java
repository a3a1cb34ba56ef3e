/*
 * Fills the main screen's icon grid from MainIcon objects, one TextView cell per icon.
 */
package com.galdaza.wanning.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdaza.wanning.model.MainIcon;

import java.util.List;

/** The main screen's grid: each cell an icon's drawable above its name. */
public class MainIconAdapter extends ArrayAdapter<MainIcon> {

	public MainIconAdapter(Activity context, List<MainIcon> icons) {
		super(context, android.R.layout.simple_list_item_1, icons);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1 is a single TextView; the name set next
		// replaces the toString() text ArrayAdapter put in.
		TextView cell = (TextView) super.getView(position, convertView, parent);
		cell.setText(getItem(position).getName());
		cell.setGravity(Gravity.CENTER);
		// Only the top position gets a drawable; 0 on the other sides means none.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, getItem(position).getIconRes(), 0, 0);
		return cell;
	}
}
