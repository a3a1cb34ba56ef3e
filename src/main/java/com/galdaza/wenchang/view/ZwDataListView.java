/*
 * Shows a titled list of government-affairs columns and opens a matching screen when one is
 * tapped. The constructor either builds the fixed top-level column tree itself (when no list is
 * passed, marking the view as top) or uses the list it is given, then inflates the layout, binds
 * the list to a ZwAdapter and wires the click handlers. A tapped column that has children opens
 * ZwDataActivity with that column; otherwise the column's flag picks which activity opens and what
 * extras it gets. The back button finishes the host activity.
 */
package com.galdaza.wenchang.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdaza.view.BaseView;
import com.galdaza.wanning.adapter.ZwAdapter;
import com.galdaza.wanning.model.NewPush;
import com.galdaza.wanning.model.ZwColumn;
import com.wzs.gov.R;
import com.wzs.gov.activity.ContentListActivity;
import com.wzs.gov.activity.LeaderActivity;
import com.wzs.gov.activity.ShowPushNewActivity;
import com.wzs.gov.activity.ShowWebViewActivity;
import com.wzs.gov.activity.ZwDataActivity;
import com.wzs.gov.activity.ZwInfoListActivity;

import java.util.ArrayList;
import java.util.List;

public class ZwDataListView extends BaseView {
	private ListView listView;
	private TextView zwTitleText;
	private Button backButton;
	private List<ZwColumn> list;
	private String topic;
	/**
	 * True only when this view built its own column list because the constructor received null;
	 * setTop can change it afterwards.
	 */
	private boolean isTop;
	private ZwAdapter adapter;
	
