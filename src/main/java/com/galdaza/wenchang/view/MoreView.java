/*
 * Shows the "more" menu screen, where each list row opens a confirmation or information dialog.
 * The menu position decides the action: clear cached data, show the about box, or exit the whole
 * app through ExitApplication. The back button finishes the hosting activity. The dialogs use the
 * platform AlertDialog, and a negative button with a null listener only closes the dialog.
 */
package com.galdaza.wenchang.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdaza.net.Ajax;
import com.galdaza.util.ExitApplication;
import com.galdaza.util.FunUtil;
import com.galdaza.util.GlobalValue;
import com.galdaza.view.BaseView;
import com.galdaza.view.OnLoadDataListener;
import com.galdaza.wanning.adapter.MoreMenuAdapter;
import com.galdaza.wanning.dao.NewPushDAO;
import com.wzs.gov.R;

import org.json.JSONObject;

public class MoreView extends BaseView implements View.OnClickListener{

	public MoreView(Activity context) {
		super(context);
		init();
	}
	
	private void init(){
		view = LayoutInflater.from(context).inflate(R.layout.more_view, null);
		ListView listView = (ListView)view.findViewById(R.id.moreListView);
		listView.setAdapter(new MoreMenuAdapter(context));
		listView.setDividerHeight(1);
		view.findViewById(R.id.backButton).setOnClickListener(this);
		// The row positions must match the order of entries in MoreMenuAdapter, and a tap on any
		// position beyond 2 does nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				if(index == 0){
					clearCache();
				}else if(index==1){
					makeAboutUS();
				}else if(index==2){
					exitApp();
				}
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.backButton){
			context.finish();
		}
	}
	
	private void checkUpdate(){
		this.makeToast("正在检查新版本,请稍候...");
		String url = "http://apps.example/app/update/index.json";
		Ajax.getInst().get(url, new OnLoadDataListener(){

			@Override
			public void onError(String errorMessage) {
				makeToast("检查更新异常:" + errorMessage);
			}

			@Override
			public void onDataReceiver(String dataContent) {
				try{
					// the server quotes with '|', swap it into JSON double quotes
					String s = dataContent.replaceAll("\"", "'").replaceAll("\\|", "\"");
					JSONObject json = new JSONObject(s);
					String apkurl = "http://apps.example/app/update/" + json.getString("file");
					String version = json.getString("title");
					String content = json.getString("content").replaceAll("</p>", "</p>\r\n");
					content = FunUtil.removeHTML(content);
					checkRemind(version,content,apkurl);
				}catch(Exception ex){
					ex.printStackTrace();
					makeToast("检查更新异常:" + ex.getMessage());
				}
			}
			
		});
	}


	private void checkRemind(String version, String content, final String apkurl) {
		if(GlobalValue.APP_VERSION.equals(version)){
			makeToast("您已经是最新版，不需要更新了");
		}else{
			String message = "新版本:" + version + "\n" + content;
		new AlertDialog.Builder(context)
		.setTitle("有新版本更新")
		.setMessage(message)
		.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkurl));
				context.startActivity(viewIntent);
				System.exit(0);
			}
		}).setNegativeButton("以后再说", null).show();
		}
	}

	/**
	 * 退出应用
	 */
	private void exitApp(){
		new AlertDialog.Builder(context).setTitle("退出应用")
		.setMessage("确定要退出应用吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Only runs after the user confirms; choosing cancel just closes the dialog and
				// leaves the app running.
				ExitApplication.getInstance().exit();
			}
		}).setNegativeButton("取消", null).show();
	}
	
	
	private void makeFanKui(){
		new AlertDialog.Builder(context).setTitle("意见反馈")
		.setIcon(R.drawable.icon)
		.setMessage("邮箱： feedback@mail.example\n电话：0000-00000000")
		.setPositiveButton("确定", null).show();
	}
	
	
	private void makeAboutUS(){
		new AlertDialog.Builder(context).setTitle("关于我们")
		.setIcon(R.drawable.icon)
		.setMessage("示例市政府信息公开专栏\n版本：" + GlobalValue.APP_VERSION + "\n主办：示例市人民政府\n支持：示例技术服务中心")
		.setPositiveButton("确定", null).show();
	}
	
	private void clearCache(){
		new AlertDialog.Builder(context)
		.setTitle("清除缓存")
		.setMessage("您确定要清空缓存吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Pushed-message records are deleted through NewPushDAO first, then the downloaded
				// files held by GlobalValue are removed, and the success toast is shown after both
				// calls return.
				NewPushDAO dao = new NewPushDAO(context);
				dao.removeNewPush();
				GlobalValue.removeAllOnlineFile();
				makeToast("清除缓存成功.");
			}
		}).setNegativeButton("取消", null).show();
	}
}
