/*
 * Shifts ZwInfoAdapter's rows down by one to put the head view at position 0, so position p shows
 * document p-1.
 */
package com.galdaza.wanning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galdaza.wanning.model.ZwInfo;
import com.galdaza.wenchang.view.MainFrameView;

import java.util.List;

/**
 * The main screen's list: the head (the icon grid) first, then the newest documents; once the list is
 * over, a footer says that nothing more is to load.
 */
public class MainListAdapter extends ZwInfoAdapter {
	private View head;

	public MainListAdapter(MainFrameView view, View head, List<ZwInfo> list) {
		// The head's context must be an Activity or this cast fails.
		super((Activity) head.getContext(), list, view);
		this.head = head;
	}

	@Override
	public int getCount() {
		// The footer is counted only once loading is over, so this list's footer never asks for a
		// next page. Three documents give 4 rows, or 5 once over; an empty, finished list gives 2,
		// the head and the footer.
		return list.size() + (loadOver ? 2 : 1);
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : super.getItem(position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return position == 0 ? head : super.getView(position - 1, convertView, parent);
	}
}
