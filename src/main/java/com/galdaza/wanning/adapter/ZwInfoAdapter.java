/*
 * Shows a growing list of ZwInfo documents, one page at a time. The owner appends rows with
 * addNews() and marks the end with setLoadOver(). Drawing the footer while more may follow sends
 * 11015 to the owner's BaseView. The asked flag limits that to one request until the next added
 * row or setLoadOver() call clears it, so redrawing the footer while a page is on its way asks
 * nothing more.
 */
package com.galdaza.wanning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdaza.view.BaseView;
import com.galdaza.wanning.model.ZwInfo;

import java.util.List;

/**
 * One row per document, showing its title and date, with the document as the row's tag. Once the
 * list has rows, a footer without a tag ends it; while the list is not over, showing the footer asks
 * the view once for the next page (message 11015).
 */
public class ZwInfoAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * This is kept as passed, not copied, so addNews() and clean() change the caller's list too.
	 */
	protected List<ZwInfo> list;
	private BaseView view;
	/**
	 * Set only by the owner; it is protected so MainListAdapter can count its own footer.
	 */
	protected boolean loadOver;
	private boolean asked;

	public ZwInfoAdapter(Activity context, List<ZwInfo> list, BaseView view) {
		this.context = context;
		this.list = list;
		this.view = view;
	}

	public void addNews(ZwInfo info) {
		list.add(info);
		// Clearing asked lets the footer, redrawn after this change, ask for the next page again.
		asked = false;
		notifyDataSetChanged();
	}

	public void clean() {
		// With the list empty, getCount() is 0, so no footer shows and no page is asked for until
		// a row is added.
		list.clear();
		notifyDataSetChanged();
	}

	public void setLoadOver(boolean loadOver) {
		this.loadOver = loadOver;
		asked = false;
	}

	public int getCount() {
		// An empty list gets no footer, so the first page can't be asked for by the footer. 20
		// rows give 21 positions, the last being the footer.
		return list.isEmpty() ? 0 : list.size() + 1;
	}

	public Object getItem(int position) {
		// Positions past the rows, which is only the footer, give null.
		return position < list.size() ? list.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The footer is built fresh each time and has no tag, so a click on it carries no
		// document.
		if (position == list.size()) {
			TextView footer = new TextView(context);
			footer.setPadding(20, 20, 20, 20);
			footer.setText(loadOver ? "已全部加载" : "正在加载...");
			// It asks only while more pages may follow and nothing has been asked since the last
			// row or setLoadOver(). The owner's processMessage handles 11015 on the main thread.
			if (!loadOver && !asked) {
				asked = true;
				view.sendMessage(11015);
			}
			return footer;
		}
		ZwInfo info = list.get(position);
		// Ignoring convertView means a recycled footer, which has no text1 or text2, is never used
		// as a row.
		View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) row.findViewById(android.R.id.text1)).setText(info.getWjbt());
		((TextView) row.findViewById(android.R.id.text2)).setText(info.getFwrq());
		row.setTag(info);
		return row;
	}
}
