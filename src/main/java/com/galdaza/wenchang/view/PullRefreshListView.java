/*
 * Detects a pull by comparing where the finger went down and where it lifted, with the list at its
 * top both times, and then calls the OnRefreshListener. The refreshing flag blocks further calls
 * until onRefreshComplete() clears it.
 */
package com.galdaza.wenchang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that calls its OnRefreshListener when the user pulls down at the top of the list and
 * lets go; onRefreshComplete() ends the refreshing state.
 */
public class PullRefreshListView extends ListView {
	private OnRefreshListener refreshListener;
	private boolean refreshing;
	/**
	 * -1 marks a gesture that did not start at the top.
	 */
	private float startY = -1;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	private boolean atTop() {
		// The list is at its top when the first item is visible and not scrolled up past the edge;
		// an empty list counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = atTop() ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			boolean pulled = startY >= 0 && atTop()
					&& ev.getY() - startY > 60 * getResources().getDisplayMetrics().density;
			// Reset on every release, so each pull needs a fresh down at the top.
			startY = -1;
			if (pulled && !refreshing && refreshListener != null) {
				refreshing = true;
				refreshListener.onRefresh();
			}
		}
		// Every event is passed on, so ordinary scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}
}