	/**
	 * The list must be settled before init runs, because init hands that same list to the adapter;
	 * a null list reaching init would give the adapter null.
	 */
	public ZwDataListView(Activity context,String topic,List<ZwColumn> list){
		super(context);
		this.topic=topic;
		if(list==null){
			isTop=true;
			initColumn();
		}else{
			this.list=list;
			isTop=false;
		}
		init();
		initEvent();
	}
	private void init(){
		// The layout is inflated with no parent, so the caller is responsible for attaching the
		// view stored in the inherited field.
		view=LayoutInflater.from(context).inflate(R.layout.zw_view, null);
		zwTitleText=(TextView)view.findViewById(R.id.zwTitleText);
		// The header shows the topic string passed to the constructor, not a value taken from the
		// list.
		zwTitleText.setText(topic);
		backButton=(Button)view.findViewById(R.id.backButton);
		listView=(ListView)view.findViewById(R.id.listView);
		adapter=new ZwAdapter(context,list);
		listView.setAdapter(adapter);
	}
	private void initEvent(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Rows whose view carries no tag are ignored; a tagged row's tag is cast to
				// ZwColumn, so any other tag type would throw here.
				if(view.getTag()!=null){
					ZwColumn zw =(ZwColumn)view.getTag();
					// Children are checked before the flag, so a column with children always opens
					// ZwDataActivity whatever its flag is. It passes the column itself as the
					// "item" extra.
					if(zw.hasChild()){
						Intent intent=new Intent();
						intent.setClass(context, ZwDataActivity.class);
						intent.putExtra("item", zw);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					}else if(zw.getFlag()==0){
						Intent intent=new Intent();
						intent.setClass(context, ZwInfoListActivity.class);
						intent.putExtra("item", zw);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					}else if(zw.getFlag()==1){
						NewPush item=new NewPush();
						item.setRecurl("201311/t20131108_1105143.json");
						item.setTitle("机构设置");
						Intent showIntent = new Intent(context,ShowPushNewActivity.class);
						showIntent.putExtra("rootURL", "http://wanning.hainan.gov.cn/app/zhengwu/");
						showIntent.putExtra("item", item);
						context.startActivity(showIntent);
						context.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					}else if(zw.getFlag()==2){
						Intent intent=new Intent();
						intent.setClass(context, LeaderActivity.class);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					} else if (zw.getFlag() == 3){
						Intent intent=new Intent();
						intent.setClass(context, ShowWebViewActivity.class);
						intent.putExtra("title", zw.getTopic());
						intent.putExtra("url",zw.getDataurl());
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					}
					else if(zw.getFlag() == 4) {
						Intent intent = new Intent();
						intent.setClass(context, ContentListActivity.class);
						intent.putExtra("title",zw.getTopic());
						intent.putExtra("url", zw.getDataurl());
						intent.putExtra("flag",1);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
					}
				}
			}
		});
		// Back closes the whole host activity, not just this view.
		backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				context.finish();
			}
		});
	}
	
	/**
	 * Fills the list with the fixed top-level columns in display order. Entries either carry no
	 * children, so their flag decides the click, or are built as a parent first, given children
	 * with addChild, and then added.
	 */
	private void initColumn(){
		list=new ArrayList<ZwColumn>();
		// The third argument values 2 and 4 used here are the same values the click handler
		// compares against getFlag(), choosing the leader screen and the content list screen.
		list.add(new ZwColumn("领导介绍","http://xxgk.hainan.gov.cn/wzsxxgk/szf/sjgldxx/ldjs/",2));
		list.add(new ZwColumn("机构设置","http://xxgk.hainan.gov.cn/wzsxxgk/szf/sjgldxx/jgsz/",4));

		// Entries built with only a topic and a URL pass no third argument.
		list.add(new ZwColumn("概况介绍","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24883/"));
		list.add(new ZwColumn("法规公文","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24886/"));
		list.add(new ZwColumn("计划规划","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24884/"));
		list.add(new ZwColumn("总结公报","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24885/"));
		list.add(new ZwColumn("人事信息","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24891/"));
		list.add(new ZwColumn("国民经济和社会发展统计","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24888/"));
		list.add(new ZwColumn("政府采购","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24890/"));
		
		// Each child is added as a topic and URL pair. Because the parent has children, tapping it
		// opens ZwDataActivity rather than using its flag.
		ZwColumn finance=new ZwColumn("财政信息","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/");
		finance.addChild("财政预决算", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/25182/");
		finance.addChild("专项经费", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/25183/");
		finance.addChild("三公经费", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/25184/");
		finance.addChild("财政收支", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/25185/");
		finance.addChild("行政事业性收费", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/25186/");
		finance.addChild("财政审计", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/25971/");
		finance.addChild("政府性基金", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25181/25972/");
		list.add(finance);
		
		ZwColumn project=new ZwColumn("重大建设项目","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25117/");
		project.addChild("道路建设", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25977/25978/");
		project.addChild("水利工程", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25977/25979/");
		project.addChild("市政基础设施", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25977/25980/");
		project.addChild("其他", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25977/25982/");
		list.add(project);
		
		ZwColumn livelihood=new ZwColumn("民生建设","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/");
		livelihood.addChild("保障性住房", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25146/");
		livelihood.addChild("卫生计生", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25147/");
		livelihood.addChild("教育督导", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25148/");
		livelihood.addChild("义务教育", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25973/");
		livelihood.addChild("社会保险", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25149/");
		livelihood.addChild("社会救助", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25974/");
		livelihood.addChild("创业就业", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25150/");
		livelihood.addChild("扶贫工作", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25151/");
		livelihood.addChild("农村危房改造", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25962/");
		livelihood.addChild("棚户区改造", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25118/25963/");
		list.add(livelihood);
		
		ZwColumn market=new ZwColumn("市场监管","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/");
		market.addChild("生产安全", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25153/");
		market.addChild("环境保护", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25154/");
		market.addChild("食品药品安全", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25155/");
		market.addChild("价格收费", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25158/");
		market.addChild("产品质量", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25156/");
		market.addChild("知识产权", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25160/");
		market.addChild("旅游市场", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25040/");
		market.addChild("假冒伪劣商品", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25975/");
		market.addChild("违建拆迁", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/24949/");
		market.addChild("行政处罚", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/25036/");
		market.addChild("其他", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24892/24948/");
		list.add(market);
		
		ZwColumn society=new ZwColumn("社会公益","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25170/");
		society.addChild("其他", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25170/25175/");
		list.add(society);
		
		list.add(new ZwColumn("城乡建设和管理","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25124/"));
		
		ZwColumn land=new ZwColumn("土地利用","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25129/");
		land.addChild("土地供应", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25129/25161/");
		land.addChild("土地出让", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25129/25959/");
		land.addChild("土地征收征用", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25129/25164/");
		land.addChild("拆迁补偿", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25129/25163/");
		land.addChild("宅基地审批", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25129/25162/");
		list.add(land);
		
		// Here the parent URL is the same address as its first child's.
		ZwColumn supervision=new ZwColumn("督查督办","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25983/25985/");
		supervision.addChild("政府工作报告", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25983/25985/");
		supervision.addChild("为民办实事", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25983/25986/");
		supervision.addChild("其他", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/25983/25987/");
		list.add(supervision);
		
		list.add(new ZwColumn("应急管理","http://xxgk.hainan.gov.cn/wzsxxgk/24880/25109/"));
		list.add(new ZwColumn("其他","http://xxgk.hainan.gov.cn/wzsxxgk/24880/24895/"));
	}
	
	/**
	 * Reports whether this view built its own column list, that is, whether the constructor
	 * received null.
	 */
	public boolean isTop() {
		return isTop;
	}
	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}
}
