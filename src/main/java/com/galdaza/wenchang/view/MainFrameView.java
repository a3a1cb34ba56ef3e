/*
 * Builds the home screen: a list whose header is a two-row grid of six shortcut icons, and whose
 * rows are document entries scraped from a public listing page. The constructor inflates the
 * layout, then initData builds the icons, sizes the grid and starts parseMainData, and then
 * initEvent wires the clicks. Each parsed row is posted as its own message, so the adapter is only
 * changed in processMessage, which the base class calls for each message. The infetch flag is
 * shared by the fetch callbacks and processMessage, and it stops a reload from overlapping a
 * request still in flight.
 */
package com.galdaza.wenchang.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.galdaza.net.Ajax;
import com.galdaza.util.ExitApplication;
import com.galdaza.view.BaseView;
import com.galdaza.view.OnLoadDataListener;
import com.galdaza.wanning.adapter.MainIconAdapter;
import com.galdaza.wanning.adapter.MainListAdapter;
import com.galdaza.wanning.model.MainIcon;
import com.galdaza.wanning.model.ZwInfo;
import com.wzs.gov.R;
import com.wzs.gov.activity.ContentListActivity;
import com.wzs.gov.activity.MoreViewActivity;
import com.wzs.gov.activity.ShowContentActivity;
import com.wzs.gov.activity.ShowZwInfoActivity;
import com.wzs.gov.activity.ZwDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainFrameView extends BaseView implements View.OnClickListener{
	private MainListAdapter listAdapter;
	private List<MainIcon> icons;
	private ListView listView;
	private GridView headView;
	private MainFrameView thisView = this;
	/**
	 * Guards parseMainData: set when a request starts, and cleared on error, in the finally block,
	 * and again when codes 1011 or 1012 are handled.
	 */
	private boolean infetch;	
	
	public MainFrameView(Activity context) {
		super(context);
		// The order matters: init provides listView for initData, and initData creates headView,
		// which initEvent needs to attach its click listener.
		init();
		initData();
		initEvent();
	}
	
	public void init(){
		view = LayoutInflater.from(context).inflate(R.layout.mainframe_layout, null);
		listView = (ListView) view.findViewById(R.id.listView);		
	}
	
	private void initData(){
		icons = new ArrayList<MainIcon>();
		// The last argument is the flag checked in initEvent: 1 opens a single content page, 2
		// opens a content list, and 4 opens the data screen.
		icons.add(new MainIcon("公开指南", "http://www.portal.example/wzsxxgk/szf/gkzn/", R.drawable.hi_gkzn,1));
		icons.add(new MainIcon("目录简介", "http://www.portal.example/wzsxxgk/szf/gkmljj/", R.drawable.hi_mljj, 1));
		icons.add(new MainIcon("公开年报", "http://www.portal.example/wzsxxgk/szf/gknb/", R.drawable.hi_gknb,2));
		icons.add(new MainIcon("公开内容", "http://www.portal.example/wzsxxgk/index.html", R.drawable.hi_gknr,4));
		icons.add(new MainIcon("规章制度", "http://www.portal.example/wzsxxgk/szf/zfxggd/", R.drawable.hi_gzzd, 2));
		icons.add(new MainIcon("监督举报", "http://www.portal.example/wzsxxgk/szf/jdts/", R.drawable.hi_jdjb, 1));
		
		View head = LayoutInflater.from(context).inflate(
				R.layout.main_listview_head, null);
		
		headView = (GridView)head.findViewById(R.id.gridView);
		
		List<ZwInfo> list = new ArrayList<ZwInfo>();
		// The header view goes into the adapter together with an empty list, and rows are appended
		// later through code 1009.
		listAdapter = new MainListAdapter(this, head, list);
		listView.setAdapter(listAdapter);
		
		MainIconAdapter adapter = new  MainIconAdapter(context, icons);
		headView.setAdapter(adapter);
		// grid height: two rows of icons plus 10dp padding each
		int totalHeight = 0;
		// Only the first icon is measured, on the assumption that all cells share its height;
		// measure(0, 0) asks for its natural size without limits.
		View listItem = adapter.getView(0, null, headView);    
        listItem.measure(0, 0);  
        totalHeight += listItem.getMeasuredHeight() * 2;  
		ViewGroup.LayoutParams params = headView.getLayoutParams();
		// Adds 10dp of padding for each of the two rows in pixels; for example, a 100px item at
		// density 2 gives 200 + 40 = 240px.
		totalHeight += context.getResources().getDisplayMetrics().density * 10 * 2;
		params.height = totalHeight;
		parseMainData();
	}
	

	private void parseMainData() {
		Log.v("OA","MainFrameView.parseMainData()");
		// A call made while a fetch is running is ignored, which includes reload requests made
		// with code 10018.
		if(!infetch){
			infetch = true;
			String url = "http://www.portal.example/wzsxxgk/zzzxgklist.html";
		Ajax.getInst().get(url, new OnLoadDataListener() {

			@Override
			public void onError(String errorMessage) {
				if(errorMessage.indexOf("错误代码：404")!=-1){
					sendMessage(1014);
				}else{
				makeToast(errorMessage);
				sendMessage(1012);
				}
				infetch = false;
			}

			@Override
			public void onDataReceiver(String dataContent) {
				try{
				sendMessage(10017);			
				Element doc = Jsoup.parse(dataContent);				
				// getElementById returns null when the container is missing, so the next line
				// throws, and the catch reports code 1012.
				Element documentContainer = doc.getElementById("documentContainer");
				Elements trs = documentContainer.getElementsByTag("tr");
				for (int i = 0; i < trs.size(); i++) {
					Element tr = trs.get(i);
					Elements tds = tr.getElementsByTag("td");
					// Only rows with exactly five cells are read as documents, in the order
					// number, title link, issuing body, document number, date; all other rows are
					// skipped.
					if(tds.size() == 5){
					ZwInfo info = new ZwInfo();
					String xh = tds.get(0).text();
					Element  link = tds.get(1).child(0);
					String url = link.attr("href");
					String bt = tds.get(1).text();
					String fwjg = tds.get(2).text();
					String fwzh = tds.get(3).text();
					String fwrq = tds.get(4).text();					
					info.setWjbt(bt);
					info.setXh(xh);
					info.setFwjg(fwjg);
					info.setFwjh(fwzh);
					info.setFwrq(fwrq);
					// The href is always joined to the site's directory, even when it is already
					// absolute.
					info.setUrl("http://www.portal.example/wzsxxgk/" + url);
					info.setColumn("组配分类");
					// Each row goes out as its own code 1009 message with the ZwInfo stored in a
					// Bundle, so listAdapter.addNews runs in processMessage instead of on the
					// callback.
					Message msg = new Message();
					msg.what = 1009;
					Bundle data = new Bundle();
					data.putSerializable("item", info);
					msg.setData(data);
					sendMessage(msg);
					}
				}
				sendMessage(1011);
				}catch(Exception ex){
					ex.printStackTrace();
					makeToast("数据加载异常");
					sendMessage(1012);
				}finally{
					infetch = false;
				}
			}

		});
		}
	}
	
	
	public void initEvent() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				// Only rows whose tag is a ZwInfo open the detail screen; the header row and
				// untagged rows are ignored.
				if (view.getTag() != null && view.getTag() instanceof ZwInfo) {
					Intent intent = new Intent();
					intent.setClass(context, ShowZwInfoActivity.class);
					intent.putExtra("item", (ZwInfo) view.getTag());
					context.startActivity(intent);
					ExitApplication.getInstance().addActivity(context);
					context.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_right_out);
				}
			}

		});
		
		headView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				MainIcon icon = icons.get(pos);
				// The icon's flag picks the target screen, and an icon with any other flag does
				// nothing. Each launch registers this activity with ExitApplication and plays the
				// same slide animation.
				if(icon.getFlag()==4){
					Intent intent = new Intent();
					intent.setClass(context,ZwDataActivity.class);
					context.startActivity(intent);
					ExitApplication.getInstance().addActivity(context);
					context.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_right_out);
				}else if(icon.getFlag()==1){
					Intent intent = new Intent();
					intent.setClass(context, ShowContentActivity.class);
					intent.putExtra("title", icon.getName());
					intent.putExtra("url", icon.getUrl());
					context.startActivity(intent);
					ExitApplication.getInstance().addActivity(context);
					context.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_right_out);
				}else if(icon.getFlag()==2){
					Intent intent = new Intent();
					intent.setClass(context, ContentListActivity.class);
					intent.putExtra("title", icon.getName());
					intent.putExtra("url", icon.getUrl());
					context.startActivity(intent);
					ExitApplication.getInstance().addActivity(context);
					context.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_right_out);
				}
			}

		});
		
		view.findViewById(R.id.button1).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.button1){
			Intent intent = new Intent();
			intent.setClass(context, MoreViewActivity.class);
			context.startActivity(intent);
			ExitApplication.getInstance().addActivity(context);
			context.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}
	
	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		// reload request
		if(msg.what==10018){
			parseMainData();
		}
		if(msg.what==1009){
			ZwInfo vo = (ZwInfo) msg.getData().get("item");
			listAdapter.addNews(vo);
		}else if(msg.what==1010){
			listAdapter.clean();
		}else if(msg.what==1011){
		    // Codes 1011 and 1012 clear the guard a second time, because the callback's finally
		    // block has already cleared it.
		    infetch = false;
		}else if(msg.what==1012){
			infetch = false;
		}else if(msg.what==1014){
			// Code 1014 (page not found) marks the adapter as fully loaded and redraws the list.
			listAdapter.setLoadOver(true);
			listAdapter.notifyDataSetChanged();
		}
	}

	public void addView(BaseView view) {
		
	}	

	public MainFrameView getThisView() {
		return thisView;
	}

	public void setThisView(MainFrameView thisView) {
		this.thisView = thisView;
	}	
	
	
}
