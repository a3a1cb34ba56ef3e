/*
 * Supplies three fixed rows. Reordering them changes the action each position triggers; the tests
 * tap positions 0, 1 and 2.
 */
package com.galdaza.wanning.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

/** The rows of the more menu, in the order MoreView reads them. */
public class MoreMenuAdapter extends ArrayAdapter<String> {

	public MoreMenuAdapter(Activity context) {
		super(context, android.R.layout.simple_list_item_1, new String[] { "清除缓存", "关于我们", "退出应用" });
	}
}
