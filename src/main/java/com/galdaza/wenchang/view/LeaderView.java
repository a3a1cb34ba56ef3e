/*
 * Shows a pull-to-refresh list of leaders by downloading one web page, picking leader entries out
 * of its nested HTML tables with Jsoup and building a Leader object for each. The constructor
 * inflates the views, wires the back button, refresh and item clicks, and then starts the first
 * fetch. parseData runs the request and its callback posts a numeric message code. processMessage,
 * which the base class calls with these messages, then either binds a new LeaderAdapter or shows a
 * "no data" notice. The inFetch and startRefresh flags keep requests and refresh gestures from
 * overlapping.
 */
package com.galdaza.wenchang.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdaza.net.Ajax;
import com.galdaza.view.BaseView;
import com.galdaza.view.OnLoadDataListener;
import com.galdaza.wanning.adapter.LeaderAdapter;
import com.galdaza.wanning.model.Leader;
import com.wzs.gov.R;
import com.wzs.gov.activity.ShowLeaderActivity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LeaderView extends BaseView implements View.OnClickListener {
	/**
	 * Set to true when a pull-to-refresh fires and cleared only in processMessage once a result
	 * code arrives, so further pull gestures do not call parseData until then.
	 */
	private boolean startRefresh;
	private PullRefreshListView listView;
	/**
	 * A new list is built on each successful response rather than cleared in place, and the
	 * adapter is only created from it when code 1011 is handled.
	 */
	private List<Leader> list = new ArrayList<Leader>();
	private TextView titleText;
	private TextView numText;
	private LinearLayout loadLayout;
	private LinearLayout infoLayout;
	private TextView infoText;
	private ProgressBar loadProgressBar;
	private TextView loadText;
	public LeaderView(Activity context) {
		super(context);
		// init must run before initEvent and parseData, because both use the views it looks up.
		init();
		initEvent();
		parseData();
	}
	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.zw_list_view,
				null);
		numText = (TextView) view.findViewById(R.id.numText);
		numText.setText("");

		titleText = (TextView) view.findViewById(R.id.titleText);
		listView = (PullRefreshListView) view.findViewById(R.id.listView);
		loadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
		loadProgressBar = (ProgressBar) view.findViewById(R.id.loadProgressBar);
		loadText = (TextView) view.findViewById(R.id.loadText);
		infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
		infoText = (TextView) view.findViewById(R.id.infoText);
		infoLayout.setVisibility(View.GONE);
		
		titleText.setText("领导介绍");
	}

	private void initEvent() {
		view.findViewById(R.id.backButton).setOnClickListener(this);
		listView.setonRefreshListener(new PullRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!startRefresh) {
					parseData();
				}
				startRefresh = true;
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				if (view.getTag() != null) {
					Intent intent = new Intent();
					intent.setClass(context, ShowLeaderActivity.class);
					intent.putExtra("item", (Leader)view.getTag());
					context.startActivity(intent);
				}
			}

		});
	}

	/**
	 * True while a request is outstanding; both callbacks reset it, so a failed or finished load
	 * always allows the next parseData.
	 */
	private boolean inFetch;

	private void parseData() {
		String url = "http://www.portal.example/wzsxxgk/szf/sjgldxx/ldjs/";
		Log.v("ZwListView", url);
		// Calls made while a request is in flight do nothing, and no extra message is posted for
		// them.
		if (!inFetch) {
			inFetch = true;
			infoLayout.setVisibility(View.GONE);
			Ajax.getInst().get(url, new OnLoadDataListener() {

				@Override
				public void onError(String errorMessage) {
					inFetch = false;
					// An error text containing the 404 marker is reported as code 1014 with no
					// toast, while any other error shows its text and reports code 1012;
					// processMessage treats both codes the same way.
					if (errorMessage.indexOf("错误代码：404") != -1) {
						sendMessage(1014);
					} else {
						makeToast(errorMessage);
						sendMessage(1012);
					}

				}

				@Override
				public void onDataReceiver(String dataContent) {
					try {
						list = new ArrayList<Leader>();
						// If the page layout changes, this selector simply matches fewer tables,
						// and the loop then produces an empty list instead of throwing.
						Elements tbs = Jsoup.parse(dataContent).select("div table:eq(1) tbody tr td table:eq(1) tbody tr:eq(0) td table tbody tr td table");
						// leader entries sit in the odd-indexed tables
						for (int i = 1; i < tbs.size(); i++) {
							// Index 0 is never visited, and even indices are skipped, so with six
							// matched tables only tables 1, 3 and 5 become leaders.
							if(i % 2 != 0){
							Element tb = tbs.get(i);
							String mz = tb.select("tbody tr:eq(0) td table tbody tr:eq(1) td").text();
							// Jsoup's first() returns null when nothing matches, so an entry
							// without a link or image throws here, and the catch below drops the
							// whole list and reports code 1012.
							String link = tb.select("tbody tr:eq(0) td table tbody tr:eq(1) td a").first().attr("href");
							String zw = tb.select("tbody tr:eq(1) td").text();
							String face = tb.select("tbody tr:eq(0) td table tbody tr:eq(0) td a img").first().attr("src");
							 Leader ld = new Leader();
							 // The title cell also contains the name, so removing the name text
							 // leaves only the job title.
							 zw = zw.replaceAll(mz, ""); 
							 ld.setJob(zw);
							 ld.setName(mz);
							 if(link.indexOf("http://")==-1){
								 ld.setUrl("http://www.portal.example/wzsxxgk/szf/sjgldxx/ldjs/" + link);
							 }else{
								 ld.setUrl(link);
							 }
							 if(face.indexOf("http://")==-1){
								 ld.setFace("http://www.portal.example/wzsxxgk/szf/sjgldxx/ldjs/" + face);
							 }else{
								 ld.setFace(face);
							 }
							list.add(ld);
							}
						}
						// Code 1011 is also sent when no entries matched, which binds an empty
						// adapter and leaves the "no data" notice hidden.
						sendMessage(1011);
					} catch (Exception ex) {
						ex.printStackTrace();
						makeToast("数据加载异常");
						sendMessage(1012);
					} finally {
						inFetch = false;
					}
				}

			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			context.finish();
		}
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		// Every result code ends the refresh animation and clears startRefresh, so the next pull
		// gesture can fetch again.
		if (msg.what == 1011) {
			listView.onRefreshComplete();
			startRefresh = false;
			loadLayout.setVisibility(View.GONE);
			LeaderAdapter adapter = new LeaderAdapter(context, list);
			listView.setAdapter(adapter);
		} else if (msg.what == 1012 || msg.what == 1014) {
			listView.onRefreshComplete();
			startRefresh = false;
			loadLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			infoText.setText("没有数据。");
		}
	}

}
