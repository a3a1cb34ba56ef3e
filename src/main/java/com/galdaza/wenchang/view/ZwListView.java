/*
 * Loads a column's paged document list by fetching HTML list pages, parsing their table rows with
 * Jsoup and feeding them to a ZwInfoAdapter. parseData builds the page address from pageno, allows
 * only one request at a time through inFetch, and tags each request with fetchNo so callbacks from
 * superseded requests are dropped. Results reach the widgets through numbered messages sent with
 * sendMessage and handled in processMessage. Pull-to-refresh resets paging to page 0, and message
 * 11015 moves on to the next page.
 */
package com.galdaza.wenchang.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.galdaza.wanning.adapter.ZwInfoAdapter;
import com.galdaza.wanning.model.ZwColumn;
import com.galdaza.wanning.model.ZwInfo;
import com.wzs.gov.R;
import com.wzs.gov.activity.ShowZwInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ZwListView extends BaseView implements View.OnClickListener{

	private LinearLayout loadLayout,infoLayout;
	private PullRefreshListView listView;
	private ProgressBar loadProgressBar;
	private TextView titleText,loadText,infoText,numText;
	/**
	 * inFetch is true while a request is outstanding; startRefresh is true from a pull until
	 * message 1011, 1012 or 1014 arrives.
	 */
	private boolean inFetch,startRefresh;
	/**
	 * pageno is the page to fetch next; fetchNo counts the requests issued so far.
	 */
	private int pageno,fetchNo;
	private ZwColumn zw;
	/**
	 * Total record count as text, read from the page script or set to loadNum as a fallback.
	 */
	private String totalNum;
	/**
	 * Rows added since the last refresh, counted across all pages.
	 */
	private int loadNum;
	private ZwInfoAdapter adapter;
	public ZwListView(Activity context,ZwColumn zw){
		super(context);
		this.zw=zw;
		init();
		initEvent();
		// The first page is fetched at once with isfirst true, so the total count is read from it.
		parseData(true);
	}
	private void init(){
		view=LayoutInflater.from(context).inflate(R.layout.zw_list_view, null);
		numText=(TextView)view.findViewById(R.id.numText);
		numText.setText("");
		titleText=(TextView)view.findViewById(R.id.titleText);
		listView=(PullRefreshListView)view.findViewById(R.id.listView);
		loadLayout=(LinearLayout)view.findViewById(R.id.loadLayout);
		loadProgressBar=(ProgressBar)view.findViewById(R.id.loadProgressBar);
		loadText=(TextView)view.findViewById(R.id.loadText);
		infoLayout=(LinearLayout)view.findViewById(R.id.infoLayout);
		infoText=(TextView)view.findViewById(R.id.infoText);
		infoLayout.setVisibility(View.GONE);
		titleText.setText(zw.getTopic());
		List<ZwInfo> newList=new ArrayList<ZwInfo>();
		// The adapter starts empty and also receives this view.
		adapter=new ZwInfoAdapter(context,newList,this);
		listView.setAdapter(adapter);
	}
	private void initEvent(){
		view.findViewById(R.id.backButton).setOnClickListener(this);
		listView.setonRefreshListener(new PullRefreshListView.OnRefreshListener(){
			public void onRefresh(){
				// startRefresh stops repeated pull callbacks from restarting a running refresh. It
				// is cleared by message 1011, 1012 or 1014. Page and count reset so page 0 is
				// fetched again; a later page still being fetched is dropped when it arrives.
				if(startRefresh==false){
					pageno=0;
					adapter.setLoadOver(false);
					loadNum=0;
					inFetch=false;
					parseData(true);
				}
				startRefresh=true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if(view.getTag()!=null){
					Intent intent=new Intent();
					intent.setClass(context, ShowZwInfoActivity.class);
					intent.putExtra("item", (ZwInfo)view.getTag());
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
			}
		});
	}
	/**
	 * For example, page 0 fetches dataurl plus "list.htm" and page 2 fetches dataurl plus
	 * "list_2.htm". The address is built even when a fetch is already running; the request is then
	 * skipped.
	 */
	private void parseData(final boolean isfirst){
		String urlStr="";
		if(pageno==0){
			urlStr=zw.getDataurl()+"list.htm";
		}else{
			urlStr=zw.getDataurl()+"list_"+pageno+".htm";
		}
		Log.v("ZwListView", urlStr);
		if(inFetch==false){
			inFetch=true;
			infoLayout.setVisibility(View.GONE);
			// no keeps this request's number. A later request raises fetchNo, so this callback
			// then returns early and changes no state.
			final int no=++fetchNo;
			Ajax.getInst().get(urlStr,new OnLoadDataListener(){
				public void onError(String errorMessage){
					if(no!=fetchNo)return;
					inFetch=false;
					// a missing page means there is nothing more to load
					if(errorMessage.indexOf("错误代码：404") != -1){
						sendMessage(1014);
					}else{
						makeToast(errorMessage);
						sendMessage(1012);
					}
					
				}
				public void onDataReceiver(String dataContent){
					if(no!=fetchNo)return;
					try {
						//清除数据
						sendMessage(10017);
						Element doc = Jsoup.parse(dataContent);
						Element documentContainer = doc.getElementById("documentContainer");
						Elements trs = documentContainer.getElementsByTag("tr");
						for(int i=0;i<trs.size();i++){
							Element tr = trs.get(i);
							Elements tds = tr.getElementsByTag("td");
							// Only rows with exactly five cells are treated as records. The title
							// cell's first child is taken as the link, and its href is appended to
							// the column's data URL. A title cell with no child throws, which
							// lands in the catch below.
							if(tds.size()==5){
								ZwInfo info = new ZwInfo();
								String xh = tds.get(0).text();
								Element link = tds.get(1).child(0);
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
								info.setUrl(zw.getDataurl()+url);
								info.setColumn(zw.getTopic());
								// Each record is sent separately as message 1009 carrying the
								// ZwInfo.
								loadNum++;
								Message msg=new Message();
								msg.what = 1009;
								Bundle data = new Bundle();
								data.putSerializable("item", info);
								msg.setData(data);
								sendMessage(msg);
							}
						}
						if(isfirst){
							Elements scripts = doc.getElementsByTag("script");
							// Only the last script tag on the page is searched for the count.
							Element script = scripts.get(scripts.size()-1);
							parseTotalNum(script.html());
						}
						// When the script held no count or the literal call text, the total falls
						// back to the rows loaded so far.
						if(totalNum==null||totalNum.equals("getRecordNum()")){
							totalNum=loadNum+"";
						}
						sendMessage(1011);
					} catch (Exception e) {
						e.printStackTrace();
						makeToast("数据加载异常");
						sendMessage(1012);
					} finally {
						// inFetch is cleared even when parsing throws, so a later page or refresh
						// can start.
						inFetch=false;
					}
				}
			});
		}
	}
	// reads the record count assigned to m_nRecordCount in the page script
	private void parseTotalNum(String text){
		try {
			String[] lines = text.split("\n");
			for(int i=0;i<lines.length;i++){
				String line = lines[i];
				if(line.indexOf("m_nRecordCount")!= -1){
					// For example, the line m_nRecordCount = "57"; splits to  "57"; and the
					// stripping leaves 57. A line with no "=" throws and is only logged. Scanning
					// continues past an empty or "0" value, so a later match overwrites it.
					totalNum = line.split("\\=")[1];
					totalNum = totalNum.replaceAll("\"", "").replaceAll(";", "").replaceAll(" ", "");
					sendMessage(11016);
					if(!totalNum.equals("") && !totalNum.equals("0")){
						return;
					}
				}
			}
		} catch (Exception e) {
			Log.e("OA", e.getMessage(), e);
		}
	}
	
	public void onClick(View v) {
		if(v.getId()==R.id.backButton){
			context.finish();
		}
	}
	
	public void processMessage(Message msg) {
		// The superclass handles the message first.
		super.processMessage(msg);
		if(msg.what==1009){
			ZwInfo info = (ZwInfo) msg.getData().get("item");
			adapter.addNews(info);
		}else if(msg.what==1010){
			adapter.clean();
		}else if(msg.what==1011){
			listView.onRefreshComplete();
			startRefresh=false;
			loadLayout.setVisibility(View.GONE);
			// For example, 20 rows loaded out of 57 shows (20/57).
			numText.setText("("+loadNum+"/"+totalNum+")");
		}else if(msg.what==1012){
			listView.onRefreshComplete();
			startRefresh=false;
			loadLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			infoText.setText("没有数据。");
		}else if(msg.what==1014){
			// Marks the adapter as finished so no further page is requested from it, and ends the
			// first load or a refresh that met the missing page.
			listView.onRefreshComplete();
			startRefresh=false;
			loadLayout.setVisibility(View.GONE);
			adapter.setLoadOver(true);
			adapter.notifyDataSetChanged();
		}else if(msg.what==11015){
			// load the next page only when the current one was full
			if(inFetch==false&&loadNum>=20){
				// Because loadNum counts across pages, 20 rows after page 0 moves pageno to 1 and
				// fetches list_1.htm.
				pageno ++;
				parseData(false);
			}else{
				// This branch also runs while a fetch is in progress, marking the list as fully
				// loaded.
				sendMessage(1014);
			}
		}else if(msg.what == 11016){
			numText.setText("("+loadNum+"/"+totalNum+")");
		}else if(msg.what == 10017){
			if(pageno == 0)
				adapter.clean();
		}
	}

}
